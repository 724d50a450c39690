/*
 * Shows a list of portals in a bottom sheet and reports which one the user picks. onCreate gets
 * the presenter, restoring it from PresenterCache when there is saved state and otherwise
 * providing a new one. onCreateView builds the RecyclerView and a PortalAdapter that calls back
 * into this fragment. The presenter pushes data through showItems, a tap reaches the presenter
 * through onSelected, and the presenter's showMessage passes the chosen portal id on to mListener.
 */
package app.filter.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.portal.presenters.PortalListPresenter
import app.portal.ui.PortalAdapter
import app.res.LayoutIds
import app.res.ResourceIds
import com.zoho.zohoflow.ServiceFactory

class PortalListFragment : BaseBottomSheetFragment<PortalListPresenter>(), FilterViewHolder.OnItemClickListener, FilterListView {

    private var recyclerView: RecyclerView? = null
    private var portalAdapter: PortalAdapter? = null
    
    companion object {
        @JvmStatic
        fun newInstance(): PortalListFragment {
            val fragment = PortalListFragment()
            val args = Bundle()
            return fragment
        }
    }


    override fun showLoading() {

    }

    /**
     * Both setters use safe calls, so items sent before onCreateView has created the adapter are
     * dropped. The first call attaches the adapter to the list; later calls keep it attached and
     * only ask it to redraw every row.
     */
    override fun showItems(portals: List<Any?>, currentPortalId: String) {
        portalAdapter?.setItems(portals)
        portalAdapter?.setPortalId(currentPortalId)
        if(recyclerView?.adapter == null) {
            if (recyclerView != null) {
                recyclerView?.adapter = portalAdapter
            }
        }else{
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onSelected(portalId: String) {
        presenter.search(portalId)
    }

    override fun onSetup() {
        titleState.set("Portal List");
        expandedState.set(false)
    }

    override fun showMessage(portalId: String) {
        mListener.onPortalSelected(portalId)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            presenter = ServiceFactory.providePortalListPresenter()
        } else {
            // If the cache returns null for this saved state, a new presenter is provided, as on a
            // fresh start.
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState) as PortalListPresenter? ?:
                    ServiceFactory.providePortalListPresenter()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutIds.fragmentPortalList, container, false)
        DataBindingUtil.bind<ViewDataBinding>(view)
        recyclerView = view.findViewById<View>(ResourceIds.portalRecyclerView) as RecyclerView
        val close = view.findViewById<ImageView>(ResourceIds.closeButton)!!
        close.setOnClickListener { activity?.onBackPressed() }
        val manager = LinearLayoutManager(context)
        recyclerView?.layoutManager = manager
        // The adapter is created here but is only attached to the list by the first showItems
        // call.
        portalAdapter = PortalAdapter(this)
        return view
    }
}
