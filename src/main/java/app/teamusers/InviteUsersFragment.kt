package app.teamusers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.adapters.ShareTargetListAdapter
import app.contacts.Attachable
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.FormBaseBinding
import app.layout.repository.ShareTargetType
import app.patterns.RegexPatterns
import app.res.R
import app.res.ReleasableParcelable
import app.util2.ImageUtil
import app.util2.getParcelableCompat
import app.util2.getScreenSize
import app.util2.getString2
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.launchMain
import app.util2.pxToDp
import app.util2.setAdjustResize
import app.util2.show
import app.util2.showAppToast
import app.util2.showKeyboard
import app.viewmodel.factory.PortalLayoutViewModelFactory
import audio.ui.dpToPx
import com.zoho.zohoflow.layoutUsersAndTeams.viewModel.InviteLayoutUsersViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import portal.model.Role
import portal.model.Team
import portal.model.User

class InviteUsersFragment : BaseBottomSheetFragment<BasePresenter>() {

    /**
     * The factory reads portalId and layoutId lazily from arguments, so the arguments must be set
     * before the view model is first touched. newInstance does this.
     */
    private val viewModel by viewModels<InviteLayoutUsersViewModel> { getViewModelFactory() }
    private lateinit var listPopupWindow: ListPopupWindow
    private lateinit var binding: FormBaseBinding
    private lateinit var userListPopupAdapter: ShareTargetListAdapter

    val manageUserListener by lazy {
        loadManageUserListener()
    }

    val portalId by lazy {
        loadPortalId()
    }

    val layoutId by lazy {
        loadLayoutId()
    }

    private fun getViewModelFactory(): ViewModelProvider.Factory {
        return PortalLayoutViewModelFactory(portalId, layoutId)
    }

    private fun loadManageUserListener(): ReleasableParcelable? {
        return getParcelableCompat(arguments,
            "manage_user_listener", ReleasableParcelable::class.java)
    }

    private fun loadPortalId(): String {
        // A missing argument becomes an empty id rather than null.
        return arguments?.getString("zso_id") ?: ""
    }

    private fun loadLayoutId(): String {
        return arguments?.getString("layout_id") ?: ""
    }

    /**
     * Width is the screen width in dp less 226dp, converted back to px. A 411dp screen gives
     * 185dp.
     */
    private fun getPopupWidth() =
        (pxToDp(getScreenSize().x) - 226).dpToPx()

    private fun applyPopupWidth() {
        binding.hintText.maxWidth = getPopupWidth()
    }

    private fun createPopup(view: View) = ListPopupWindow(view.context).apply {
        width = 260.dpToPx()
        setBackgroundDrawable(ContextCompat.getDrawable(view.context,
                R.drawable.popup_background))
        anchorView = view
        // A modal popup receives all touch and key input while it is shown.
        isModal = true
    }

    private fun onPopupItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        listPopupWindow.dismiss()
    }

    private fun setupPopup() {
        listPopupWindow.apply {
            setAdapter(userListPopupAdapter)
            setOnItemClickListener(AdapterView.OnItemClickListener {
                    parent: AdapterView<*>, view: View, position: Int, id: Long ->
                onPopupItemClick(parent, view, position, id)
            })
        }
    }

    private fun bindSelectedItem(item: Attachable, type: ShareTargetType) {
        binding.userEmailTv.hideQuietly()
        binding.wholeUser.show()
        viewModel.setListItem(item)
        viewModel.entityType = type
        if (item is User) {
            binding.hintText.text = item.name
            viewModel.endityId = item.userId
            // A user's avatar fills the icon with no padding. Team and role icons below get 4dp
            // padding.
            binding.actionIcon.setPadding(0.dpToPx(), 0.dpToPx(), 0.dpToPx(), 0.dpToPx())
            binding.actionIcon.setImageResource(R.drawable.user_placeholder)
            // The thumbnail loads off the main thread and only touches the view on the main
            // thread. A null bitmap keeps the placeholder.
            val scope = viewLifecycleOwner.lifecycleScope
            scope.launch(Dispatchers.Default) {
                ImageUtil.loadThumbnail(
                    binding.root.context, item.zuid, item.name,
                    binding.actionIcon.layoutParams.width,
                    binding.actionIcon.layoutParams.height,
                    bitmapCallback = { bitmap ->
                        bitmap?.let {
                            scope.launch(Dispatchers.Main) {
                                binding.actionIcon.setImageBitmap(ImageUtil.cropToCircle(bitmap))
                            }
                        }
                    }
                )
            }
        } else if (item is Team) {
            binding.actionIcon.setPadding(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
            binding.hintText.text = item.name
            viewModel.endityId = item.id
            binding.actionIcon.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_team)
            )
        } else if (item is Role) {
            binding.actionIcon.setPadding(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
            binding.hintText.text = item.roleName
            viewModel.endityId = item.roleId
            binding.actionIcon.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_role)
            )
        }
    }

    private fun onEntitySelected(item: Attachable, type: ShareTargetType) {
        bindSelectedItem(item, type)
        activity?.let { activity ->
            activity.hideKeyboardFrom(binding.root)
        }
    }

    private fun onInviteClick(view: View) {
        // "-1" means no user, team or role was picked, so the typed e-mails are invited
        if (viewModel.endityId != "-1") {
            viewModel.inviteEntity {
                // The listener is released only from the invite callback.
                manageUserListener?.release()
            }
            // The sheet closes at once and does not wait for the invite to finish.
            activity?.onBackPressed()
        } else {
            // Duplicate and blank addresses are dropped before checking. Entries are trimmed only
            // for the pattern match.
            val emails = viewModel.userEmailId.split(",").distinct().filter { it.isNotBlank() }
            if (emails.any { email -> !RegexPatterns.EMAIL.matcher(email.trim()).matches() }) {
                binding.tvEditUserEmailIdError.text = getString(R.string.invalid_email)
                binding.tvEditUserEmailIdError.show()
                showAppToast(getString2(R.string.invalid_email))
            } else if (emails.isNotEmpty()) {
                viewModel.inviteEntity {
                    manageUserListener?.release()
                }
                activity?.onBackPressed()
            }
        }
    }

    private fun onCancelClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onSwitchToUserClick(view: View) {
        resetToUserEntry()
    }

    private fun restoreSelectedItem() {
        viewModel.selectedListItem?.let { item ->
            bindSelectedItem(item, viewModel.entityType)
            activity?.let { activity ->
                activity.hideKeyboardFrom(binding.root)
            }
        }
    }

    private fun observeListItems() {
        viewModel.listItems.observe(viewLifecycleOwner) { items ->
            updateListItems(items)
        }
    }

    private fun updateListItems(items: List<Attachable>) {
        userListPopupAdapter.setItems(items)

        if (items.isEmpty()) {
            listPopupWindow.dismiss()
        } else {
            // Posting defers the show until the anchor has been laid out.
            binding.root.post {
                showPopupIfNothingSelected()
            }
        }
    }

    private fun showPopupIfNothingSelected() {
        // The popup shows only while no entity is chosen.
        viewModel.selectedListItem ?: listPopupWindow.show()
    }

    private fun showPopupIfNothingSelectedNow() {
        viewModel.selectedListItem ?: listPopupWindow.show()
    }

    private fun resetToUserEntry() {
        // "-1" sends the next invite down the typed-e-mail path in onInviteClick.
        viewModel.endityId = "-1"
        viewModel.entityType = ShareTargetType.User
        viewModel.setListItem(null)

        binding.wholeUser.hideQuietly()
        binding.userEmailTv.show()
        activity?.let { activity ->
            activity.showKeyboard(binding.userEmailTv)
        }
        // This refills the field with the addresses typed before an entity was picked.
        binding.userEmailTv.setText(viewModel.userEmailId)
    }

    private fun setupClickListeners() {
        binding.titleText.setOnClickListener { onInviteClick(it) }
        binding.subtitleText.setOnClickListener { onCancelClick(it) }
        binding.iconView.setOnClickListener { onSwitchToUserClick(it) }
    }

    private fun setupEmailField() {
        binding.userEmailTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears a shown invalid-email error.
                binding.tvEditUserEmailIdError.hideQuietly()
                viewModel.emailTyped(s.toString())
            }
        })

        binding.userEmailTv.setOnFocusChangeListener { view, hasFocus ->
            val items = viewModel.listItems.value ?: return@setOnFocusChangeListener
            if (hasFocus && items.isNotEmpty()) {
                binding.root.post {
                    showPopupIfNothingSelectedNow()
                }
            } else {
                listPopupWindow.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // bind returns null for a layout without data binding, and the !! then throws.
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.invite_layout_users, container, false))!!
        activity?.let { it.setAdjustResize() }
        listPopupWindow = createPopup(binding.parentLayout)
        userListPopupAdapter = ShareTargetListAdapter { item, type ->
            onEntitySelected(item, type)
        }

        // This raises the selected-entity row above its siblings so it draws on top.
        binding.wholeUser.translationZ = 2f
        // The view model outlives the view, so a recreated view shows the entity picked before.
        restoreSelectedItem()
        observeListItems()
        setupClickListeners()
        setupPopup()
        setupEmailField()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            activity.showKeyboard(binding.userEmailTv)
        }
        // The width is applied after the first layout pass.
        binding.root.post {
            applyPopupWidth()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            portalId: String,
            layoutId: String,
            manageUserListener: ReleasableParcelable
        ) = InviteUsersFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in loadLayoutId, loadPortalId and
                    // loadManageUserListener.
                    putString("layout_id", layoutId)
                    putString("zso_id", portalId)
                    putParcelable("manage_user_listener", manageUserListener)
                }
        }
    }
}
