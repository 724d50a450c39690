/*
 * Puts a remote data source and a local BlueprintDao store behind the RemoteService interface, and
 * Factory hands out one shared instance. Remote results are written into the local store first and
 * then read back from it, so callers get local summaries rather than raw responses. Some methods
 * pass straight through to only one side.
 */
package app.customview

import app.contacts.ApiResult
import app.contacts.AppException
import app.customview3.AddedCustomView
import app.customview3.CustomView
import app.data.RemoteDataSource
import app.util2.PrefsHelper
import app.util2.nowMillis
import blueprint.provider.BlueprintDao
import callbacks.ResultCallbacks.ObjectCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomViewRepositoryImpl private constructor(
	private val localRepository: BlueprintDao,
	private val remoteRepository: RemoteDataSource
) : RemoteService {

	companion object Factory {
		private var instance: RemoteService? = null

		@JvmStatic
		fun getOrCreate(
			customViewLocalRepository: BlueprintDao,
			customViewRemoteRepository: RemoteDataSource
		): RemoteService {
			// Only the data sources from the first call are kept; arguments on later calls are
			// ignored.
			if (instance == null) {
				instance = CustomViewRepositoryImpl(
					customViewLocalRepository,
					customViewRemoteRepository
				)
			}
			return instance!!
		}
	}

	/**
	 * Fetches details changed since the stored last-accessed time, or since now if none is stored.
	 * On success it replaces the portal's group and reloads the summary, so the same callback can
	 * fire a second time after fetchPage's first result.
	 */
	private fun refreshInBackground(portalKey: String, callback: ObjectCallback<Any>) {
		CoroutineScope(Dispatchers.IO).launch {
			val lastModifiedDate = PrefsHelper.getStringPrefWithDefault(
				"last_accessed_time",
				nowMillis().toString()
			)

			when (val result = remoteRepository.fetchDetails(portalKey, lastModifiedDate!!)) {
				is ApiResult.Success -> {
					localRepository.replaceGroup(portalKey, result.data)
					localRepository.loadSummary(portalKey, callback)
				}
				is ApiResult.Failure -> {

				}
			}

		}

	}

	override suspend fun createJob(type: String, name: String, version: String, remark: Boolean): Any? {
		return remoteRepository.submit(type, name, version, remark)
	}

	override fun uploadFile(addedCustomView: AddedCustomView, callback: ObjectCallback<Any>) {

		// A successful response is cast to CustomView and saved locally before the caller's
		// callback receives it; failures are passed on unchanged.
		remoteRepository.save(addedCustomView, object : ObjectCallback<Any> {

			override fun onFailure(errorMessage: AppException) {
				callback.onFailure(errorMessage)
			}

			override fun onSuccess(data: Any) {
				handleResponse(data as CustomView)
			}

			private fun handleResponse(response: CustomView) {
				localRepository.saveQuery(response)
				callback.onSuccess(response)
			}
		})
	}

	override suspend fun fetchPortals(portalKey: String, key: String) {
		localRepository.fetchLatest(portalKey, key)
	}

	override suspend fun fetchLayouts(portalKey: String, key: String): Any? {
		return localRepository.fetchSince(portalKey, key)
	}

	override suspend fun submitForm(form: CustomView) {
		localRepository.fetchForView(form)
	}


	override fun fetchPage(type: Int, portalId: String, callback: ObjectCallback<Any>) {

		// 0 and 1 load from the remote source, 2 reads only the local store
		when (type) {
			// For type 1, a successful fetch syncs with an empty key, then delivers the local
			// summary, then starts the background refresh. Any type other than 0, 1 or 2 does
			// nothing and never calls the callback.
			0, 1 -> {
				remoteRepository.fetchData(portalId, object : ObjectCallback<Any> {

					override fun onSuccess(data: Any) {
						save(data as List<*>)
					}

					private fun save(
						response: List<*>
					) {
						localRepository.syncGroup(response, "", true)
						localRepository.loadSummary(portalId, callback)
						refreshInBackground(portalId, callback)
					}

					override fun onFailure(errorMessage: AppException) {
						callback.onFailure(errorMessage)
					}
				})
			}

			2 -> {
				localRepository.loadSummary(portalId, callback)
			}
		}
	}

	/**
	 * Unlike fetchPage, every type except 0 and 1 reads only local summaries. On a failed fetch,
	 * the ApiResult.Failure itself is returned instead of local data.
	 */
	override suspend fun fetchJobs(type: Int, portalKey: String, key: String): Any? {
		when (type) {
			0, 1 -> {
				return when (val result = remoteRepository.fetchList(portalKey, key)) {
					is ApiResult.Success -> {
						localRepository.syncGroup(result.data, key, true)
						localRepository.fetchSummaries(portalKey, key)
					}

					is ApiResult.Failure -> {
						result
					}
				}
			}

			else -> {
				return localRepository.fetchSummaries(portalKey, key)
			}
		}
	}
}
