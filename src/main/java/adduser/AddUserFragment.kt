/*
 * Invites a user into a portal by email, on top of the job-editing fragment base, whose binding,
 * pickers and loading helpers it reuses. newInstance stores the portal id, a max-limit flag and a
 * Parcelable Checkable listener, and each is read lazily once. onCreate asks the view model to
 * load data. onViewCreated wires clicks, the users observer and the email watcher, then adjusts
 * the user-type radio. Submit validates the email, picks a paid or lite request from the checked
 * radio and pops the screen, and the outcome reaches the caller later through the listener's
 * setChecked.
 */
package adduser

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.users.adduser.AddUserViewModel
import audio.ui.disable
import app.jobs.edit.EditJobFragment
import app.portal.ui.PortalPrefs
import app.res.ColorIds
import app.res.ResourceIds
import app.res.StringIds
import app.util2.dpToPx
import app.util2.focusAndShowKeyboard
import app.util2.getParcelableCompat
import app.util2.hide
import app.util2.hideKeyboardFrom
import app.util2.popBackStackSafely
import app.util2.setAdjustResize
import app.util2.showKeyboard
import app.util2.slideOutDown
import app.util2.slideUpIn
import app.util2.toggleOrientation
import app.util2.unlockOrientation
import form.field.FormField
import form.field.UserPickListField
import portal.model.User

class AddUserFragment : EditJobFragment() {

    /**
     * Runs when the user limit is reached: it checks the lite radio and disables the paid one, so
     * the paid option can no longer be chosen.
     */
    private fun selectPaidUserOption() {
        mBinding.userRadio.check(ResourceIds.liteUserRadio)
        mBinding.paidUserRadio.disable()
    }

    /**
     * Built lazily through the factory on first access. portalId is lazy as well, so the arguments
     * must already be set when onCreate first touches the view model.
     */
    private val viewModel: AddUserViewModel by viewModels {
        PortalUsersViewModelFactory(
            portalId,
            ServiceFactory.provideFlowUserListUseCase(),
            ServiceFactory.provideTaskRunner(),
            ServiceFactory.providePortalTypeUseCase(),
            ServiceFactory.providePortalSettingsUseCase(),
            ServiceFactory.createTeamListUseCase(),
            ServiceFactory.provideAddUser()
        )
    }

    /**
     * Binding fields are used under their generated names, so which view opens which picker is
     * fixed only by these assignments.
     */
    private fun bindClickListeners() {
        mBinding.userRadio
            .setOnCheckedChangeListener { group, checkedId ->
                onUserTypeChanged(
                    group,
                    checkedId
                )
            }
        mBinding.dateLabel.setOnClickListener { openProfilePicker(it) }
        mBinding.rowLabelTwo.setOnClickListener { openRolePicker(it) }
        mBinding.rowValueTwo.setOnClickListener { openTeamPicker(it) }
        mBinding.noteLabel.setOnClickListener { openUserPicker(it) }
        mBinding.valueView.setOnClickListener { onBackClick(it) }
        mBinding.tvAddUserEmailIdValue.setOnClickListener { onEmailFieldClick(it) }
        mBinding.rowLabelThree.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Swaps the two info panels with slide animations, and the spacer is visible only with the
     * paid panel. Any other id, such as -1 after the group is cleared, leaves the views as they
     * are.
     */
    private fun onUserTypeChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == ResourceIds.paidUserRadio) {
            mBinding.spacer.visibility = View.VISIBLE
            mBinding.paidUserInfo.slideUpIn()
            mBinding.liteUserInfo.slideOutDown()
        } else if (checkedId == ResourceIds.liteUserRadio) {
            mBinding.spacer.visibility = View.GONE
            mBinding.paidUserInfo.slideOutDown()
            mBinding.liteUserInfo.slideUpIn()
        }
    }

    /**
     * Hides the keyboard before showing the picker, then passes both the profile models and their
     * form-field rows from the view model.
     */
    private fun openProfilePicker(view: View) {
        context?.let { it.hideKeyboardFrom(view) }
        val profiles = viewModel.getProfilesList()
        val formFields = viewModel.getProfilePickList()
        showProfilePicker(profiles, formFields as ArrayList<FormField>)
    }

    private fun openRolePicker(view: View) {
        context?.let { it.hideKeyboardFrom(view) }
        showRolesPicker(
            viewModel.rolesList,
            viewModel.getRolesPickList()
        )
    }

    private fun openTeamPicker(view: View) {
        context?.let { it.hideKeyboardFrom(view) }
        showTeamsPicker(
            viewModel.teamsList,
            viewModel.getTeamsPickList()
        )
    }

    /**
     * Works like the profile picker, but the chosen user's name ends up in noteLabel, which
     * submitPaidUser reads back.
     */
    private fun openUserPicker(view: View) {
        context?.let { it.hideKeyboardFrom(view) }
        val users = viewModel.getUserList()
        val formFields = viewModel.getUsersPickList()
        showUserPicker(users, formFields as ArrayList<FormField>)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Shows the keyboard for the email field, drops the view's background drawable and gives the
     * view focus.
     */
    private fun onEmailFieldClick(view: View) {
        activity?.showKeyboard(mBinding.tvAddUserEmailIdValue)
        view.background = null
        view.requestFocus()
    }

    /**
     * Sends nothing while validateEmail fails, because it has already shown the error. If neither
     * radio is checked, the when matches no branch and the tap does nothing.
     */
    private fun onSubmitClick(view: View) {
        if (validateEmail()) {
            context?.let { it.hideKeyboardFrom(view) }
            when (mBinding.userRadio.checkedRadioButtonId) {
                ResourceIds.paidUserRadio -> {
                    submitPaidUser()
                }
                ResourceIds.liteUserRadio -> {
                    submitLiteUser()
                }
            }
        }
    }

    /**
     * A missing arguments bundle or key yields false.
     */
    private val reachedMaxLimit: Boolean by lazy {
        readReachedMaxLimit()
    }

    /**
     * Falls back to "-1" when the arguments or the key are absent. The value feeds both the
     * view-model factory and the PortalPrefs version check.
     */
    private val portalId: String by lazy {
        readPortalId()
    }

    /**
     * Null when no listener was passed, and then add results are dropped silently.
     */
    private val listener: Checkable? by lazy {
        readListener()
    }

    private fun readReachedMaxLimit(): Boolean =
        arguments?.getBoolean("is_user_reached_max_limit") ?: false

    private fun readPortalId() = arguments?.getString("zso_id") ?: "-1"

    private fun hideUserTypeSelection() {
        mBinding.userRadio.hide()
        mBinding.userTypeTv.hide()
    }

    /**
     * The fragment pops itself right after starting the request, so the result callback can report
     * only through the listener.
     */
    private fun submitLiteUser() {
        val email = mBinding.tvAddUserEmailIdValue.text.toString().trim()
        this.viewModel.addLiteUser(email) { added: Boolean -> this.notifyLiteUserAdded(added) }
        activity?.supportFragmentManager?.popBackStackSafely()
    }

    private fun notifyLiteUserAdded(added: Boolean) {
        listener?.setChecked(added)
    }

    /**
     * Resolves ids by matching the picker label text case-insensitively. For example, a label "x"
     * matches a user named "X" and sends that userId. An empty or "-" label sends an empty userId,
     * and a profile name with no match sends profileId "-1".
     */
    private fun submitPaidUser() {
        val email = mBinding.tvAddUserEmailIdValue.text.toString().trim()
        var userId = ""
        if (mBinding.noteLabel.text != "" && mBinding.noteLabel.text != "-") {
            userId = this.viewModel.getUserList().find { user ->
                user.name.compareTo(
                    mBinding.noteLabel.text.toString(),
                    ignoreCase = true
                ) == 0
            }?.userId ?: ""
        }
        val profileId = this.viewModel.getProfilesList().find { profile ->
            profile.profileName.compareTo(
                mBinding.dateLabel.text.toString(),
                ignoreCase = true
            ) == 0
        }?.profileId ?: "-1"
        // Roles and teams are the current picker selections returned by getCurrentRoles and
        // currentTeams.
        this.viewModel.addUser(email, profileId, userId, getCurrentRoles(), currentTeams()) { added ->
            notifyPaidUserAdded(added)
        }
        activity?.supportFragmentManager?.popBackStackSafely()
    }

    private fun notifyPaidUserAdded(added: Boolean) {
        listener?.setChecked(added)
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. The list
     * itself is ignored, and its arrival only hides the loading state.
     */
    private fun observeUsers() {
        viewModel.mUsersList
            .observe(
                viewLifecycleOwner
            ) { portalResponse: List<User> ->
                this.onUsersLoaded(
                    portalResponse
                )
            }
        // Any edit resets the divider colour and hides the error label that showError displayed.
        mBinding.tvAddUserEmailIdValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(textChanged: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(textChanged: CharSequence, start: Int, before: Int, count: Int) {
                mBinding.bottomDivider.setBackgroundColor(Color.parseColor("#d8d8d8"))
                mBinding.labelView.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    private fun onUsersLoaded(portalResponse: List<User>) {
        hideLoading2()
    }

    private fun showHeader() {
        mBinding.rowValueThree.text = getString(StringIds.addUserTitle)
    }

    /**
     * Raises both labels to a 60dp minimum height, tints the divider with the error colour and
     * shows the message until the next edit.
     */
    private fun showError(text: String) {
        mBinding.secondaryLabel.minHeight = dpToPx(60)
        mBinding.primaryLabel.minHeight = dpToPx(60)
        mBinding.bottomDivider
            .setBackgroundColor(ContextCompat.getColor(requireContext(), ColorIds.colorError))
        mBinding.labelView.visibility = View.VISIBLE
        mBinding.labelView.text = text
    }

    /**
     * Paired with unlockOrientation in onDestroy across the fragment's life.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.toggleOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before the view exists. LiveData still delivers the latest list once
        // observeUsers attaches in onViewCreated.
        this.viewModel.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unlockOrientation()
    }

    private fun readListener(): Checkable? =
        getParcelableCompat(arguments, "key_user_add_listener", Checkable::class.java)

    private fun validateEmail(): Boolean {
        val mail = mBinding.tvAddUserEmailIdValue.text.toString().trim()
        return if (mail.isEmpty()) {
            val error = getString(StringIds.fieldRequired, getString(StringIds.emailAddress))
            this.showError(error)
            false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            val error = getString(StringIds.invalidEmail)
            this.showError(error)
            false
        } else {
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showHeader()
        activity?.setAdjustResize()
        bindClickListeners()
        observeUsers()
        activity?.let { it.focusAndShowKeyboard(mBinding.tvAddUserEmailIdValue) }
        if (reachedMaxLimit) {
            selectPaidUserOption()
        }

        // When hidden, the radio keeps whatever check it already has, and onSubmitClick still
        // branches on it.
        val hasVersion = PortalPrefs.hasVersion(portalId)
        if (hasVersion) {
            hideUserTypeSelection()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(portalId: String, reachedMaxLimit: Boolean, listener: Checkable)
            : AddUserFragment {

            // These keys must match the ones read by readReachedMaxLimit, readPortalId and
            // readListener. The listener goes in as a Parcelable, so it is restored with the
            // arguments.
            val fragment = AddUserFragment()
            val args = Bundle()
            args.putBoolean("is_user_reached_max_limit", reachedMaxLimit)
            args.putParcelable("key_user_add_listener", listener)
            args.putString("zso_id", portalId)
            fragment.arguments = args
            return fragment
        }
    }
}
