/*
 * Abstract binding holding a toolbar, an AttachmentPreviewPager, a constraint layout and a frame
 * layout, all supplied by a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohoflow.component.AttachmentPreviewPager;

public abstract class ToolbarPagerBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AttachmentPreviewPager attachmentPager;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The subclass passes views positionally in the order toolbar, pager, content layout, frame
     * layout, and _localFieldCount goes unchanged to ViewDataBinding, which sizes its observer
     * slots from it.
     */
    protected ToolbarPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Toolbar toolbar, AttachmentPreviewPager attachmentPager, ConstraintLayout contentLayout,
        FrameLayout frameLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.toolbar = toolbar;
      this.attachmentPager = attachmentPager;
      this.contentLayout = contentLayout;
      this.frameLayout = frameLayout;
    }
}
