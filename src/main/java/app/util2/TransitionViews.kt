
/*
 * Builds the rows of transition views that a job screen shows and wires them to click, countdown
 * and swipe behaviour. populateTransitions is the entry point: it clears the holder, may add a
 * parallel-group header at the top, and then routes each transition to one of four row builders by
 * its flags. Clickable rows come from createButton, and showLoading and hideLoading rely on that
 * button's child layout. Every countdown row shares the single countdownTimer, so starting a new
 * countdown stops the previous one. createSwipeHelper is separate: it turns a swipe on job list
 * rows into a callback and paints the archive backdrop behind the row.
 */
package app.util2

import app.util2.StringUtilsKt.getString2

import app.util2.DateUtilsKt.splitDuration
import app.util2.LogUtils.logInfo
import app.util2.StringUtilsKt.getFormattedString

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.zoho.zohoflow.base.BaseApplication

import app.job.Transition
import app.joblist.JobCardViewHolder
import app.joblist.JobViewHolder
import listener.ClickListener
import res.R

import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

object TransitionViews {
/**
 * Holds the one live countdown Timer; startCountdown cancels it before replacing it, and the
 * attach listener compares by identity to know whether its own timer is still the current one.
 */
private var countdownTimer: Timer? = null

/**
 * Clears the holder and fills it with one centred message at least 120dp tall, so earlier rows
 * never stay beside the empty text.
 */
fun showEmptyState(transitionsHolder: ViewGroup, noTransitionText: String) {
    transitionsHolder.removeAllViews()
    val messageView = TextView(BaseApplication.getInstance())
    messageView.text = noTransitionText
    messageView.setTextColor(ContextCompat.getColor(transitionsHolder.context, R.color.no_transition_text))
    messageView.minHeight = dpToPx(120)
    messageView.gravity = Gravity.CENTER
    messageView.textSize = 16f
    transitionsHolder.addView(messageView, ViewGroup.MarginLayoutParams(-1, -1))
}

fun addSimpleItem(transitionsHolder: ViewGroup, transition: Transition, disabled: Boolean = false) {
    // Inflating with a null root keeps the layout's own root params out of play; the
    // MarginLayoutParams passed to addView decide size and margins.
    val view = LayoutInflater.from(transitionsHolder.context).inflate(R.layout.item_transitions_complete, null, true)
    DataBindingUtil.bind<ViewDataBinding>(view)
    val transitionName = view.findViewById<TextView>(R.id.text_view_transition_name)!!
    transitionName.text = transition.transitionName
    if (disabled) {
            // MULTIPLY darkens the existing background by the disabled colour instead of replacing
            // it.
            view.background.colorFilter = PorterDuffColorFilter(
                getColor(BaseApplication.getInstance().applicationContext, R.color.transition_disabled_background),PorterDuff.Mode.MULTIPLY)
        transitionName.setTextColor(
            getColor(BaseApplication.getInstance().applicationContext, R.color.transition_disabled_text)
        )
    }
    val params = ViewGroup.MarginLayoutParams(-2, -2)
    params.setMargins(dpToPx(2), dpToPx(4), dpToPx(12), dpToPx(4))
    transitionsHolder.addView(view, params)
}

fun addCountdownItem(
    transitionsHolder: ViewGroup,
    transition: Transition,
    transitionEndListener: () -> Unit,
    disabled: Boolean = false,
) {
    val view = LayoutInflater.from(transitionsHolder.context).inflate(R.layout.item_transitions_auto, null, true)
    DataBindingUtil.bind<ViewDataBinding>(view)
    val nameView = view.findViewById<TextView>(R.id.text_view_transition_name)!!
    val token = view.findViewById<TextView>(R.id.token)!!
    nameView.text = transition.transitionName
    // Milliseconds left until the transition ends, measured now; it is negative once the end time
    // has passed.
    val d = transition.transitionEndTime - System.currentTimeMillis()

    val dt = splitDuration(d)
    // A live ticking countdown is used only when the week and day fields are both zero; longer
    // spans get fixed text. For example, 3 days 5 hours gives "3d 5h", and 1 week 2 days 4 hours
    // gives "1w 2d 4h".
    if (dt[0] == 0L && dt[1] == 0L) startCountdown(
        token,
        d,
        transitionEndListener
    ) else if (dt[0] == 0L) token.text = "${dt[1]}d ${dt[2]}h" else token.text =
        "${dt[0]}w ${dt[1]}d ${dt[2]}h"
    val params = ViewGroup.MarginLayoutParams(-2, -2)
    params.setMargins(
        dpToPx(2), dpToPx(4), dpToPx(
        12
    ), dpToPx(4))
    transitionsHolder.addView(view, params)
}

fun addGroupedItem(
    transitionsHolder: ViewGroup,
    transition: Transition,
    transitionClickListener: ClickListener,
    disabled: Boolean = false,
) {
    // LinearLayout params are used because the holder is expected to lay rows out in a
    // LinearLayout; the margins match the other row builders.
    val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-2, -2)

    params.setMargins(dpToPx(2), dpToPx(4), dpToPx(
        12
    ), dpToPx(4))

    val button = createButton(
        transitionsHolder.context, transition.transitionId, transition.transitionName
    ,disabled)
    // The inner button loses its background and clickability so the outer LinearLayout owns both
    // the look and the tap. Child 0 is the label TextView from createButton, which gets tighter
    // padding here.
    with(button) {
        background = null
        isClickable = false
        (getChildAt(0)).setPadding(
            dpToPx(4), 0, dpToPx(
            16
        ), 0)
    }
    val loopIcon = ImageView(transitionsHolder.context)
    loopIcon.setImageResource(R.drawable.ic_loop_transition)
    loopIcon.isClickable = false
    val iconParams = LinearLayout.LayoutParams(-2, -2)
    iconParams.setMargins(dpToPx(10), 0, 0, 0)
    iconParams.gravity = Gravity.CENTER_VERTICAL
    val btnHld = LinearLayout(transitionsHolder.context)
    btnHld.apply {
        background = ContextCompat.getDrawable(context, R.drawable.blue_transition_button_background)
        // Returning false lets the normal click handling run after the elevation change, which
        // makes the row look pressed on down and raised again on up.
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ViewCompat.setElevation(view, 0f)
                MotionEvent.ACTION_UP -> ViewCompat.setElevation(view, 2f)
            }
            false
        }
        addView(loopIcon, iconParams)
        addView(button)
        // Elevation drops to 0 and comes back after 200 ms so a click shows a short press effect
        // before the listener runs.
        setOnClickListener {
            ViewCompat.setElevation(it, 0f)
            it.postDelayed({
                ViewCompat.setElevation(it, 2f)
            }, 200L)
            transitionClickListener.onTransitionClick(it, transition)
        }
        // Disabling the holder stops its click listener from firing, and the shared background is
        // tinted the same way as the other disabled rows.
        if (disabled) {
            isEnabled = false
            background.colorFilter = PorterDuffColorFilter(
                getColor(BaseApplication.getInstance().applicationContext, R.color.transition_disabled_background),PorterDuff.Mode.MULTIPLY)
        }
    }
    transitionsHolder.addView(btnHld, params)
}

/**
 * Returns a header count only when exactly one parallel group already has completed transitions.
 * That count is the size of the group's remaining list. For example, if group A has 1 completed
 * and 3 remaining and group B has none completed, B is dropped and 3 is returned. If both had
 * completed transitions, the result would be 0.
 */
private fun countParallelTransitions(parallelTransitions: List<Transition>): Int {
    val parallelTransitionsMap =
        parallelTransitions.groupBy { it.parallelTransitionGroupId } as LinkedHashMap
    // Only groups that already have completed transitions are counted
    val keysToRemove = mutableListOf<String?>()
    // Only the first transition of each group is checked, which assumes all members carry the same
    // transitionParallelGroup data.
    parallelTransitionsMap.forEach { (k, v) ->
        val completedJoinedParallelCriteria =
            v[0].transitionParallelGroup?.completedTransitions != null && v[0].transitionParallelGroup?.completedTransitions?.isNotEmpty() == true
        if (!completedJoinedParallelCriteria) {
            keysToRemove.add(k)
        }
    }
    // Keys are gathered first and removed afterwards, so the map is never changed while forEach is
    // still walking it.
    keysToRemove.forEach {
        parallelTransitionsMap.remove(it)
    }
    return if (parallelTransitionsMap.size == 1) parallelTransitionsMap.get(
        parallelTransitionsMap.keys.elementAt(
            0
        )
    )?.get(0)?.transitionParallelGroup?.remainingTransitions?.size ?: 0 else  0
}

fun addParallelHeader(transitionsHolder: ViewGroup, parallelTransitions: List<Transition>) {
    val headerCount = countParallelTransitions(parallelTransitions)
    // A count of 0, whether from no qualifying group or from more than one, adds no header at all.
    if (headerCount > 0) {

        val headerView = TextView(transitionsHolder.context)
        with(headerView) {
            setTextColor(ContextCompat.getColor(context, R.color.parallel_header_text))
            textSize = 13f
            minHeight = dpToPx(48)
            gravity = Gravity.CENTER_VERTICAL
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.MIDDLE
            text = getFormattedString(R.string.hf_jf_lb_joined_parallel_your_task_group , headerCount)
        }
        val tableParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        tableParams.setMargins(
            dpToPx(2), 0, dpToPx(
                12
            ), dpToPx(4)
        )
        val infoIcon = ImageView(transitionsHolder.context)
        infoIcon.setImageResource(R.drawable.ic_circle_exclamation)
        val iconParams = ViewGroup.MarginLayoutParams(-2, -2)
        iconParams.setMargins(0, 0, dpToPx(6), 0)
        val infoHld = LinearLayout(transitionsHolder.context)
        infoHld.apply {
            addView(infoIcon,iconParams)
            addView(headerView)
        }
        // Index 0 puts the header above every transition row, even though populateTransitions
        // calls this before the rows are added.
        transitionsHolder.addView(infoHld, 0, tableParams)

    }
}

fun addPlainItem(
    transitionsHolder: ViewGroup,
    transition: Transition,
    transitionClickListener: ClickListener,
    disabled: Boolean = false,
) {
    val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-2, -2)
    params.setMargins(
        dpToPx(2),
        dpToPx(4),
        dpToPx(12),
        dpToPx(4)
    )
    transitionsHolder.addView(
        createClickableButton(
            transitionsHolder.context,
            transition,
            transitionClickListener,
            disabled = disabled
        ), params
    )
}

fun populateTransitions(
    transitionsHolder: ViewGroup,
    disabled: Boolean = false,
    transitions: List<Transition>,
    autoTransitionEndListener: () -> Unit,
    transitionClickListener: ClickListener
) {
    with(transitionsHolder) {
        removeAllViews()
        // Only transitions with a non-null group id go to the header count; blank or literal
        // "null" ids are still included here.
        val parallelTransitions = transitions.filter {
            it.parallelTransitionGroupId != null
        }

        addParallelHeader(this, parallelTransitions)

        // Descending on a Boolean puts completed transitions first, and the stable sort keeps the
        // input order within each half.
        for (transition in transitions.sortedByDescending {
            it -> it.isCompleteFlag
        }) {
            // The order of branches matters: an automatic transition gets a countdown even if it
            // is also complete, and a completed one is never shown as grouped.
            when {
                transition.isAutomatic ->
                    addCountdownItem(
                        this,
                        transition,
                        autoTransitionEndListener,
                        disabled = disabled
                    )

                transition.isCompleteFlag -> addSimpleItem(
                    this,
                    transition,
                    disabled = disabled
                )

                // A group id counts only when it is non-blank and not the literal text "null"; any
                // other transition falls through to a plain clickable button.
                transition.parallelTransitionGroupId != null && !transition.parallelTransitionGroupId!!.isBlank() && transition.parallelTransitionGroupId != "null"  ->
                    addGroupedItem(
                        this,
                        transition,
                        transitionClickListener,
                        disabled = disabled
                    )

                else -> addPlainItem(
                    this,
                    transition,
                    transitionClickListener,
                    disabled = disabled
                )
            }
        }
    }
}

fun createButton(
    context: Context, id: String, buttonName: String, disabled: Boolean = false,
): ViewGroup {
    val txt = TextView(BaseApplication.getInstance()).apply {
        // The transition id must parse as a Long, or toLong throws NumberFormatException. The
        // value is then narrowed to Int for the view id, so large ids keep only their low 32 bits.
        this.id = id.toLong().toInt()
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.transition_button_text))
        textSize = 14f
        setFontFamily(this, "Medium")
        setSingleLine(true)
        minHeight = dpToPx(28)
        ellipsize = TextUtils.TruncateAt.MIDDLE
        text = buttonName
        setPadding(dpToPx(12), 0, dpToPx(16), 0)
        layoutParams = FrameLayout.LayoutParams(-2, -2).apply { gravity = Gravity.CENTER }
    }
    // The FrameLayout is the button and the TextView is its only child at index 0; showLoading and
    // hideLoading depend on that order.
    val button = FrameLayout(context).apply {
        if (!disabled) {
            isClickable = true
            isFocusable = true
            isEnabled = true
        } else {
            isClickable = false
            isFocusable = false
            isEnabled = false
        }
        minimumHeight = dpToPx(32)
        layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply { rightMargin = dpToPx(8) }
        background = ContextCompat.getDrawable(context, R.drawable.blue_transition_button_background)
        // Size changes inside the button animate, but new children such as the progress bar from
        // showLoading appear without an appear animation. setAnimateParentHierarchy(false) keeps
        // the animation from spreading to parent layouts.
        this.layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
        layoutTransition.setStagger(
            LayoutTransition.CHANGING,
            layoutTransition.getDuration(LayoutTransition.CHANGING)
        )
        layoutTransition.setAnimateParentHierarchy(false)
    }
    button.addView(txt)
    if (disabled){
        button.background.colorFilter = PorterDuffColorFilter(
            getColor(BaseApplication.getInstance().applicationContext, R.color.transition_disabled_background),PorterDuff.Mode.MULTIPLY)
        txt.setTextColor(
            getColor(BaseApplication.getInstance().applicationContext, R.color.transition_disabled_text)
        )
    }
    return button
}

fun createClickableButton(
    context: Context,
    transition: Transition,
    transitionClickListener: ClickListener,
    disabled: Boolean = false
): ViewGroup {

    val button = createButton(
        context, transition.transitionId, transition.transitionName,disabled
    )
    button.apply {
        // Uses the same press feedback as the grouped row: the touch listener returns false so the
        // click listener still fires, and the elevation comes back 200 ms after the click.
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ViewCompat.setElevation(view, 0f)
                MotionEvent.ACTION_UP -> ViewCompat.setElevation(view, 2f)
            }
            false
        }
        setOnClickListener {
            ViewCompat.setElevation(it, 0f)
            it.postDelayed({
                ViewCompat.setElevation(it, 2f)
            }, 200L)
            transitionClickListener.onTransitionClick(it, transition)
        }
    }
    return button
}

/**
 * Ticks every 1000 ms from time 0 and counts remaining down by 1000 each tick instead of reading
 * the clock. For example, d = 90000 shows values for 90, 89 and so on seconds, and fires the end
 * listener about 90 s later.
 */
fun startCountdown(textView: TextView, d: Long, transitionEndListener: () -> Unit) {
    val dcmf = DecimalFormat("00")
    // Any countdown already running, for any row, is stopped here, so only one countdown is ever
    // live.
    countdownTimer?.cancel()
    // endTime is the absolute deadline; it lets a paused countdown restart with the correct time
    // left.
    val endTime = System.currentTimeMillis() + d
    val timer = Timer().also { countdownTimer = it }
    timer.schedule(object : TimerTask() {
        private var remaining = d

        override fun run() {
            val t = remaining
            // The end listener runs on the Timer's background thread, not the main thread, and
            // runs once because the timer is then cancelled. A d of zero or less ends on the first
            // tick.
            if (t <= 0L) {
                transitionEndListener.invoke()
                countdownTimer?.cancel()
                return
            }
            val dt = splitDuration(t)

            // View updates must happen on the main thread, so only the text change is posted
            // there. Fields 2, 3 and 4 of the split duration are each shown as two digits.
            postOnMainThread {
                textView.text =
                    ("${dcmf.format(dt[2])} : " + "${dcmf.format(dt[3])} : " + "${dcmf.format(
                        dt[4]
                    )} ").trimIndent()
            }
            remaining -= 1000
        }
    }, 0L, 1000L)
    // Stops the timer while the view is off screen and resumes it when the view is reattached.
    // This only happens if no other countdown has taken over and the deadline has not passed.
    textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        private var paused = false

        override fun onViewAttachedToWindow(v: View) {
            // This listener removes itself before restarting because the recursive call adds a
            // fresh one. For example, a countdown detached at 30 s and reattached at 50 s of a 90
            // s span restarts with 40 s left.
            if (paused && countdownTimer === timer) {
                textView.removeOnAttachStateChangeListener(this)
                startCountdown(textView, endTime - System.currentTimeMillis(), transitionEndListener)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Pausing is skipped once the deadline has passed, so a finished countdown is not
            // marked for restart.
            if (countdownTimer === timer && endTime > System.currentTimeMillis()) {
                timer.cancel()
                paused = true
            }
        }
    })
}

/**
 * The view must be a ViewGroup, or the cast throws. The LinearLayout case is the grouped row,
 * where child 1 is the button FrameLayout. The FrameLayout case is a button from createButton,
 * where child 0 is the label.
 */
fun showLoading(view: View) {
    val vg = view as ViewGroup
    val progressBar = ProgressBar(vg.context, null, android.R.attr.progressBarStyleSmall)
    progressBar.setPadding(dpToPx(4), 0, dpToPx(4), 0)
    val params = FrameLayout.LayoutParams(-2, -2)
    params.gravity = Gravity.CENTER
    if (view is LinearLayout) {
        val main = vg.getChildAt(1) as FrameLayout
        // The label is hidden rather than removed so hideLoading can show it again at index 0,
        // with the progress bar at index 1.
        main.getChildAt(0).visibility = View.GONE
        main.addView(progressBar, params)
    }
    if (view is FrameLayout) {
        val main = vg.getChildAt(0)
        main.visibility = View.GONE
        vg.addView(progressBar, params)
    }

}

/**
 * Undoes showLoading by removing the child at index 1, so it should only follow a showLoading call
 * on the same view.
 */
fun hideLoading(view: View) {
    val vg = view as ViewGroup
    if (view is LinearLayout) {
        val main = vg.getChildAt(1) as FrameLayout
        main.removeViewAt(1)
        main.getChildAt(0).visibility = View.VISIBLE
    }
    if (view is FrameLayout) {
        val main = vg.getChildAt(1)
        vg.removeView(main)
        vg.getChildAt(0).visibility = View.VISIBLE
    }

}

@JvmStatic fun createSwipeHelper(context: Context?, itemSwipeCallback: (RecyclerView.ViewHolder) -> Unit) =
    ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            itemSwipeCallback.invoke(viewHolder)
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only job rows can be swiped, and only toward START; every other holder gets no
            // movement flags, so it cannot be dragged or swiped.
            return when (viewHolder) {
                is JobViewHolder, is JobCardViewHolder -> makeMovementFlags(
                    0,
                    ItemTouchHelper.START
                )

                else -> makeMovementFlags(0, 0)
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            val itemView = viewHolder.itemView
            val paint = Paint()

            val background: Drawable

            // The backdrop covers only the area uncovered by the swipe. For example, with left 0,
            // right 1000 and dX -300, it spans 700 to 1000; with dX +300 it spans 0 to 300.
            val backgroundLeft =
                if (dX < 0) itemView.right + dX.roundToInt() else itemView.left

            val backgroundRight =
                if (dX < 0) itemView.right else itemView
                    .left + dX.roundToInt()
            background = ColorDrawable().apply {
                // A null context gives colour 0, which is fully transparent. The icon load below
                // still needs a non-null context, because of the !! operator.
                color = context?.getThemeColor() ?: 0
            }
            background.setBounds(
                backgroundLeft,
                itemView.top,
                backgroundRight,
                itemView.bottom
            )
            background.draw(c)

            val text = getString2(R.string.hf_jf_bl_archive_text)
            val rect = Rect()
            paint.textSize = dpToPx(17).toFloat()
            paint.getTextBounds(text, 0, text.length, rect)
            val width = rect.width()
            val powerDrawable = ImageUtil.drawableToBitmap(context!!, R.drawable.ic_swipe_archive)
            logInfo("icon width",powerDrawable.width.toString())
            // For a START swipe (dX < 0) the icon sits 20dp from the right edge and the text sits
            // left of it. Otherwise the icon sits 16dp from the left edge and the text starts 26dp
            // plus the icon width from the left.
            val textX = if (dX < 0) (itemView.right - width - powerDrawable.width - dpToPx(20)).toFloat() else (itemView.left + dpToPx(26) + powerDrawable.width).toFloat()
            // The text baseline is 8dp below the row's vertical centre, and the icon top is 10dp
            // above it, so the two line up roughly on the same band.
            val textY =
                (itemView.top + (itemView.bottom - itemView.top) / 2 + dpToPx(8)).toFloat()
            val iconX = if (dX < 0) (itemView.right - powerDrawable.width - dpToPx(20)).toFloat() else (itemView.left + dpToPx(
                16
            )).toFloat()
            val iconY =
                (itemView.top + (itemView.bottom - itemView.top) / 2 - dpToPx(10)).toFloat()

            paint.color = Color.WHITE
            paint.textSize = dpToPx(17).toFloat()
            c.drawText(
                text,
                textX,
                textY,
                paint
            )

            if (dX == 0f) {
                c.drawText(
                    "",
                    textX,
                    textY,
                    paint
                )
            }
            logInfo("icon width coordinated",textX.toString())
            logInfo("icon width coordinated",itemView.right.toString())
            logInfo("icon width coordinated",width.toString())
            c.drawBitmap(
                powerDrawable,
                iconX,
                iconY,
                paint
            )


        }
    })

/**
 * Being clickable and focusable, this view takes touches once it is made visible instead of
 * letting them reach the views beneath. It starts GONE and transparent.
 */
fun createHiddenView(context: Context): View =
    View(context).apply {
        isClickable = true
        isFocusable = true
        visibility = View.GONE
        setBackgroundColor(
            ContextCompat.getColor(context, android.R.color.transparent)
        )
    }
}
