/*
 * Shows the job's comments as a list, one row per JobRequest. Each bind gives the row's
 * CommentViewHolder a new CommentAttachmentPresenter for its comment, and recycling calls
 * unbindPresenter, so a presenter is attached only while its row is bound.
 */
package app.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.comments.attachment.CommentAttachmentPresenter
import app.request.JobRequest
import comments.CommentViewHolder

/**
 * The job's comments, one row each; taps on a row, its links and its attachments go to the
 * listener.
 */
class CommentListAdapter(private val listener: CommentListener) : RecyclerView.Adapter<CommentViewHolder>() {

    interface CommentListener {
        fun onAttachmentClicked(commentId: String, selectedAttachmentId: String)

        fun onLinkClicked(url: String)

        fun onCommentSelected(comment: JobRequest)
    }

    private var comments: List<JobRequest> = ArrayList()

    /**
     * The given list is kept by reference rather than copied, and notifyDataSetChanged rebinds
     * every row instead of diffing.
     */
    fun setComments(comments: List<JobRequest>) {
        this.comments = comments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder =
        CommentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.comments, parent, false), listener)

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bindPresenter(CommentAttachmentPresenter(comments[position]))
    }

    override fun onViewRecycled(holder: CommentViewHolder) {
        super.onViewRecycled(holder)
        holder.unbindPresenter()
    }
}
