/*
 * Shows one user's details in a bottom sheet and lets the viewer deactivate, reactivate,
 * re-invite, delete or edit that user. onCreateView inflates the layout, puts it in a loading
 * state, subscribes to the view model's LiveData and wires the click handlers. The view model is
 * built from the "zso_id" and "user_id" arguments that the companion factories put in the bundle.
 * Loaded data flows through bindUserDetails, which records currentUser and sets which actions are
 * visible from the status, owner and isLiteUser flags. Status changes go through confirmation
 * dialogs to the view model, and the returned message then updates currentUser and the buttons in
 * place.
 */
package app.users

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.UserAnalytics
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.coroutine.context.AppScope
import app.databinding.UserDetailBinding
import app.dialogs.AlertDialogFragment
import app.res.R
import app.portal.presentation.EditUserFragment
import app.util2.ImageUtil
import app.util2.FragmentUtilsKt.addFragmentWithAnimation
import app.util2.LiveDataStatesKt.getRetryState
import app.util2.hideQuietly
import app.util2.postOnMainThread
import app.util2.dpToPx
import app.util2.PrefsUtils.isCurrentOrgOwner
import app.util2.isNetworkConnected
import app.util2.show
import app.util2.showAppToast
import app.util2.showToastAt
import app.util2.showToastRes
import app.util2.StringUtilsKt.trailingWordsToTitleCase
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.users.userdetail.UserDetailViewModel
import kotlinx.coroutines.launch
import portal.model.User
import java.lang.reflect.Field

class UserDetailFragment : BaseBottomSheetFragment<BasePresenter>() {

    /**
     * Last user passed to bindUserDetails, null until the first non-null mUserInfo value arrives;
     * the message observer changes its userStatus in place, and the popup menu and retry check
     * read it.
     */
    private var currentUser: User? = null
    /**
     * Created on first access through createViewModelFactory and scoped to this fragment, so it
     * reads the arguments at that point.
     */
    private val viewModel: UserDetailViewModel by viewModels { createViewModelFactory() }
    /**
     * Assigned in onCreateView; every helper that touches a view must run after that.
     */
    private lateinit var binding: UserDetailBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.bind<UserDetailBinding>(inflater.inflate(R.layout.user_detail_fragment, container, false))!!
        // The loading state is set before the observers are attached, so the content stays hidden
        // until bindUserDetails calls hideLoading.
        showEmptyState()
        observeViewModel()
        setupClickListeners()
        return binding.root
    }

    /**
     * Re-reads the locally stored user; the result comes back through the mUserInfo observer
     * rather than as a return value.
     */
    private fun refreshUserInfo() {
        viewModel.fetchLocalUserInfo()
    }

    private fun observeViewModel() {
        // Null values are ignored, so the screen stays in its loading state until a real user
        // arrives.
        viewModel.mUserInfo.observe(viewLifecycleOwner) { user ->
            user?.let { bindUserDetails(it) }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { exception ->
            val e = exception
            // Only the first matching branch runs and status codes are checked before errorType,
            // so a 404 that also has errorType 1 only shows the deleted toast; any other
            // combination is ignored.
            when {
                e.statusCode == 404 -> {
                    // The placeholder is filled with the literal "User", then the screen closes.
                    val message = getString(R.string.already_deleted, "User")
                    showAppToast(message)
                    onBackClick(null)
                }

                e.statusCode == 401 -> {
                    showSessionError()
                    onBackClick(null)
                }

                e.errorType == 1 -> {
                    showErrorMessage()
                }
            }
        }

        // The outcome is read from the message text: it must contain "success" and then
        // "reactivate" or "deactivate". For example, "User deactivated successfully" sets status
        // 2, shows the reactivate button and swaps the more icon for the delete icon.
        viewModel.message.observe(viewLifecycleOwner) { message ->
            showAppToast(message)
            if (message.contains("success", ignoreCase = true)) {
                if (message.contains("reactivate", ignoreCase = true)) {
                    currentUser?.userStatus = 1
                    binding.imgUserDetailMore.visibility = View.VISIBLE
                    binding.imgUserDetailDelete.visibility = View.GONE
                    // After a reactivation, a zuid of "-1" keeps the button and changes its label
                    // to the resend-invite text; any other user has the button hidden.
                    if (currentUser?.zuid == "-1") binding.tvUserStatus.text = getString(R.string.resend_invite) else binding.btnUserStatus.visibility =
                        View.GONE
                } else if (message.contains("deactivate", ignoreCase = true)) {
                    currentUser?.userStatus = 2
                    binding.btnUserStatus.show()
                    binding.tvUserStatus.text = getString(R.string.reactivate)
                    binding.imgUserDetailMore.visibility = View.GONE
                    binding.imgUserDetailDelete.visibility = View.VISIBLE
                }
            }
            // Runs for every message, success or not, and undoes the spinner that the re-invite
            // and reactivate paths show.
            binding.tvUserStatus.visibility = View.VISIBLE
            binding.progressUserStatus.visibility = View.GONE
        }
        // Reacts to a shared retry state, refreshing only when the emitted value is a User with
        // the same userId as the one on screen.
        getRetryState().observe(viewLifecycleOwner) { updatedUser ->
            if (currentUser != null && updatedUser is User && currentUser?.userId == updatedUser.userId) {
                refreshUserInfo()
            }
        }
    }

    private fun bindUserDetails(user: User) {
        // hideLoading runs first because it makes the roles, edit and more views visible, and the
        // lines below hide them again for each user; calling it last would undo those choices.
        hideLoading()
        loadProfileImage(user)
        currentUser = user
        // Lite users get the team, reporting-to and edit views hidden.
        val isSingleTeam = user.isLiteUser
        if (isSingleTeam) {
            binding.tvUserDetailTeamInfo.hideQuietly()
            binding.teamInfoVerticalSepartorGuideline.hideQuietly()
            binding.teamInfoVerticalSeparator.hideQuietly()
            binding.tvUserTeamLabel.hideQuietly()
            binding.tvUserTeamValue.hideQuietly()
            binding.teamReportingSeparator.hideQuietly()
            binding.tvUserReportingToLabel.hideQuietly()
            binding.tvUserReportingToValue.hideQuietly()
            binding.imgUserDetailEdit.hideQuietly()
        }
        // The profile name is appended directly to the label string, with no separator added here.
        binding.tvUserProfile.text = getString(R.string.profile) + user.profileName
        binding.tvUserName.text = trailingWordsToTitleCase(user.name)
        binding.tvUserEmail.text = user.emailId
        if (user.userStatus == 2) {
            binding. imgUserDetailMore.visibility = View.GONE
            binding.imgUserDetailDelete.visibility = View.VISIBLE
        }
        // Team names are title-cased one by one and joined with ", ", so two teams show as "A, B";
        // no teams shows " - ".
        if (user.teams.isNotEmpty()) binding. tvUserTeamValue.text =
            user.teams.joinToString(", ") { trailingWordsToTitleCase(it.name) }
        else binding.tvUserTeamValue.text = " - "

        // An empty role list hides the roles row, which hideLoading had just made visible.
        if (user.roles.isNotEmpty()) binding.tvUserRoles.text =
            getString(R.string.roles_colon) + user.roles.joinToString(", ") {
                trailingWordsToTitleCase(it.roleName)
            } else binding.tvUserRoles.visibility = View.GONE
        if (user.reportingToUserName.isNotEmpty()) {
            binding.tvUserReportingToValue.text = trailingWordsToTitleCase(user.reportingToUserName)
        } else binding.tvUserReportingToValue.text = " - "
        // Owners and status 3 lose every action; status 2 gets the reactivate label; otherwise the
        // button is hidden unless zuid is "-1", which keeps it with its layout text.
        if (user.isOwner || user.userStatus == 3) {
            //Reactivate button will be hidden for owner and deleted user
            binding. btnUserStatus.visibility = View.GONE
            binding.imgUserDetailEdit.visibility = View.GONE
            binding.imgUserDetailMore.visibility = View.GONE
        } else if (user.userStatus == 2) {
            binding.tvUserStatus.text = getString(R.string.reactivate)

        } else if (user.zuid != "-1") binding.btnUserStatus.visibility = View.GONE
    }

    private fun setupClickListeners() {
        binding.imgUserDetailBack.setOnClickListener { v: View? -> onBackClick(v) }
        binding.btnUserStatus.setOnClickListener { v: View? -> onReactivateClick(v) }
        binding.imgUserDetailMore.setOnClickListener { v: View ->
            showPopupMenu(
                v
            )
        }
        binding.imgUserDetailEdit.setOnClickListener { v: View? -> onEditButtonClick(v) }
        binding.imgUserDetailDelete.setOnClickListener { v: View? -> onStatusClick(v) }
    }

    private fun onBackClick(v: View?) {
        // Also used to close the sheet after a 404, a 401 or a delete, which is why it accepts a
        // null view.
        activity?.onBackPressed()
    }

    /**
     * Behaviour depends on the current label text, compared without case against "Reactivate" and
     * "Re-Invite"; any other text does nothing.
     */
    private fun onReactivateClick(v: View?) {
        val status = binding.tvUserStatus.text.toString()
        if (status.equals("Reactivate", ignoreCase = true)) {
            if (isNetworkConnected) showReactivateDialog() else showErrorMessage()
        }
        if (status.equals("Re-Invite", ignoreCase = true)) {
            binding. tvUserStatus.visibility = View.GONE
            binding.progressUserStatus.visibility = View.VISIBLE
            // The label text itself is passed as the requested status, and the spinner stays until
            // the message observer restores the label.
            viewModel.updateUserStatus(status)
            UserAnalytics.logReinviteClickedFromDetail()
        }
    }

    private fun onEditButtonClick(v: View?) {
        UserAnalytics.logEditUserClicked()
        if (isNetworkConnected) showEditUser() else showToastRes(R.string.general_error)
    }

    /**
     * Wired to the delete icon, which bindUserDetails and the message observer show only for
     * status 2.
     */
    private fun onStatusClick(v: View?) {
        if (isNetworkConnected) showDeleteDialog() else showErrorMessage()
    }

    private fun showPopupMenu(view: View) {

        // The theme wrapper applies the popup text size style to the menu.
        val popupMenu = PopupMenu(ContextThemeWrapper(context, R.style.popupMenuTextSize), view)
        popupMenu.inflate(R.menu.user_detail_popup)

        val deactivate = popupMenu.menu.findItem(R.id.deactivate)
        // Deactivate is hidden when the user already has status 2; with no user loaded yet, null
        // != 2 holds, so it stays visible.
        deactivate.isVisible = currentUser?.userStatus != 2

        // Force the popup to show item icons through the hidden menu helper
        try {
            // Any failure here is caught and printed, and the menu still shows, only without
            // icons.
            val fMenuHelper: Field =
                Class.forName(popupMenu.javaClass.name).getDeclaredField("mPopup")
            fMenuHelper.isAccessible = true
            val menuHelper: Any = fMenuHelper[popupMenu]
            val argTypes = arrayOf<Class<*>>(Boolean::class.java)
            Class.forName(menuHelper.javaClass.name).getMethod("setForceShowIcon", *argTypes)
                .invoke(menuHelper,true,)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        popupMenu.show()

        // Setting the listener after show still works because item clicks happen later.
        popupMenu.setOnMenuItemClickListener { item -> onMenuItemClick(item) }
    }

    /**
     * Returns true for the delete and deactivate items it handles and false for anything else.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            if (isNetworkConnected) showDeleteDialog() else showErrorMessage()
            return true
        } else if (item.itemId == R.id.deactivate) {
            if (isNetworkConnected) showDeactivateDialog() else showErrorMessage()
            return true
        }
        return false
    }


    private fun loadProfileImage(user: User) {
        // The thumbnail loads in AppScope, not a view-bound scope; the callback posts to the main
        // thread before touching the view, and a null bitmap leaves the image unchanged.
        AppScope.launch {
            ImageUtil.loadThumbnail(
                binding.root.context,
                user.zuid,
                user.name,
                binding.imgUserProfile.layoutParams.width,
                binding.imgUserProfile.layoutParams.height
            ) { bitmap ->
                bitmap?.let { postOnMainThread { binding.imgUserProfile.setImageBitmap(ImageUtil.cropToCircle(it)) } }
            }
        }

        // Cleared first so that rebinding a user who matches neither case removes an earlier
        // sticker.
        binding.imgUserSticker.visibility = View.GONE

        // The resend-invite sticker is checked first, so it wins over the owner sticker.
        if (user.zuid == "-1" && user.userStatus == 1) {
            binding.imgUserSticker.visibility = View.VISIBLE
            val owner = ContextCompat.getDrawable(binding.root.context, R.drawable.resend_invite)
            // The drawable is rasterised at the sticker view's layout width and height.
            val bitmap = owner?.toBitmap(
                binding.imgUserSticker.layoutParams.width,
                binding.imgUserSticker.layoutParams.height
            )
            binding.imgUserSticker.setImageBitmap(bitmap)
        } else if (isCurrentOrgOwner(user.zuid)) {
            binding.imgUserSticker.visibility = View.VISIBLE
            val owner = ContextCompat.getDrawable(binding.root.context, R.drawable.owner_sticker)
            val bitmap = owner?.toBitmap(
                binding.imgUserSticker.layoutParams.width,
                binding.imgUserSticker.layoutParams.height
            )
            binding.imgUserSticker.setImageBitmap(bitmap)
        }
    }

    private fun showDeleteDialog() {

        // Connectivity is checked again at click time; offline keeps the dialog open with an error
        // toast. On success the delete is requested and the sheet closes at once without waiting
        // for the result.
        AlertDialogFragment.Builder()
            .setTitleWithArgs(R.string.delete_user, arrayOf())
            .setMessage(R.string.delete_user_description)
            .setPositiveButton(R.string.ok, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    if (isNetworkConnected) {
                        dialogFragmentMy.dismiss()
                        viewModel.deleteUser()
                        onBackClick(null)
                    } else {
                        showErrorMessage()
                    }
                }

            })
            .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                }
            })
            .show(requireActivity(), "DeleteUser Confirmation Dialog")
    }

    private fun showReactivateDialog() {
        AlertDialogFragment.Builder()
            .setTitleWithArgs(R.string.reactivate_user, arrayOf())
            .setMessage(R.string.reactivate_user_description)
            .setPositiveButton(R.string.reactivate, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    UserAnalytics.logReactivateClickedFromDetail()
                    if (isNetworkConnected) {
                        // Like re-invite, the visible label text is sent as the status, and a
                        // spinner replaces the label until a message arrives.
                        viewModel.updateUserStatus(binding.tvUserStatus.text.toString())
                        binding.tvUserStatus.visibility = View.GONE
                        binding.progressUserStatus.visibility = View.VISIBLE
                        dialogFragmentMy.dismiss()
                    } else {
                        showErrorMessage()
                    }
                }
            })
            .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                }
            })

            .show(requireActivity(), "User Reactivate Confirmation Dialog")
    }

    private fun showDeactivateDialog() {
        // deactivateUser dialog functionality
        AlertDialogFragment.Builder()
            .setTitleWithArgs(R.string.deactivate_user, arrayOf())
            .setMessage(R.string.deactivate_user_description)
            .setPositiveButton(R.string.deactivate, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    UserAnalytics.logDeactivateClicked()
                    if (isNetworkConnected) {
                        // Sends the localised deactivate string and, unlike reactivation, shows no
                        // spinner.
                        viewModel.updateUserStatus(
                            getString(R.string.deactivate)
                        )
                        dialogFragmentMy.dismiss()
                    } else {
                        showErrorMessage()
                    }
                }
            })
            .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() {
                override fun onClick(dialogFragmentMy: AlertDialogFragment) {
                    dialogFragmentMy.dismiss()
                }
            })

            .show(requireActivity(), "User Deactivate Confirmation Dialog")
    }

    private fun showEditUser() {
        // Both arguments must be present here: !! throws if either is missing, unlike
        // createViewModelFactory, which falls back to "-1".
        val zsoId = arguments?.getString("zso_id")!!
        val userId = arguments?.getString("user_id")!!

        val fragment = EditUserFragment.newInstance(zsoId, userId)
        // The edit screen is added into the activity's fragment_container, so this fragment must
        // be attached to an activity.
        addFragmentWithAnimation(activity?.supportFragmentManager!!,
            fragment,
            "Edit User",
            R.id.fragment_container
            , true
        )
    }

    private fun showErrorMessage() {
        showToastRes(R.string.general_error)
    }

    /**
     * Puts the screen into its loading state: actions and content hidden, progress bar shown;
     * hideLoading reverses each step.
     */
    override fun showEmptyState() {
        binding.imgUserDetailEdit.visibility = View.GONE //hide the edit button
        binding. imgUserDetailMore.visibility = View.GONE
        binding. layoutUserDetailContent.visibility = View.GONE
        binding.layoutLoading.progressBar.visibility = View.VISIBLE
    }


    /**
     * Shows edit and more for every user; bindUserDetails hides them again where the user's flags
     * or status call for it.
     */
    override fun hideLoading() {
        binding.layoutLoading.progressBar.visibility = View.GONE
        binding.tvUserRoles.visibility = View.VISIBLE
        binding.layoutUserDetailContent.visibility = View.VISIBLE
        binding.imgUserDetailEdit.visibility = View.VISIBLE
        binding.imgUserDetailMore.visibility = View.VISIBLE
    }

    private fun showSessionError() {
        val message = getString(R.string.session_expired_login_again)
        // The toast is placed with an offset of 80dp, converted to pixels.
        showToastAt(message, dpToPx(80))
    }



    /**
     * Missing arguments fall back to "-1" rather than failing, so the view model can always be
     * built.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val zsoId = arguments?.getString("zso_id") ?: "-1"
        val userId = arguments?.getString("user_id") ?: "-1"
        return UserViewModelFactory(
            zsoId,
            userId,
            ServiceFactory.createUserPortalTypeUseCase(),
            ServiceFactory.provideUpdateUserStatus(),
            ServiceFactory.provideDeleteUser()
        )
    }

    companion object {
        @JvmStatic
        fun createInstance(orgId: String, userId: String): UserDetailFragment {
            val fragment = UserDetailFragment()
            val args = Bundle()
            args.putString("zso_id", orgId)
            args.putString("user_id", userId)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun createInstanceFromDeepLink(
            orgId: String,
            userId: String,
            isFromDeepLink: Boolean
        ): UserDetailFragment {
            val fragment = UserDetailFragment()
            val args = Bundle()
            args.putString("zso_id", orgId)
            args.putString("user_id", userId)
            // Adds the deep-link flag alongside the same two id keys that createInstance sets.
            args.putBoolean("is_from_deep_link", isFromDeepLink)
            fragment.arguments = args
            return fragment
        }
    }


}
