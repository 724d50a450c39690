/*
 * Ties a bottom sheet's drag and state changes to the screen around it. While sliding, it dims a
 * root view's background and passes that colour to a callback; above the collapsed position it
 * also fades an optional view and shrinks an optional view's bottom padding. State changes show or
 * hide the view disabler and update the host activity. Call attach once to install the callback,
 * restore the dim colour after recreation and set the starting padding.
 */
package app.util2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import app.res.ColorIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.zohoflow.MainActivity

class BottomSheetInsetController(
    private var mViewDisabler: View,
    private var mBottomSheetBehaviour: BottomSheetBehavior<*>,
    private val host: FragmentActivity?,
    private val paddingView: View? = null,
    private val fadeView: View? = null,
) {

    /**
     * Takes the first child of the activity's content frame; if host is null the cast throws, so
     * construction fails.
     */
    val contentView: View = (host?.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

    /**
     * Runs on pre-draw so that heights are measured; padding is the free space above the peek
     * height scaled by (1 - offset), e.g. height 2000, peek 200, insets 100 gives 1700 at offset
     * 0, 850 at 0.5 and 0 at 1.
     */
    private fun updatePadding(slideOffset: Float) {
        contentView.doOnPreDraw {
            paddingView?.setPadding(
                0,
                0,
                0,
                ((contentView.height - mBottomSheetBehaviour.peekHeight - getSystemBarInsetsHeight(contentView)) * (1 - slideOffset)).toInt()
            )
        }
    }

    private fun updateAlpha(slideOffset: Float) {
        fadeView?.alpha = slideOffset
    }

    /**
     * Applies the offset-0 padding; the non-null assertion relies on the null check before the
     * call at the end of attach.
     */
    private fun resetPadding() {
        contentView.doOnPreDraw {
            paddingView!!.setPadding(
                0,
                0,
                0,
                contentView.height - mBottomSheetBehaviour.peekHeight - getSystemBarInsetsHeight(contentView)
            )
        }
    }

    fun attach(rootView: View?, savedInstanceState: Bundle? = null, block: (color: Int) -> Unit) {
        if (savedInstanceState != null) {
            // A non-null saved state means the activity is being recreated, so the dim colour is
            // applied at alpha 165, the value onSlide reaches at offset 0.
            ColorUtils.setAlphaComponent(ContextCompat.getColor(contentView.context, ColorIds.dimBackground), 165).apply {
                rootView?.setBackgroundColor(this)
                block(this)
            }
        }
        BottomSheetUtilsKt.setupBottomSheet(mBottomSheetBehaviour, contentView)

        mBottomSheetBehaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheetView: View, slideOffset: Float) {
                // dims the background in step with the sheet while it is below its collapsed position
                if (slideOffset <= 0) {
                    ((1 + slideOffset) * 10 * 16.5).toInt().apply {
                        if (this in (0..166)) {
                            ColorUtils.setAlphaComponent(ContextCompat.getColor(contentView.context, ColorIds.dimBackground), this).apply {
                                rootView?.setBackgroundColor(this)
                                block(this)
                            }
                        }
                    }
                }

                // The drawer follows the sheet only when exactly one back stack entry exists.
                if (host?.supportFragmentManager?.backStackEntryCount == 1) {
                    (host as? MainActivity)?.onDrawerSlide(slideOffset)
                }
                if (slideOffset > 0) {
                    updatePadding(slideOffset)
                    updateAlpha(slideOffset)
                }
            }

            override fun onStateChanged(bottomSheetView: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        (host as? MainActivity)?.apply {
                            this.initialized = true
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (host?.supportFragmentManager?.backStackEntryCount == 1) {
                            (host as? MainActivity)?.apply {
                                this.initialized = false
                            }
                            (host as? MainActivity)?.onPrepareNavigation()
                        }
                        // Hiding the sheet pops the back stack, whatever its depth.
                        host?.supportFragmentManager?.popBackStackIfPossible()
                    }
                }

                // shows the view disabler over the background when half expanded
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    mViewDisabler.visibility = View.VISIBLE
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED ||
                    newState == BottomSheetBehavior.STATE_COLLAPSED ||
                    newState == BottomSheetBehavior.STATE_HIDDEN
                ) {
                    mViewDisabler.visibility = View.GONE
                }
            }
        })


        // initially resets the padding
        if (paddingView != null) {
            // Sets the padding for a collapsed sheet before any slide has happened.
            resetPadding()
        }
    }
}
