/*
 * Shows an incoming deep link inside a bottom sheet, either as a list fragment embedded in the
 * sheet or by handing the URL to another app. onCreateView binds the layout and sets up the sheet
 * behavior. When the child back stack is empty, it classifies the URL through BlueprintDeepLinks
 * and routes it. Job, user and service links add a list fragment to the sheet's container, while
 * custom-view links first fetch details through DeepLinkingViewModel and route when its LiveData
 * emits. Sheet state changes update MainActivity's initialized flag and navigation, and hiding the
 * sheet pops the activity's fragment back stack.
 */
package com.zoho.zohoflow.deepLinking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.addrequest.ui.ServicesFragment
import app.analytics.DeeplinkAnalytics
import app.blueprint.ReportListFragment
import app.contacts.AppException
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.customview3.CustomView
import app.databinding.SheetBaseBinding
import app.jobdetail.JobDetailFragment
import app.joblist.JobListFragment
import app.joblist.MyRequestsFragment
import app.notification.NotificationsFragment
import app.search.SearchFragment
import app.settings.SettingsFragment
import users.ui.UsersListFragment
import app.util2.addDismissOverlay
import app.util2.addFragment
import app.util2.dpToPx
import app.util2.doOnPreDraw
import app.util2.getActionBarSize
import app.util2.getPreviousFragment
import app.util2.getTopFragment
import app.util2.hideQuietly
import app.util2.isPortrait
import app.util2.popBackStackSafely
import app.util2.show
import app.util2.showAppToast
import app.util2.showToastRes
import app.util2.PrefsUtils
import app.viewmodel3.DeepLinkViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.zoho.zohoflow.MainActivity
import com.zoho.zohoflow.R
import kotlin.math.roundToInt

class DeepLinkingFragment : BaseBottomSheetFragment<BasePresenter>() {
    private lateinit var mBinding: SheetBaseBinding
    private lateinit var mCardView: CardView
    /**
     * Created lazily on first access, with the factory reading the URL from arguments, so
     * arguments must already be set, as newInstance does.
     */
    private val viewModel: DeepLinkingViewModel by viewModels {
        DeepLinkViewModelFactory(
            getDeepLinkUrl(),
        )
    }
    /**
     * Holds the fetched custom view's name, which showDeepLinkFragment uses as the sheet title
     * when a custom view id is passed.
     */
    private var currentUrl : String = ""


    /**
     * Asks the topmost child fragment to reload its data. A top child of any other type is left
     * alone.
     */
    private fun refreshChildFragment() {
        val currentChild = childFragmentManager.getTopFragment()
        when(currentChild){
            is JobListFragment -> currentChild.setupList()
            is MyRequestsFragment -> currentChild.refreshList()
            is UsersListFragment -> currentChild.bindViewModel()
        }
    }

    companion object {
        private const val DEEP_LINK_URL = "deepLink_url"

        @JvmStatic
        fun newInstance(deepLinkUrl: String): DeepLinkingFragment {
            val fragment = DeepLinkingFragment()
            val bundle = Bundle().apply {
                putString(DEEP_LINK_URL, deepLinkUrl)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun getDeepLinkUrl(): String {
        // Missing arguments or a missing key both yield an empty string.
        return arguments?.getString(DEEP_LINK_URL, "") ?: ""
    }

    /**
     * The default "-1" marks a plain job-list link with a fixed localized title. Any other value
     * is a custom view id, and the title then comes from currentUrl, which handleCustomView sets
     * before calling here.
     */
    private fun showDeepLinkFragment(link: String, customViewId: String = "-1") {
        hideLoading()

        val jobListFragment: Fragment
        val type: String

        if (customViewId != "-1") {
            DeeplinkAnalytics.customViewJobsUrlClicked()
            setTitle(currentUrl)
            jobListFragment = JobListFragment.newInstanceWithCvId(link, customViewId, true)
            type = JobListFragment.JOB_LIST_TYPE
        } else {
            DeeplinkAnalytics.jobListUrlClicked()
            val listTitle = getString(R.string.app_requests, PrefsUtils.getCurrentJobPlural())
            setTitle(listTitle)
            jobListFragment = JobListFragment.newInstanceFromAppLink(link, true)
            type = JobListFragment.JOB_LIST_TYPE
        }

        // Adding to the child back stack makes backStackEntryCount non-zero, which onCreateView
        // checks so a recreated view does not route the link a second time.
        childFragmentManager.addFragment(
            jobListFragment,
            type,
            R.id.sheet_fragment_container,
            addToBackStack = true
        )

        // The refresh is posted with an 80 ms delay instead of being called directly, so it runs
        // after this method returns and the add has had a chance to take effect.
        mBinding.sheet.postDelayed({
            refreshChildFragment()
        }, 80L)
    }


    /**
     * Used only for links the sheet does not display itself. With no handler app a toast is shown,
     * and once another activity starts the sheet is hidden, which pops it through the STATE_HIDDEN
     * callback.
     */
    private fun createCallbacks(): BlueprintDeepLinks.DeepLinkListener {
        return object : BlueprintDeepLinks.DeepLinkListener {
            override fun onChooserShown() {
            }
            override fun onNoHandler() {
                showToastRes(R.string.app_noAppFoundToOpenUrl)
            }

            override fun onActivityStarted() {
                dismiss()
            }
        }
    }

    private fun showServicesFragment(link: String) {
        hideLoading()
        setTitle(PrefsUtils.getCurrentServicePlural())
        val servicesFragment = ServicesFragment.newInstanceFromAppLink(link, true)
        val type = "Services"
        childFragmentManager.addFragment(servicesFragment, type, R.id.sheet_fragment_container, addToBackStack = true)
        DeeplinkAnalytics.layoutListUrlClicked()
        mBinding.sheet.postDelayed({
            refreshChildFragment()
        }, 80L)
    }

    /**
     * Routes on the integer type from classifyLink: 1 goes to the job list, 2 to users, 3 to
     * services, 7 to the asynchronous custom-view lookup, and any other value is opened outside
     * the app.
     */
    private fun handleDeepLink(url: String) {
        val linkType = BlueprintDeepLinks.INSTANCE.classifyLink(url)
        val link = BlueprintDeepLinks.INSTANCE.buildBlueprintPath(url,linkType)

        when (linkType) {
            1 -> showDeepLinkFragment(link)
            2 -> showUserList(link)
            3 -> showServicesFragment(link)
            // Passes the raw URL, because handleCvLink classifies it and builds the path again
            // itself.
            7 -> handleCvLink(url)
            else -> BlueprintDeepLinks.openDeepLink(requireActivity(), url, createCallbacks())
        }
    }

    /**
     * The result arrives later through the view model's customView or errorMessage LiveData.
     * observeViewModel must therefore be registered first, which onCreateView does before calling
     * handleDeepLink.
     */
    private fun handleCvLink(url: String) {
        val linkType = BlueprintDeepLinks.INSTANCE.classifyLink(url)
        val blueprintPath = BlueprintDeepLinks.INSTANCE.buildBlueprintPath(url,linkType)
        val deepLinkSegment = BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(url,linkType)
        viewModel.fetchCvInfo(blueprintPath, deepLinkSegment)
    }

    private fun setTitle(title: String) {
        mBinding.title.text = title
    }

    override fun hideLoading() {
        val progressBar = mBinding.progress
        progressBar.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * Keeps the progress indicator visible after the base empty state, until a route calls
     * hideLoading or an error hides it.
     */
    override fun showEmptyState() {
        super.showEmptyState()
        mBinding.progress.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The !! throws if the inflated layout has no data binding.
        mBinding = DataBindingUtil.bind(
            inflater.inflate(
                R.layout.deep_link_fragment,
                container, false
            )
        )!!
        mBinding.lifecycleOwner = this
        // The overlay view returned here is made visible again once the sheet reaches the
        // half-expanded state.
        sheetView = (mBinding.sheet as ViewGroup).addDismissOverlay(
            activity?.supportFragmentManager,
            mListener
        )
        // Both buttons only hide the sheet. Popping the back stack happens in the STATE_HIDDEN
        // callback, so every close goes through the same path.
        mBinding.backButton.setOnClickListener { bottomSheetBehavior.state = STATE_HIDDEN }
        mBinding.closeButton.setOnClickListener {
            bottomSheetBehavior.state = STATE_HIDDEN
        }
        // setupBottomSheet must run here because it assigns bottomSheetBehavior, which
        // onViewCreated uses immediately afterwards.
        showEmptyState()
        setupBottomSheet()
        val url = getDeepLinkUrl()
        // Routes only on a fresh child back stack. After recreation the restored child fragment is
        // kept and only the loading indicator is hidden.
        if (childFragmentManager.backStackEntryCount == 0) {
            observeViewModel(url)
            handleDeepLink(url)
        } else {
            hideLoading()
        }
        return mBinding.sheet
    }

    /**
     * Assigns contentContainer and bottomSheetBehavior for the base class. With skipCollapsed set,
     * a hiding sheet does not stop at the collapsed state on the way down.
     */
    private fun setupBottomSheet() {
        contentContainer = mBinding.sheet.findViewById(R.id.bottom_sheet)
        val behavior = BottomSheetBehavior.from(contentContainer)
        bottomSheetBehavior = behavior
        mCardView = mBinding.sheet.findViewById<CardView>(R.id.sheet_card_view)!!
        behavior.isHideable = true
        behavior.isFitToContents = true
        behavior.skipCollapsed = true
        // Deferred to pre-draw because the peek height depends on the sheet's measured height,
        // which is zero before layout.
        mBinding.sheet.doOnPreDraw { updatePeekHeight(behavior) }
        behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // If the fragment beneath is one of the listed top-level screens, MainActivity
                    // is marked uninitialized and re-prepares its navigation before this sheet is
                    // popped.
                    STATE_HIDDEN -> {
                        activity?.supportFragmentManager?.let {
                            val previousFragment =
                                it.getPreviousFragment()
                            when (previousFragment) {
                                is UsersListFragment, is ServicesFragment, is JobListFragment, is MyRequestsFragment, is ReportListFragment, is SettingsFragment -> {
                                    (activity as MainActivity?)!!.initialized = false
                                    (activity as MainActivity?)!!.onPrepareNavigation()
                                }
                            }
                            it.popBackStackSafely()
                        }
                    }

                    // Marks MainActivity initialized only when exactly one entry is on the
                    // activity back stack.
                    STATE_COLLAPSED -> {
                        activity?.let {
                            if (it.supportFragmentManager.backStackEntryCount == 1) {
                                (activity as MainActivity?)!!.initialized = true
                            }
                        }
                    }

                    STATE_HALF_EXPANDED -> {
                        activity?.let {
                            if (it.supportFragmentManager.backStackEntryCount == 1) {
                                (activity as MainActivity?)!!.initialized = true
                            }
                        }
                        // The dismiss overlay from onCreateView is shown whenever the sheet
                        // settles half-expanded.
                        sheetView.visibility = View.VISIBLE
                    }
                }
            }

            // Forwards the slide offset to whatever lies beneath. Search and notification screens
            // receive it directly, and the listed top-level screens drive MainActivity's drawer
            // slide.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (activity != null) {
                    val prevFragment = activity!!.supportFragmentManager.getPreviousFragment()
                    if (prevFragment is SearchFragment || prevFragment is NotificationsFragment) {
                        if (prevFragment is NotificationsFragment) {
                            prevFragment.onSlideOffset(slideOffset)
                        }
                        if (prevFragment is SearchFragment) {
                            prevFragment.onSlideOffsetChanged(slideOffset)
                        }
                    }
                    if (activity?.supportFragmentManager != null) {
                        val prevFragment =
                            activity!!.supportFragmentManager.getPreviousFragment()
                        when (prevFragment) {
                            is UsersListFragment, is ServicesFragment, is JobListFragment, is MyRequestsFragment, is ReportListFragment, is SettingsFragment -> {
                                (activity as MainActivity?)!!.onDrawerSlide(
                                    slideOffset
                                )
                            }
                        }
                    }
                }
            }
        }
        )
    }

    /**
     * Example at 3 px per dp with a 2000 px sheet, a 150 px action bar and a search screen beneath
     * in portrait: 2000 − 150 − 90 (30 dp) − 114 (38 dp) = 1646 px. With nothing beneath, only
     * navigation is prepared and the peek height is left unchanged.
     */
    private fun updatePeekHeight(behavior: BottomSheetBehavior<*>){
        var extraSpace = 30.dpToPx()
        if (activity != null) {
            val prevFragment = activity?.supportFragmentManager!!.getPreviousFragment()
            if (prevFragment == null) {
                (activity as MainActivity?)!!.onPrepareNavigation()
            } else {
                var bottomSpace = 0
                var prevbehavior: BottomSheetBehavior<*>? = null
                if (prevFragment is SearchFragment || prevFragment is NotificationsFragment) {
                    if (isPortrait()) {
                        bottomSpace = 38.dpToPx()
                    }
                }
                if (prevFragment is BaseBottomSheetFragment<*>) {
                    prevbehavior = prevFragment.bottomSheetBehavior
                }
                // An expanded bottom sheet beneath shrinks the margin to 6 dp and drops the bottom
                // space. Beneath a job detail, the peek height instead matches that fragment's
                // view height, or this sheet's own height if it has no view.
                if (prevFragment is BaseBottomSheetFragment<*> && prevbehavior?.state == STATE_EXPANDED) {
                    extraSpace = 6.dpToPx()
                    bottomSpace = 0
                    if (prevFragment is JobDetailFragment) {
                        val jobView: View? = prevFragment.view
                        var jobHeight = mBinding.sheet.height
                        if (jobView != null) {
                            jobHeight = jobView.height
                        }
                        behavior.peekHeight = jobHeight
                        return
                    }
                }
                val screenHeightBase = mBinding.sheet.height
                val actionBarHeight = activity?.let { it.getActionBarSize() }!!
                val screenHeight =
                    screenHeightBase - actionBarHeight - extraSpace - bottomSpace
                // screenHeight is already an Int, so the float round trip leaves it unchanged.
                behavior.peekHeight = screenHeight.toFloat().roundToInt()
            }
        }
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
     * registered again when onCreateView routes once more.
     */
    private fun observeViewModel(url: String) {
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            handleLoadResult(it)
        }
        viewModel.customView.observe(viewLifecycleOwner) {
            handleCustomView(url, it)
        }

    }

    private fun showUserList(link: String) {
        hideLoading()
        setTitle(getString(R.string.app_users))
        val usersListFragment = UsersListFragment.newInstance(link, true)
        val type = "user list fragment"
        childFragmentManager.addFragment(usersListFragment, type, R.id.sheet_fragment_container, addToBackStack = true)
        DeeplinkAnalytics.userListUrlClicked()
        mBinding.sheet.postDelayed({
            refreshChildFragment()
        }, 80L)
    }

    /**
     * On a fresh start the sheet begins hidden and is set collapsed in a posted step, so it rises
     * on screen. On restore, the saved state is reapplied and collapsed or half-expanded marks
     * MainActivity initialized.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            bottomSheetBehavior.state = STATE_HIDDEN
            mCardView.post { bottomSheetBehavior.state = STATE_COLLAPSED }
        } else {
            bottomSheetBehavior.state = savedInstanceState.getInt("BottomSheetState")
            if (bottomSheetBehavior.state == STATE_HALF_EXPANDED)
                (activity as MainActivity?)!!.initialized = true
            else if (bottomSheetBehavior.state == STATE_COLLAPSED)
                (activity as MainActivity?)!!.initialized = true
            if (bottomSheetBehavior.state == STATE_HALF_EXPANDED) {
                sheetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Overridden to hide the sheet instead of removing it directly, so the STATE_HIDDEN callback
     * performs the back-stack pop.
     */
    override fun dismiss() {
        bottomSheetBehavior.state = STATE_HIDDEN
    }

    /**
     * A 404 shows a not-found toast and closes the sheet. An error type of 1 keeps the sheet open
     * with the progress hidden and the menu and subtitle shown. Any other error is ignored.
     */
    private fun handleLoadResult(appException: AppException) {
        if (appException.statusCode == 404) {
            val message = getString(R.string.app_notFound)
            showAppToast(message)
            dismiss()
            return
        }
        if (appException.errorType == 1) {
            showToastRes(R.string.app_loadFail)
            mBinding.progress.hideQuietly()
            mBinding.menuButton.show()
            mBinding.subtitle.show()
        }
    }

    /**
     * A null custom view does nothing, which leaves the progress indicator showing.
     */
    private fun handleCustomView(url: String, customView: CustomView?) {
        val linkType = BlueprintDeepLinks.INSTANCE.classifyLink(url)
        if (customView != null) {
            // Set before showDeepLinkFragment runs, because that method reads currentUrl for the
            // title.
            currentUrl = customView.name
            // portalId becomes the list link, and the deep link segment becomes the custom
            // view id.
            showDeepLinkFragment(customView.portalId, BlueprintDeepLinks.INSTANCE.getDeepLinkSegment(url,linkType))
        }
    }
}
