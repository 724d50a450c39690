/*
 * Shows an existing portal user in the form inherited from EditJobFragment and sends the edits
 * back through EditUserViewModel. newInstance puts the portal and user ids into the arguments, and
 * createFactory reads them back when the view model is first used. loadData runs in onCreate. The
 * two LiveData observers registered in onViewCreated take the results: userInfo fills the form
 * through bindUser, and errorMessage turns error types and status codes into toasts or back
 * navigation. Saving copies the displayed labels into the stored selectedUser, calls updateUser
 * and pops the back stack at once.
 */
package app.portal.presentation

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.jobs.edit.EditJobFragment
import app.res.R
import app.util2.hideKeyboardFrom
import app.util2.isNetworkConnected
import app.util2.popBackStackSafely
import app.util2.setAdjustResize
import app.util2.showAppToast
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.users.edituser.EditUserViewModel
import form.field.FormField
import form.field.UserPickListField
import app.contacts.AppException
import portal.model.User

class EditUserFragment : EditJobFragment() {

    companion object {
        @JvmStatic
        fun newInstance(portalId: String, userId: String) =
            EditUserFragment().apply {
                // These keys must match the ones read in createFactory and in handleUserInfo.
                arguments = Bundle().apply {
                    putString("zso_id", portalId)
                    putString("user_id", userId)
                }
            }

        private fun createFactory(fragment: EditUserFragment): ViewModelProvider.Factory {
            // A fragment built without newInstance has no arguments, so the !! throws a
            // NullPointerException when the view model is first accessed.
            val zsoId = fragment.arguments?.getString("zso_id")!!
            val userId = fragment.arguments?.getString("user_id")!!

            return UsersViewModelFactory(
                zsoId, userId,
                ServiceFactory.provideFlowUserListUseCase(),
                ServiceFactory.createUserPortalTypeUseCase(),
                ServiceFactory.provideTaskRunner(),
                ServiceFactory.provideUpdateUser(),
                ServiceFactory.providePortalTypeUseCase(),
                ServiceFactory.providePortalSettingsUseCase(),
                ServiceFactory.createTeamListUseCase()
            )
        }
    }

    /**
     * Created lazily on first access, which happens in onCreate, so the arguments must already be
     * set by then.
     */
    private val viewModel: EditUserViewModel by viewModels { createFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again after the fragment is recreated, so loadData is called again on the
        // view model that viewModels retained.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These rows of the inherited job layout are hidden because this screen does not use them.
        mBinding.helpLabel.isVisible = false
        mBinding.extraRow.isVisible = false
        mBinding.spacer.isVisible = false

        activity?.apply {
            setAdjustResize()
        }

        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        mBinding.dateLabel.setOnClickListener { view ->
            context?.let { it.hideKeyboardFrom(view) }
            showProfilePicker(viewModel.getProfilesList(), viewModel.getProfilePickList() as ArrayList<FormField>)
        }
        mBinding.rowLabelTwo.setOnClickListener { view ->
            context?.let { it.hideKeyboardFrom(view) }
            showRolesPicker(viewModel.getRolesList(), viewModel.getRolesPickList())
        }
        mBinding.rowValueTwo.setOnClickListener { view ->
            context?.let { it.hideKeyboardFrom(view) }
            showTeamsPicker(viewModel.getTeamsList(), viewModel.getTeamsPickList())
        }
        mBinding.noteLabel.setOnClickListener { view ->
            context?.let { it.hideKeyboardFrom(view) }
            // Exclude the user being edited from the picker
            val list = viewModel.getUsersPickList() as ArrayList<UserPickListField>
            // Until bindUser has run, selectedUser is null, so only an entry with a null userId
            // could match. When nothing matches, remove(null) leaves the list unchanged.
            val user = list.find {
                it.user.userId == selectedUser?.userId
            }
            list.remove(user)
            showUserPicker(viewModel.getUserList(), list as ArrayList<FormField>)
        }
        mBinding.valueView.setOnClickListener { view ->
            activity?.onBackPressed()
        }
        mBinding.rowLabelThree.setOnClickListener {
            onSaveClicked()
        }
    }

    private fun onSaveClicked() {
        // The inherited loading flag stops a second save while one is in progress.
        if (loading) return

        if (isNetworkConnected.not()) {
            showToastRes(R.string.offline)
            return
        }

        saveUser()
    }

    private fun bindUser(user: User) {
        // This is the object that saveUser later changes and sends to updateUser.
        selectedUser = user
        hideLoading2()
        setRoles(user.roles)
        setTeams(user.teams)
        // An empty manager name is shown as "-", which is the marker saveUser checks to send an
        // empty reportingToId.
        if (user.reportingToUserName.isNotEmpty()) {
            loadAvatar(user.reportingToUserZuId, user.reportingToUserName)
            mBinding.noteLabel.text = user.reportingToUserName
        } else {
            mBinding.noteLabel.text = "-"
        }
        // The email is shown as a greyed-out, disabled label, so it is not edited here.
        mBinding.inputField.isGone = true
        mBinding.secondaryLabel.isGone = false
        mBinding.dateLabel.text = user.profileName
        mBinding.secondaryLabel.text = user.emailId
        mBinding.secondaryLabel.setTextColor(
            ContextCompat.getColor(
                mBinding.secondaryLabel.context,
                R.color.disabled_text
            )
        )
        mBinding.secondaryLabel.isEnabled = false
    }

    private fun observeViewModel() {
        viewModel.apply {
            errorMessage.observe(viewLifecycleOwner) {
                handleError(it)
            }
            userInfo.observe(viewLifecycleOwner) {
                handleUserInfo(it)
            }
        }
    }

    private fun handleError(it: AppException) {
        // An error with errorType 1 is shown as offline, whatever its status code is.
        if (it.errorType == 1) {
            showToastRes(R.string.offline)
        } else {
            // A 404 or a 401 closes the screen; any other status code only shows a generic toast.
            if (it.statusCode == 404) {
                showAppToast(getString(R.string.resource_not_found, "User"))
                activity?.supportFragmentManager?.apply { popBackStackSafely() }
            } else if (it.statusCode == 401) {
                handleUnauthorized()
            } else {
                showToastRes(R.string.error_message)
            }
        }
    }

    private fun handleUserInfo(it: User?) {
        // This value is only used in the fallback branch, when userInfo posts null.
        val validUsers = viewModel.mUsersList.value
        if (it != null) {
            bindUser(it)
        } else {
            // Fall back to the loaded user list and fill in the manager's name and zuid
            val userId = arguments?.getString("user_id")
            // If the id is missing from the list, nothing is bound, so hideLoading2 is never
            // called. For example, reportingToId "u7" matching a listed user named "Ann" copies
            // Ann's name and zuid.
            val filteredUser = validUsers?.find { user: User ->
                user.userId == userId
            }

            if (filteredUser != null) {
                val mMangerData = validUsers?.find { user: User ->
                    user.userId == filteredUser.reportingToId
                }

                // If the manager is not in the list, the user's reporting fields are left as they
                // were.
                mMangerData?.let {
                    filteredUser.reportingToUserName = it.name
                    filteredUser.reportingToUserZuId = it.zuid
                }
                bindUser(filteredUser)
            }
        }
    }

    private fun handleUnauthorized() {
        showToastRes(R.string.error_not_authorized)
        activity?.supportFragmentManager?.apply { popBackStackSafely() }
    }

    private fun saveUser() {
        selectedUser?.let {
            showToastRes(R.string.loading)

            // The manager is looked up by display name, ignoring case. The first match wins, so a
            // duplicate name resolves to the first user. An unmatched name sends "", the same as
            // "-".
            val manager = if (mBinding.noteLabel.text == "-") "" else {
                viewModel.getUserList().find { user ->
                    user.name.compareTo(mBinding.noteLabel.text.toString(), true) == 0
                }?.userId ?: ""
            }

            // If no profile name matches the label, the user's previous profileId and profileName
            // are kept.
            val profile = viewModel.getProfilesList().find { profile ->
                profile.profileName.compareTo(mBinding.dateLabel.text.toString(), true) == 0
            }

            it.reportingToId = manager
            it.teams = currentTeams()
            it.roles = getCurrentRoles()
            it.profileId = profile?.profileId ?: it.profileId
            it.profileName = profile?.profileName ?: it.profileName
            viewModel.updateUser(it)

            // The screen pops straight after updateUser is called, without waiting for its
            // outcome.
            activity?.supportFragmentManager?.apply { popBackStackSafely() }
        }
    }
}
