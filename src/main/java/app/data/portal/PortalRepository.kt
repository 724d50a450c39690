/*
 * Serves portal, count and org data by choosing, from an integer mode passed into each call,
 * between a local store and a remote handler. In mode 0 a method fetches remotely, writes the
 * response into the local store, and then reads the local copy back, so callers get the stored
 * form rather than the raw response. Mode 2 reads local data only, and mode 4 tries local first
 * and reruns itself in mode 0 when that read fails. The two org methods get their store from
 * ServiceFactory on every call instead of using the injected ones. If a callback method gets a
 * mode it does not handle, it does nothing and never calls the callback.
 */
package app.data.portal

import app.contacts.ApiResult
import app.contacts.AppException
import app.resource.actions.ResourceActionHandler
import blueprint.provider.BlueprintDao
import callbacks.ResultCallbacks
import com.zoho.zohoflow.ServiceFactory
import org.model.AddedPortal
import org.model.OrgDetail

class PortalRepository private constructor(
    private val portalLocalRepository: BlueprintDao,
    private val portalRemoteRepository: ResourceActionHandler
): TaskCallbacks {

    companion object {
        private var instance: TaskCallbacks? = null

        @JvmStatic
        fun create(portalLocalRepository: BlueprintDao,
                   portalRemoteRepository: ResourceActionHandler): TaskCallbacks {
            // Only the arguments of the first call are kept, and every later call returns that
            // same object whatever it passes.
            if (instance == null)
                instance = PortalRepository(portalLocalRepository, portalRemoteRepository)
            return instance!!
        }
    }

    override suspend fun loadTasks(primaryId: Int, secondaryId: String): Any? {
        when (primaryId) {
            // On success the data must be a List or the cast throws. It is stored with the true
            // flag and then re-read by id. A Failure is returned as it is, so callers get either
            // local data or an ApiResult.Failure and must check which.
            0 -> when (val result = portalRemoteRepository.fetchResource(secondaryId) as ApiResult<*>) {
                is ApiResult.Success -> {
                    portalLocalRepository.assignItems(secondaryId, result.data as List<*>, true)
                    return portalLocalRepository.fetchById(secondaryId)
                }
                is ApiResult.Failure -> { return result }
            }
            else -> return portalLocalRepository.fetchById(secondaryId)
        }
    }

    /**
     * Passes straight to the remote handler, and nothing is written locally.
     */
    override fun bindTask(
        addedPortal: AddedPortal,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        portalRemoteRepository.handleAction(addedPortal, callback)
    }

    override fun onTaskAdded(
        primaryId: Int, portalId: String,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        when (primaryId) {
            // Mode 0 caches the remote list before calling loadOne, so the caller's read includes
            // the new items. A remote failure reaches the caller unchanged.
            0 -> portalRemoteRepository.onComplete(portalId, object : ResultCallbacks.ObjectCallback<List<Any>> {
                override fun onSuccess(response: List<Any>) {
                    response.also {
                        portalLocalRepository.cacheItems(it)
                        portalLocalRepository.loadOne(portalId, callback)
                    }
                }
                override fun onFailure(errorMessage: AppException) {
                    callback.onFailure(errorMessage)
                }
            })
            // Mode 4 wraps the callback, so a local failure never reaches the caller. It costs one
            // remote round trip instead: loadOne fails, then onTaskAdded(0) runs onComplete,
            // cacheItems and loadOne(callback). In mode 2 local failures go straight to the
            // caller.
            4-> portalLocalRepository.loadOne(portalId, object : ResultCallbacks.ObjectCallback<List<Any>> {
                override fun onSuccess(response: List<Any>) {
                    callback.onSuccess(response)
                }
                override fun onFailure(errorMessage: AppException) {
                    onTaskAdded(0, portalId, callback)
                }
            })
            2->portalLocalRepository.loadOne(portalId, callback)
        }
    }


    override fun onTaskUpdated(
        primaryId: Int, portalId: String,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        when (primaryId) {
            // Mode 3 returns the remote result without caching it. This method has no mode 4
            // fallback.
            3 -> portalRemoteRepository.onSkip(portalId, callback)
            2-> portalLocalRepository.loadById(portalId, callback)
            0-> refreshPortals(portalId, callback)
        }
    }

    private fun refreshPortals(secondaryId: String, callback: ResultCallbacks.ObjectCallback<Any>) {
        // cachePortals runs before loadById, so the callback sees the refreshed portals. On
        // failure nothing is cached.
        portalRemoteRepository.onSkip(secondaryId, object : ResultCallbacks.ObjectCallback<List<Any>>{
            override fun onSuccess(response: List<Any>) {
                response.also {
                    portalLocalRepository.cachePortals(it)
                    portalLocalRepository.loadById(secondaryId, callback)
                }
            }
            override fun onFailure(errorMessage: AppException) {
                callback.onFailure(errorMessage)
            }
        })
    }

    override fun onTaskRemoved(primaryId: Int, callback: ResultCallbacks.ObjectCallback<Any>) {
        // Modes 1 and 0 differ only in the flag passed to archiveItems. Both then reload every
        // local item for the caller.
        when (primaryId) {
            1->{
                portalRemoteRepository.onCancel(object : ResultCallbacks.ObjectCallback<List<Any>>{
                    override fun onSuccess(response: List<Any>) {
                        response.also {
                            portalLocalRepository.archiveItems(it, false)
                            portalLocalRepository.loadAllItems(callback)
                        }
                    }
                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }
                })
            }
            0->{
                portalRemoteRepository.onCancel(object : ResultCallbacks.ObjectCallback<List<Any>>{
                    override fun onSuccess(response: List<Any>) {
                        response.also {
                            portalLocalRepository.archiveItems(it, true)
                            portalLocalRepository.loadAllItems(callback)
                        }
                    }
                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }
                })
            }
            2 -> portalLocalRepository.loadAllItems(callback)
        }
    }

    override fun onTaskMoved(
        primaryId: Int, portalId: String,
        callback: ResultCallbacks.ObjectCallback<Any>) {
        when (primaryId) {
            2-> portalLocalRepository.loadCount(portalId, callback)
            0->{
                // The remote list is stored through assignItems with the true flag, the same write
                // that loadTasks uses, and only then counted locally.
                portalRemoteRepository.handleError(portalId, object : ResultCallbacks.ObjectCallback<List<Any>>{
                    override fun onSuccess(response: List<Any>) {
                        response.also {
                            portalLocalRepository.assignItems(portalId, it, true)
                            portalLocalRepository.loadCount(portalId, callback)
                        }
                    }
                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }
                })
            }
        }

    }

    override fun onTaskCompleted(
        primaryId: Int,
        orgId: String,
        callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        // A fresh lookup is made on each call, so this store is not the injected local repository.
        val orgLocalRepository = ServiceFactory.provideOrgLocalRepository()
        when (primaryId) {
            // A local miss reruns this method in mode 0. That mode calls onRetry, saves only the
            // modules field of the returned OrgDetail, and then reloads modules.
            4 -> orgLocalRepository.loadModules(orgId, object : ResultCallbacks.ObjectCallback<List<Any>> {
                override fun onSuccess(response: List<Any>) {
                    callback.onSuccess(response)
                }
                override fun onFailure(errorMessage: AppException) {
                    onTaskCompleted(0, orgId, callback)
                }
            })

            2 -> orgLocalRepository.loadModules(orgId, callback)
            0 -> {
                portalRemoteRepository.onRetry(orgId, object : ResultCallbacks.ObjectCallback<OrgDetail> {
                    override fun onSuccess(response: OrgDetail) {
                        response.also {
                            orgLocalRepository.saveModules(orgId, it.modules)
                            orgLocalRepository.loadModules(orgId, callback)
                        }
                    }
                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }
                })
            }
        }
    }

    override fun onTaskFailed(
        primaryId: Int, orgId: String, callback: ResultCallbacks.ObjectCallback<Any>
    ) {
        val orgLocalRepository = ServiceFactory.provideOrgLocalRepository()
        when (primaryId) {
            // Same local-first pattern as onTaskCompleted, and both use the same onRetry call.
            // Here the whole OrgDetail is saved rather than just its modules.
            4 -> orgLocalRepository.loadOrgDetail(orgId, object : ResultCallbacks.ObjectCallback<OrgDetail> {
                override fun onSuccess(response: OrgDetail) {
                    callback.onSuccess(response)
                }
                override fun onFailure(errorMessage: AppException) {
                    onTaskFailed(0, orgId, callback)
                }
            })

            2 -> orgLocalRepository.loadOrgDetail(orgId, callback)
            0 -> {
                portalRemoteRepository.onRetry(orgId, object : ResultCallbacks.ObjectCallback<OrgDetail>{
                    override fun onSuccess(response: OrgDetail) {
                        response.also {
                            orgLocalRepository.saveOrgDetail(orgId, it)
                            orgLocalRepository.loadOrgDetail(orgId, callback)
                        }
                    }

                    override fun onFailure(errorMessage: AppException) {
                        callback.onFailure(errorMessage)
                    }
                })
            }
        }

    }
}
