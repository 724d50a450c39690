package ui.customviews

import android.view.View
import androidx.databinding.DataBindingUtil
import app.contacts.BasePresenter
import app.contacts.BaseViewHolder
import app.customview.presenter.CustomViewPresenter
import app.databinding.StatusItemBinding

/**
 * One custom view row. A tap on the row selects the view (id and name), a tap on the star toggles
 * its favorite state (id); both go through the bound CustomViewPresenter.
 */
class CustomViewHolder(
    itemView: View,
    private val selectListener: (String, String) -> Unit,
    private val favoriteListener: (String) -> Unit
) : BaseViewHolder(itemView), CustomViewContract {

    private val binding: StatusItemBinding = DataBindingUtil.bind(itemView)!!

    init {
        itemView.setOnClickListener { (presenter as CustomViewPresenter).refreshHeader() }
        binding.mHeaderIcon.setOnClickListener { (presenter as CustomViewPresenter).refreshTitle() }
    }

    override fun bindPresenter(basePresenter: BasePresenter) {
        binding.setViewModel(basePresenter as CustomViewPresenter)
        binding.executePendingBindings()
        super.bindPresenter(basePresenter)
    }

    override fun updateTitle(customViewId: String) {
        favoriteListener(customViewId)
    }

    override fun updateHeader(customViewId: String, customViewName: String) {
        selectListener(customViewId, customViewName)
    }
}
