/*
 * A bottom sheet that lets the user pick a service and fill in its request form, showing child
 * fragments in R.id.root. On first creation it posts RequestGoBackUi, which shows a service list
 * or search screen and, when a service id was passed, starts loading that service through the view
 * model and presenter. The presenter answers through showConfirmation, showError, refresh and
 * hideLoading, which push ServiceDetailFragment, fall back to the chooser, or toggle the loader
 * and the host's colors. The title and draft footer follow view model LiveData observed in
 * onCreateView. Back, menu and title clicks act on the top child only when it is a
 * ServiceDetailFragment.
 */
package app.addrequest.ui

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.AddJobAnalytics
import app.analytics.DraftJobsAnalytics
import app.R
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import colors.ColorEnums
import com.zoho.zohoflow.MainActivity
import com.zoho.zohoflow.ServiceFactory
import com.zoho.zohoflow.services.viewModel.AddRequestViewModel
import app.databinding.MainScreenBinding
import app.portal3.AddRequestPresenter
import services.ServiceListFragment
import app.theme.ThemeManager
import app.util2.CustomViewHelper
import app.util2.PrefsHelper
import app.util2.fadeIn
import app.util2.PrefsUtils.getCurrentServiceSingular
import app.util2.getTopFragment
import app.util2.hideKeyboardFrom
import app.util2.hideQuietly
import app.util2.isNetworkConnected
import app.util2.popBackStackIfPossible
import app.util2.popBackStackSafely
import app.util2.replaceFragment
import app.util2.show
import app.util2.showToastRes

class AddRequestFragment : BaseBottomSheetFragment<AddRequestPresenter>(),
    ServiceDialogView, ServiceCallback, ListActions {
  /**
   * Set in onCreate from the "zso_id" argument, or else the stored current portal id, so it must
   * not be read before onCreate.
   */
  lateinit var portalId: String

  /**
   * The clicked view is ignored; when onBack handles nothing, the activity's own back runs
   * instead.
   */
  private fun systemBackFragment(view: View?) {
    if (!onBack()) activity?.onBackPressed()
  }

  /**
   * The sheet's back, from its arrow or the system's: an open form offers to keep its draft first;
   * otherwise, while a custom view is selected (a shortcut's), back goes to the host and no fragment
   * is popped. False when neither applies, leaving the host's own back (a pop) to run.
   */
  fun onBack(): Boolean {
    context?.hideKeyboardFrom(mBinding.frame)
    val childFragmentManager = getChildFragmentManager()
    if (childFragmentManager.getTopFragment() is ServiceDetailFragment) {
      (childFragmentManager.getTopFragment() as ServiceDetailFragment).dismiss2()
    } else if (CustomViewHelper.hasSelectedView()) {
      host?.showProgressCode(5)
    } else {
      return false
    }
    return true
  }

  /**
   * Read once, on first use; a missing bundle or key gives false, which makes showServiceFragment
   * pick ServiceSearchFragment.
   */
  private val myRequestService: Boolean by lazy {
    arguments?.getBoolean("is_myrequest_service") ?: false
  }

  /**
   * The factory getter reads viewLifecycleOwner, which throws when there is no view lifecycle, so
   * the view model must first be touched once the view is being created (here, by the observers in
   * onCreateView).
   */
  private val addRequestViewModel: AddRequestViewModel by viewModels(
    factoryProducer = { viewModelFactory })

  lateinit var mBinding: MainScreenBinding

  private fun RequestWithdraw(view: View?) {
    context?.hideKeyboardFrom(mBinding.frame)
    submitPortal()
  }

  private val viewModelFactory: ServiceViewModelFactory
    get() {
      // Same portal lookup as onCreate; the !! fails fast if neither source gives an id.
      val zohoPortalID = arguments?.getString("zso_id")
        ?: PrefsHelper.getString("current_portal_id")
      // A missing service id reaches the factory as an empty string, while RequestGoBackUi treats
      // the same null as "no service chosen".
      val serviceId = arguments?.getString(SERVICE_ID_KEY) ?: ""
      return ServiceViewModelFactory(
        zohoPortalID!!, serviceId, viewLifecycleOwner
      )
    }

  private fun addRequest(view: View?) {
    goBackInDetail()
  }

  /**
   * The popup is anchored to shadowView rather than the tapped logo, and the wrapper applies the
   * PopupMenu2 style.
   */
  private fun RequestUiMenu(view: View) {
    val wrapper = ContextThemeWrapper(mBinding.root.context, R.style.PopupMenu2)
    val popup = PopupMenu(wrapper, mBinding.shadowView)
    popup.inflate(R.menu.service_request)
    popup.setOnMenuItemClickListener { item ->
      RequestUiMenuItem(
        item
      )
    }
    popup.show()
  }

  /**
   * Returns true for every item, so even an unmatched id counts as handled and the popup closes.
   */
  private fun RequestUiMenuItem(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.add_request -> AddRequest()
    }
    return true
  }

  /**
   * Always shows the chooser first; with a service id and a network connection, the detail load
   * then starts on top of it. For example, newInstance("42") online ends up calling
   * onServiceUpdated(portalId, "42").
   */
  private fun RequestGoBackUi() {
    showServiceFragment(portalId)
    val bundle = arguments
    if (bundle != null) {
      val serviceId = bundle.getString(SERVICE_ID_KEY)
      // No service id (the newInstance default) only sets the generic "add" title from the current
      // singular service name.
      if (serviceId == null) {
        addRequestViewModel.setSingularName(getString(R.string.add_job, getCurrentServiceSingular()))
        return
      }
      if (isNetworkConnected) {
        AddJobAnalytics.accessedAddJobFromServiceList()
        onServiceUpdated(portalId, serviceId)
      } else {
        // Offline, the chooser stays visible and only the toast explains why the service was not
        // opened.
        showToastRes(R.string.internet_error)
      }
    }
  }

  private fun showServiceFragment(portalId: String) {
    if (myRequestService) replaceFragment(
      childFragmentManager,
      ServiceListFragment.newInstance(portalId),
      "Add My Request",
      R.id.root,
      false
    ) else {
      // The trailing flag is false here but true for the detail in showConfirmation;
      // ChannelCreationFailure later pops that detail to return here.
      replaceFragment(
        childFragmentManager,
        ServiceSearchFragment.newInstance(portalId),
        "Choose Service",
        R.id.root,
        false
      )
    }
  }

  /**
   * Does nothing beyond analytics when the host activity is not MainActivity.
   */
  private fun submitPortal() {
    DraftJobsAnalytics.viewDraftJobsList()
    (activity as? MainActivity)?.showHint2Draft(portalId)
  }

  private fun delayedPop() {
    dismiss2()
  }

  /**
   * Both host colors return to NORMAL only while attached, but the loader is hidden either way.
   */
  override fun hideLoading() {
    val context = context
    if (context != null) {
      host?.showErrorCode(
        ThemeManager.instance.resolveThemeColor(context, ColorEnums.NORMAL)
      )
      host?.showMessageCode(
        ThemeManager.instance.resolveThemeColor(context, ColorEnums.NORMAL)
      )
    }
    mBinding.updateLoader.hideQuietly()
  }

  /**
   * A non-empty list shows the draft row with its size and the plural job name, e.g. three drafts
   * give "3" and that plural; an empty list hides the row.
   */
  private fun menuItemVisibility(list: List<*>?) {
    if (list!!.isNotEmpty()) {
      mBinding.rlDraft.show()
      mBinding.footerText.text = getString(
        R.string.drafts_count,
        list.size.toString(),
        PrefsHelper.getString("current_job_plural")
      )
    } else {
      mBinding.rlDraft.hideQuietly()
    }
  }

  private fun setTitleText(text: String?) {
    mBinding.tvAddReqTitle.text = text
  }

  /**
   * True only when the argument exists and is set to true; newInstance never sets it.
   */
  private fun hasAppLinkArgument(): Boolean {
    val arguments = arguments
    return arguments != null && arguments.getBoolean(
      "is_from_app_link", false
    )
  }

  /**
   * Reached through retry: hides the form area, resets the title and pops the detail so the
   * chooser shows again.
   */
  private fun ChannelCreationFailure() {
    mBinding.contentLayout.visibility = View.INVISIBLE
    addRequestViewModel.setSingularName(getString(R.string.add_job, getCurrentServiceSingular()))
    mBinding.tvAddReqTitle.fadeIn()
    getChildFragmentManager().popBackStackIfPossible()
  }

  /**
   * The presenter's success path: the form area, hidden on failure, is made visible before the
   * detail is pushed.
   */
  override fun showConfirmation(portalId: String, serviceId: String) {
    mBinding.contentLayout.visibility = View.VISIBLE
    replaceFragment(
      childFragmentManager,
      ServiceDetailFragment.newInstance(portalId, serviceId),
      "Detail_fragment",
      R.id.root,
      true
    )
  }

  override fun showEmpty() {
    // Not implemented
  }

  override fun retry() {
    ChannelCreationFailure()
  }

  /**
   * Submitting is left to the detail fragment; with the chooser on top this does nothing.
   */
  fun AddRequest() {
    val fragment = childFragmentManager.getTopFragment()
    if (fragment is ServiceDetailFragment) {
      fragment.submitForm()
    }
  }

  fun goBackInDetail() {
    val fragment = childFragmentManager.getTopFragment()
    if (fragment is ServiceDetailFragment) {
      fragment.resetViewModel()
    }
  }

  /**
   * The view model load and title fade run first; the presenter's reply later arrives through
   * showConfirmation or showError.
   */
  override fun onServiceUpdated(portalId: String, serviceId: String) {
    AddJobAnalytics.accessedAddJobDirectlyFromService()
    addRequestViewModel.loadServiceDetail(serviceId)
    mBinding.tvAddReqTitle.fadeIn()
    presenter.fetchServiceDetail(portalId, serviceId)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val context = context
    if (context != null) {
      host?.showMessageCode(
        ThemeManager.instance.resolveThemeColor(context, ColorEnums.NORMAL)
      )
    }
    portalId = arguments?.getString("zso_id") ?: PrefsHelper.getString("current_portal_id")
    // On recreation the cached presenter is reused; if the cache returns null, a new one is made,
    // as on a fresh start.
    presenter =
      if (savedInstanceState == null) ServiceFactory.provideAddRequestPresenter()
      else (PresenterCache.getInstance()
          .restorePresenter(savedInstanceState) as AddRequestPresenter?)
          ?: ServiceFactory.provideAddRequestPresenter()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The base class's returned view is discarded; this fragment inflates its own layout.
    super.onCreateView(inflater, container, savedInstanceState)
    val view = inflater.inflate(
      R.layout.add_request_activity, container,
      false
    )
    mBinding = DataBindingUtil.bind(view)!!
    // Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
    // re-added on the next onCreateView.
    addRequestViewModel.welraVioList.observe(
      viewLifecycleOwner, Observer { list -> menuItemVisibility(list) })
    addRequestViewModel.currentLayoutSingularName.observe(
      viewLifecycleOwner, Observer { setTitleText(it) }
    )
    mBinding.backButton.setOnClickListener { systemBackFragment(it) }
    mBinding.rlDraft.setOnClickListener { RequestWithdraw(it) }
    mBinding.titleText.setOnClickListener { addRequest(it) }
    mBinding.logo.setOnClickListener { RequestUiMenu(it) }
    // Only on a fresh start: after a restore the child FragmentManager brings back the chooser or
    // detail itself. post defers the step until the frame's queued work runs.
    if (savedInstanceState == null) {
      mBinding.frame.post { RequestGoBackUi() }
    }
    return view
  }

  /**
   * On leaving, the host gets NORMAL for errors and MESSAGE for messages, while onCreate and
   * hideLoading set messages to NORMAL.
   */
  override fun onDestroy() {
    val context = context
    if (context != null) {
      host?.showErrorCode(
        ThemeManager.instance.resolveThemeColor(context, ColorEnums.NORMAL)
      )
      host?.showMessageCode(
        ThemeManager.instance.resolveThemeColor(context, ColorEnums.MESSAGE)
      )
    }
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        activity?.onBackPressed()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // contentLayout visibility is not saved, so it is shown again when the restored top child is
    // the detail.
    if (savedInstanceState != null) {
      val childFragmentManager = getChildFragmentManager()
      if (childFragmentManager.getTopFragment() is ServiceDetailFragment) {
        mBinding.contentLayout.visibility = View.VISIBLE
      }
    }
    context?.hideKeyboardFrom(mBinding.backButton)
  }

  override fun showError() {
    // From an app link, a failure closes the whole sheet after a short delay instead of falling
    // back to the chooser.
    if (hasAppLinkArgument()) {
      mBinding.root.postDelayed({ delayedPop() }, 120L)
    } else {
      retry()
    }
  }

  override fun refresh() {
    // The no-op listener keeps taps on the visible loader from reaching the views beneath it.
    mBinding.updateLoader.setOnClickListener { onUpdateLoaderClick(it) }
    val context = context
    if (context != null) {
      host?.showErrorCode(ContextCompat.getColor(context, R.color.colorP))
      host?.showMessageCode(ContextCompat.getColor(context, R.color.colorP))
    }
    mBinding.updateLoader.show()
  }

  private fun onUpdateLoaderClick(view: View?) {
    // Swallows clicks while the loader is shown.
  }

  /**
   * Pops the activity's back stack, not the child one, so the whole sheet goes away.
   */
  override fun dismiss2() {
    activity?.supportFragmentManager?.popBackStackSafely()
  }

  companion object {
    /**
     * Shared by both factories and read back in viewModelFactory and RequestGoBackUi.
     */
    private val SERVICE_ID_KEY = "service_id"

    fun getServiceIdKey(): String {
      return SERVICE_ID_KEY
    }

    /**
     * JvmOverloads gives Java callers the shorter overloads too. No portal id is stored, so the
     * fragment uses the stored current portal id.
     */
    @JvmStatic
    @JvmOverloads
    fun newInstance(
      serviceId: String? = null,
      isMyRequestService: Boolean = false
    ): AddRequestFragment {
      val serviceFragment = AddRequestFragment()
      val argument = Bundle()
      argument.putString(getServiceIdKey(), serviceId)
      argument.putBoolean("is_myrequest_service", isMyRequestService)
      serviceFragment.arguments = argument
      return serviceFragment
    }

    @JvmStatic
    fun newInstanceForAppLink(
      portalId: String,
      serviceId: String,
      isFromAppLink: Boolean
    ): AddRequestFragment {
      val serviceFragment = AddRequestFragment()
      val argument = Bundle()
      argument.putString("zso_id", portalId)
      argument.putString(getServiceIdKey(), serviceId)
      // newInstanceForAppLink never sets "is_myrequest_service", so such a fragment shows
      // ServiceSearchFragment.
      argument.putBoolean("is_from_app_link", isFromAppLink)
      serviceFragment.arguments = argument
      return serviceFragment
    }
  }
}
