package com.zoho.zohoflow.users.viewModel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ApiResult
import app.contacts.AppException
import app.contacts.Attachable
import app.contacts.LoadingItem
import app.contacts.BackgroundTask
import app.contacts.ApiResultKt.fold
import app.holders.UserListAdapter
import app.jobs3.FetchUsersUseCase
import app.portal.ui.PortalPrefs
import app.portal.usecase.PortalIndexUseCase
import app.portal.usecase.PortalUserUseCase
import app.portal.usecase.UserStatusUseCase
import app.res.ResourceIdsD
import app.util2.StringUtilsKt.getString2
import app.util2.isNetworkConnected
import app.util2.showAppToast
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.model.Portal
import portal.model.User
import portal.usecase.FetchPortalListUseCase

class UsersViewModel(
	val orgId: String,
	val isFromAppLink: Boolean,
	val getUsersAsync: FetchUsersUseCase,
	private val getLiteUsers: PortalIndexUseCase
) : ViewModel() {


	/**
	* Defines the [UseCaseHandler] to make useCase calls asynchronously
	* */
	private val mUseCaseHandler = ServiceFactory.provideTaskRunner()

	private var totalUserList = emptyList<User>()
	private var loadMoreFlags = HashMap<Int, Boolean>()

	var totalUserCount = 0
	var mCustomViewId = 1
	val mCustomViewName = MutableLiveData(getString2(ResourceIdsD.activeUsers))

	var isOrgInFreePlan = false

	val isLoadingObservable = ObservableBoolean(true)
	var mSearchText = ""
	private var searchJob: Job? = null
	private var defaultIndex = 0


	/**
	* Holds the user list in LiveData
	* */
	private val _userList = MutableLiveData<List<Attachable>>()

	/**
	* Used to delivery the list of users
	* */
	val userList: LiveData<List<Attachable>> = _userList

	/**
	* Initializes the property when the view model instance is constructed
	* */
	init {
		// Executes loadData() method everytime when the view model instance is created
		loadData()
	}

	fun onCustomViewSelected(customViewId : Int) {
		mCustomViewId = customViewId
		// Views 1 to 4 are filtered from the full user list. Any other id reads the lite users
		// instead.
		if (mCustomViewId in 1..4) {
			viewModelScope.launch {
				this@UsersViewModel.loadLocalUsers()
			}
		} else {
			loadLiteUsers()
		}

		when (customViewId) {
			1 -> mCustomViewName.value = getString2(ResourceIdsD.activeUsers)
			2 -> {
				// The label for view 2 depends on whether the portal has a version.
				if (PortalPrefs.hasVersion(orgId))
					mCustomViewName.value = getString2(ResourceIdsD.deactivatedUsers)
				else
					mCustomViewName.value = getString2(ResourceIdsD.inactiveUsers)
			}
			3 -> mCustomViewName.value = getString2(ResourceIdsD.deletedUsers)
			4 -> mCustomViewName.value = getString2(ResourceIdsD.unconfirmedUsers)
			5 -> mCustomViewName.value = getString2(ResourceIdsD.liteUsers)
		}

	}

	/**
	* Loads the portal info and the users in parallel
	* */
	fun loadData() {
		viewModelScope.launch {
			// Portal info and users are loaded at the same time, and neither waits for the other.
			launch { loadPortalInfo() }
			launch { fetchUsers() }
		}
	}

	private fun convertToViewListItem(list : List<User>) : List<Attachable> {
		val updatedList = ArrayList<Attachable>()

		var userProfile = ""
		// adds static title for each user group - only once
		for (item in list) {
			// A title is added each time profileName changes. The input is sorted by profileId, so
			// each group is contiguous and gets one title. Example: [Admin, Admin, Member] gives
			// [Title Admin, User, User, Title Member, User].
			if (userProfile != item.profileName) {
				updatedList.add(UserListAdapter.UserListObjects.Title(item.profileName))
				// adds the title
				userProfile = item.profileName
			}
			// The owner goes to index 1, directly after the first title item, so it leads the
			// group only when the "Admin" group is the first group in the list.
			if (userProfile == "Admin") {
				// the owner is placed right after the "Admin" title
				if (item.isOwner) {
					updatedList.add(index = 1, element = UserListAdapter.UserListObjects.Users(item))
				} else {
					updatedList.add(UserListAdapter.UserListObjects.Users(item))
				}
			} else {
				updatedList.add(UserListAdapter.UserListObjects.Users(item))
			}
		}

		if (isLoadMoreAvailableForSelectedView()) updatedList.add(LoadingItem.instance)

		return updatedList
	}

	/**
	* implementation for refresh action
	* */
	fun onRefresh() {
		viewModelScope.launch {
			if (mCustomViewId in 1..4) {
				loadRemoteUsers(defaultIndex, true)
			} else {
				getLiteUsersFromRemoteAndAssign()
			}
		}
	}


	fun refreshAddedUser(isAdded: Boolean) {
		viewModelScope.launch {
			if (isAdded)
				getUsersFromRemote()
			// The calls run in sequence, so the remote refresh finishes before either reload
			// starts. When a user is added, views 1 to 4 are not reloaded here, and the lite view
			// is read from local.
			if (mCustomViewId in 1..4 && !isAdded)
				loadRemoteUsers(defaultIndex, true)
			else if (mCustomViewId !in 1..4 && isAdded)
				getUsersFromLocal()
		}
	}

	/**
	* calling api - users list
	* */
	private fun fetchUsers() {
		viewModelScope.launch {
			launch {
				this@UsersViewModel.loadLocalUsers()
			}
			launch {
				loadRemoteUsers(defaultIndex, true)
			}
			launch {
				// Lite users are refreshed from remote only when the portal has no version.
				if (!PortalPrefs.hasVersion(orgId)) getUsersFromRemote()
			}
		}
	}

	/**
	* Loads the lite users from remote, drops the users with status 3 and shows the rest
	* */
	private suspend fun getLiteUsersFromRemoteAndAssign(index: Int = 0) {
		// On failure the fold yields an empty list, so the view is cleared rather than left
		// unchanged.
		val users = fold(getLiteUsers.runUseCase(PortalIndexUseCase.RequestValue(orgId, index, 0)), emptyList()) { }
			.filter { it.userStatus != 3 }
		totalUserList = users
		_userList.value = convertToViewListItem(users)
	}

	/**
	* Loads the lite users from local, drops the users with status 3 and shows the rest
	* */
	private suspend fun getUsersFromLocal(index: Int = 0) {
		val users = fold(getLiteUsers.runUseCase(PortalIndexUseCase.RequestValue(orgId, index, 2)), emptyList()) { }
			.filter { it.userStatus != 3 }
		totalUserList = users
		_userList.value = convertToViewListItem(users)
	}

	/**
	* Refreshes the lite users from remote without updating the list
	* */
	private suspend fun getUsersFromRemote(index: Int = 0) {
		getLiteUsers.runUseCase(PortalIndexUseCase.RequestValue(orgId, index, 0))
	}

	private fun loadLiteUsers() {
		viewModelScope.launch {
			getUsersFromLocal()
		}
	}

	/**
	* Loading the users list from local DB
	*/
	private suspend fun loadLocalUsers() {
		val response = fold(getUsersAsync.runUseCase(FetchUsersUseCase.RequestValues(2, orgId)),
			FetchUsersUseCase.ResponseValue(emptyList(), HashMap())) {
				// On failure the loading flag is cleared, and the empty default response yields an
				// empty list and a count of 0.
				isLoadingObservable.set(false)
			}
		val userList = ArrayList<User>()

		// Filters the users based on the selected custom view id
		var count = 0

		for (user in response.users) {

			// In custom view 4, users with status 1 and no zuid are also listed
			val isUnAssigned = if (mCustomViewId == 4) {
				user.userStatus == 1 && user.zuid == "-1"
			} else {
				false
			}

			// The custom view id is compared directly with userStatus, so views 1 to 4 each show
			// one status.
			if (isUnAssigned || user.userStatus == mCustomViewId) userList.add(user)

			// Users with status 3 are not counted
			if (user.userStatus != 3) {
				// The count covers every status except 3, whatever view is selected.
				count++
			}
		}
		totalUserCount =count
		isLoadingObservable.set(false)

		// Sorts the users list by profile id
		totalUserList = userList.sortedBy { it.profileId }
		// The current search text is passed, so any typed search stays applied to the list.
		searchQueryChanged(mSearchText)
	}

	/**
	* Checks whether the current org is in the free plan
	* */
	private fun loadPortalInfo() {
		mUseCaseHandler.execute(
			ServiceFactory.provideFetchPortalListUseCase(),
			FetchPortalListUseCase.PortalListRequest(2),
			object : BackgroundTask.TaskCallback<FetchPortalListUseCase.PortalListResponse> {

				override fun onFailure(error: AppException) {}

				override fun onSuccess(response: FetchPortalListUseCase.PortalListResponse) {
					val portal = (response.portals as List<Portal>).firstOrNull { it.zsoId == orgId }
					if (portal != null) {
						// The match ignores case. If no portal matches orgId, the flag keeps its
						// previous value.
						isOrgInFreePlan = portal.planName.equals("free", true)
					}
				}
			})
	}

	/**
	* Loading the users list from remote
	*/
	private suspend fun loadRemoteUsers(index: Int, isRefresh: Boolean = false) {
		var isFailed = false
		val response = fold(getUsersAsync.runUseCase(FetchUsersUseCase.RequestValues(0, orgId, isRefresh, index)),
			FetchUsersUseCase.ResponseValue(emptyList(), HashMap())) { errorMessage ->
				isFailed = true
				isLoadingObservable.set(false)
				when (errorMessage.errorType) {
					1 -> if (!isNetworkConnected) showAppToast(getString2(ResourceIdsD.noNetwork))
					3, 6, 100 -> {
						// A failed load more removes the loading item from the list
						if (index != defaultIndex) {
							loadMoreFlags[mCustomViewId] = false
							_userList.value?.let { items ->
								_userList.value = items.filter { it !is LoadingItem }
							}
						}
						// A cancelled job is not reported to the user.
						if (errorMessage.errorMessage != "Job was cancelled") {
							showAppToast(getString2(ResourceIdsD.errorGeneric))
						}
					}
				}
			}
		isLoadingObservable.set(false)
		if (isFailed) {
			// The list already shown is published again, which also stops the refresh spinner.
			searchQueryChanged(mSearchText)
			return
		}
		val userList = ArrayList<User>()

		// Filters the users based on the selected custom view id
		var count = 0

		for (user in response.users) {

			// In custom view 4, users with status 1 and no zuid are also listed
			val isUnAssigned = if (mCustomViewId == 4) {
				user.userStatus == 1 && user.zuid == "-1"
			} else {
				false
			}

			if (isUnAssigned || user.userStatus == mCustomViewId) userList.add(user)

			// Users with status 3 are not counted
			if (user.userStatus != 3) {
				count++
			}
		}
		totalUserCount = count

		// Sorts the users list by profile id
		totalUserList = userList.sortedBy { it.profileId }
		// The flags are replaced wholesale by the latest successful response.
		loadMoreFlags = response.loadMoreFlags
		searchQueryChanged(mSearchText)
	}


	fun onUpdateUserStatusConfirmed(status: String, userId: String, block: () -> Unit) {
		if (isNetworkConnected) {
			GlobalScope.launch {

				val updateUserStatus = ServiceFactory.provideUpdateUserStatus()
				when (
					val result = updateUserStatus.runUseCase(
						UserStatusUseCase.RequestValue(
							orgId,
							userId,
							status.lowercase()
						)
					)
				) {

					is ApiResult.Success -> {
						// GlobalScope.launch runs on a Dispatchers.Default thread, so block() is
						// not called on the main thread.
						block()
						showAppToast(result.data)
					}

					is ApiResult.Failure -> {
						if (result.error.errorType == 100) {
							showAppToast(result.error.errorMessage)
						} else {
							showToastRes(ResourceIdsD.errorGeneric)
						}
					}
				}
			}
		} else {
			showToastRes(ResourceIdsD.noNetwork)
		}
	}

	fun onDeleteConfirmed(userId: String, block: () -> Unit) {

		val deleteUser = ServiceFactory.provideDeleteUser()
		if (isNetworkConnected) {
			GlobalScope.launch {
				when (
					val result2 = deleteUser.runUseCase(
						PortalUserUseCase.RequestValue(
							3,
							orgId,
							userId
						)
					)
				) {
					is ApiResult.Success -> {
						showToastRes(ResourceIdsD.userDeleted)
						// block() runs here on a Dispatchers.Default thread as well.
						block()
					}

					is ApiResult.Failure -> {
						if (result2.error.errorType == 1) {
							showToastRes(ResourceIdsD.noNetwork)
						} else {
							showToastRes(ResourceIdsD.errorGeneric)
						}
					}

				}
			}
		} else {
			showToastRes(ResourceIdsD.noNetwork)
		}

	}

	/**
	* Filters the user list by the given search text
	* */
	fun searchQueryChanged(text: String = "") {
		// Filtering runs on Dispatchers.Default. setUserList switches to Main because
		// LiveData.value must be set on the main thread.
		mSearchText = text.trim()
		searchJob?.cancel()
		searchJob = GlobalScope.launch(Dispatchers.Default) {

			if (mSearchText == "") {
				setUserList(totalUserList)
			} else {
				val searchedList = totalUserList.filter {
					it.name.contains(mSearchText, true)
					|| it.emailId.contains(mSearchText, true)
				}

				// An empty match gives an empty list with no titles.
				if (searchedList.isEmpty()) setUserList(ArrayList())
				else setUserList(searchedList)
			}
		}

	}

	private suspend fun setUserList(list : List<User>) {
		val updatedList = convertToViewListItem(list)
		withContext(Dispatchers.Main) {
			_userList.value = updatedList
		}
	}

	private fun isLoadMoreAvailableForSelectedView() : Boolean {
		// Always false, so LoadingItem is never appended and loadMoreUsers returns before loading.
		return false
	}

	/**
	* Loading more users
	* */
	fun loadMoreUsers(index : Int) {
		if (!isLoadMoreAvailableForSelectedView()) return

		viewModelScope.launch {
			loadRemoteUsers(index)
		}
	}

}
