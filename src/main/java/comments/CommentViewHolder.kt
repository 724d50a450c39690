/*
 * Binds one comment card in a list: the comment text with tappable links, the author line, an
 * overflow button and a grid of attachment cells. It implements CommentView, whose methods fill
 * the card, and bindPresenter hands the presenter to the data binding. showItems clears the
 * attachment area and posts layoutAttachments, which sizes cells to the measured width and builds
 * one cell per attachment through createAttachmentView. Taps, long presses and link clicks are
 * reported to the adapter's listener. The handlers that pass the comment need showComment to have
 * run first, since comment is null until then.
 */
package comments

import android.graphics.Bitmap
import android.text.Html
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.analytics.CommentAnalytics
import app.attachment.model.Attachment
import app.comments.attachment.CommentAttachmentPresenter
import app.contacts.BaseViewHolder
import app.contacts.ProgressListener
import app.databinding.CardItemBinding
import app.extensions.CommentListAdapter
import app.form.formatFileSize
import app.request.JobRequest
import app.res.R
import app.util2.AttachmentViews
import app.util2.HtmlUtils
import app.util2.ImageUtil
import app.util2.LogUtils
import app.util2.StringConsumer
import app.util2.dpToPx
import app.util2.isLandscape
import app.util2.setLinkifyListener
import com.zoho.zohoflow.customViewGroup.JobDetailVoiceCustomViewGroup
import com.zoho.zohoflow.notification.RoundedBorderedImageView
import kotlin.math.max

class CommentViewHolder(itemView: View, private val listener: CommentListAdapter.CommentListener) :
    BaseViewHolder(itemView), CommentView {
    fun reset() {

    }

    private val binding: CardItemBinding? = DataBindingUtil.bind(itemView)
    /**
     * These lookups throw at construction if the item layout lacks any of the four ids.
     */
    private val commentText: TextView = itemView.findViewById(R.id.comment_text)!!
    private val userDetailView: TextView = itemView.findViewById(R.id.user_detail_text)!!
    private val actionButton: ImageView = itemView.findViewById(R.id.action_button)!!
    private val avatarView: RoundedBorderedImageView = itemView.findViewById(R.id.avatar_image)!!

    /**
     * Set only by showComment; the tap, long-press and attachment handlers read it with !!.
     */
    private var comment: JobRequest? = null

    init {
        // The long press on the card and the action button report the same comment to the
        // listener; only the analytics event differs.
        binding?.cardRoot?.setOnLongClickListener(this::onLongClick)
        actionButton.setOnClickListener(fun(it: View) {
            // Requires showComment to have run before the button can be tapped, or the !! throws.
            listener.onCommentSelected(comment!!)
            CommentAnalytics.overflowMenuClicked()
        })
    }


    override fun setEditEnabled(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        if (visible) {
            actionButton.visibility = View.VISIBLE
        } else {
            actionButton.visibility = View.GONE
        }
    }

    override fun showUserName(userDetail: String) {
        userDetailView.text = Html.fromHtml(userDetail)

    }

    override fun showComment(comment: JobRequest) {
        this.comment = comment
        // Links are detected for every Linkify type, and each tapped URL is passed to
        // listener.onLinkClicked rather than opened here.
        commentText.text = HtmlUtils.fromHtml(comment.comment)
        commentText.setLinkifyListener(Linkify.ALL, object : StringConsumer {
            override fun accept(deepLinkUrl: String) {
                listener.onLinkClicked(deepLinkUrl)
            }
        })

    }

    fun bindPresenter(presenter: CommentAttachmentPresenter) {
        super.bindPresenter(presenter)
        binding?.setViewModel(presenter)
        // Runs the pending binding now rather than on the next frame, so a recycled row shows the
        // new presenter's data before it is drawn.
        binding?.executePendingBindings()

    }

    override fun unbindPresenter() {
        super.unbindPresenter()
    }

    override fun showItems(items: List<*>) {
        // The cast is unchecked: a list holding anything other than Attachment fails only later,
        // when an element is read as one.
        val commentAttachments = items as List<Attachment>
        // Old cells are removed at once, so a recycled row never shows the previous comment's
        // attachments while the posted layout is pending; an empty list also hides the area.
        binding?.wrapLayout?.removeAllViews()
        if (commentAttachments.isEmpty()) {
            binding?.wrapLayout?.visibility = View.GONE
        } else {
            binding?.wrapLayout?.visibility = View.VISIBLE
            binding?.wrapLayout?.post { layoutAttachments(commentAttachments) }

        }
    }

    private fun layoutAttachments(commentAttachments: List<Attachment>) {
        // This runs from the post in showItems, so the layout has been measured and width is
        // known. It throws if the binding is null. A row bound twice before its posts run clears
        // here too, so the last bind's cells stand alone.
        binding?.wrapLayout?.removeAllViews()
        val width = binding?.wrapLayout?.width!!
        LogUtils.logInfo(
            "comments Holder width",
            "${width / dpToPx(166)}\t${width}${dpToPx(166)}"
        )
        // Each cell takes 166dp: 160dp of content plus a 3dp margin on each side. At a density of
        // 1, a width of 400 gives 2 columns, and the leftover 400 % 166 = 68 is split as 34 per
        // column, so cells are 194 wide. A width under 166 still gets one column.
        val numColumns = max(width / dpToPx(166), 1)
        val v =
            dpToPx(160) + ((width % dpToPx(166)) / numColumns)
        for (attachment in commentAttachments) {
            binding?.wrapLayout?.addView(createAttachmentView(attachment, v))
        }
    }


    private fun createAttachmentView(
        attachment: Attachment,
        dimension: Int
    ): ViewGroup {
        val inflater = itemView.context
        val attachmentView: ViewGroup = AttachmentViews.inflateVoiceGroup(inflater)

        // The computed width is used only in landscape; in portrait each cell wraps its content
        // and the spread width is ignored.
        if (isLandscape()) {
            attachmentView.layoutParams = ViewGroup.MarginLayoutParams(dimension,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            attachmentView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        (attachmentView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(dpToPx(3),
            dpToPx(3),
            dpToPx(3),
            dpToPx(3))

        // The cell layout must provide these ids, or the !! lookups throw; the date is hidden and
        // the size is shown in 10sp text.
        val audioView: View = attachmentView.findViewById(R.id.audio_view)!!
        val dateText: TextView = audioView.findViewById(R.id.date_text)!!
        dateText.visibility = View.GONE
        val fileInfoText: View = audioView.findViewById(R.id.audio_view)!!
        val sizeText: TextView = fileInfoText.findViewById(R.id.size_text)!!
        sizeText.textSize = 10.0f
        sizeText.text = formatFileSize(attachment.fileSize)
        val imageView: ImageView = attachmentView.findViewById(R.id.attachment_image)!!
        val nameText: TextView = attachmentView.findViewById(R.id.name_text)!!
        // Audio files are bound by bindVoiceAttachment and get no click handlers here; the cast
        // needs inflateVoiceGroup to have returned a JobDetailVoiceCustomViewGroup.
        if (ImageUtil.isAudioFile(attachment.fileNameValue)) {
            AttachmentViews.bindVoiceAttachment(attachmentView as JobDetailVoiceCustomViewGroup, attachment)
        } else {
            nameText.text = attachment.fileNameValue
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // This category icon stays as the picture for non-image files, and for image files
            // until the thumbnail arrives.
            imageView.setImageResource(ImageUtil.getFileCategory(attachment.fileNameValue))
            // Images load a 38dp thumbnail. Taps report the comment id and attachment key, so
            // showComment must have run first.
            if (ImageUtil.isImageFile(attachment.fileNameValue)) {
                ImageUtil.loadAttachmentThumbnail(
                    itemView.context,
                    attachment,
                    dpToPx(38),
                    dpToPx(38),
                    object : ProgressListener {
                        override fun onProgress(progress: Float) {}
                        // A result that is not a Bitmap clears the image, which also removes the
                        // category icon set above.
                        override fun onComplete(result: Any?) {
                            if (result is Bitmap) {
                                imageView.setImageBitmap(result)
                            } else {
                                imageView.setImageBitmap(null)
                            }
                        }
                    }
                )
                // The cell and its image report the same tap, so either target passes the comment
                // detail and attachment key to the listener.
                attachmentView.setOnClickListener {
                    listener.onAttachmentClicked(comment!!.detail, attachment.attachmentKey)
                }

                imageView.setOnClickListener {
                    listener.onAttachmentClicked(comment!!.detail, attachment.attachmentKey)
                }
            } else {
                if (!ImageUtil.isAudioFile(attachment.fileNameValue)) {
                    // Other files are opened directly; the progress callbacks are empty, so
                    // nothing in this row changes while the file opens.
                    attachmentView.setOnClickListener {
                        ImageUtil.openAttachment(
                            itemView.context,
                            attachment,
                            object : ProgressListener {
                                override fun onProgress(progress: Float) {}
                                override fun onComplete(result: Any?) {}
                            },
                            false
                        )
                    }


                    imageView.setOnClickListener {
                        ImageUtil.openAttachment(
                            itemView.context,
                            attachment,
                            object : ProgressListener {
                                override fun onProgress(progress: Float) {}
                                override fun onComplete(result: Any?) {}
                            },
                            false
                        )
                    }

                }
            }
        }
        return attachmentView
    }


    private fun onLongClick(view: View): Boolean {
        // Requires showComment to have run before a long press, or the !! throws.
        listener.onCommentSelected(comment!!)
        CommentAnalytics.commentLongPressed()
        // Returning false leaves the long press unconsumed by this listener.
        return false
    }
}
