/*
 * Full-screen pager of attachment images with a toolbar that fades in and out on tap. The intent
 * selects one of two modes. With a portal id, an ImagePreviewPresenter is attached and receives
 * page selections; it is either new or restored from PresenterCache after recreation. Without one,
 * a list of PreviewAttachment objects passed in the intent is shown directly, and the page
 * listener keeps the title in step. Companion builds the intents for both modes, and
 * PreviewAttachment is the parcelable record each page displays.
 */
package com.zoho.zohoflow.attachments.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.attachments.AttachmentsPagerAdapter;
import app.contacts.BaseActivity;
import app.contacts.PresenterCache;
import app.databinding.ToolbarPagerBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import attachments.preview.ImagePreviewPresenter;
import res.LayoutIds;
import app.res.ResourceIds;
import applock.ui.ColorRes;
import app.util2.UiExtensionsKt;

import com.zoho.zohoflow.R;
import com.zoho.zohoflow.ServiceFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ImagePreviewActivity extends BaseActivity implements ImagePreviewView {


    /**
     * Whether this extra is null decides the mode in onCreate.
     */
    private @Nullable
    String portalId;

    public ImagePreviewPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(ImagePreviewPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Null in list mode; onPageSelected, onDestroy and onSaveInstanceState check it to tell the
     * two modes apart.
     */
    private ImagePreviewPresenter mPresenter;

    public ToolbarPagerBinding getBinding() {
        return mBinding;
    }

    public void setBinding(ToolbarPagerBinding binding) {
        mBinding = binding;
    }

    private ToolbarPagerBinding mBinding;
    private String jobId;
    private String clickedAttachmentId;

    /**
     * Attachments shown in list mode. onCreate replaces this with the intent extra, or with an
     * empty list when the extra is absent.
     */
    @NotNull
    private List<PreviewAttachment> newlyAddedAttachments = new ArrayList();

    private AttachmentsPagerAdapter mAdapter;

    public ImagePreviewActivity() {
    }

    private final void onPreviewClick(View view) {
        this.toggleControls();
    }

    @SuppressLint("WrongConstant")
    private final void hideSystemUi() {
        View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(3846);
    }

    /**
     * Called for each tap on a page image. It flips the system bars, then fades the toolbar over
     * 300 ms in the direction opposite to its current visibility.
     */
    private final void toggleControls() {
        // While the immersive bit is set the system bars are shown again; otherwise they are
        // hidden.
        boolean isImmersive = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0;
        if (isImmersive) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            hideSystemUi();
        }

        if (getBinding().toolbar.getVisibility() == View.VISIBLE) {
            // Fading out leaves the toolbar VISIBLE until the animation ends, then makes it GONE
            // so that it no longer takes space or touches.
            getBinding().toolbar.animate().alpha(0f).setDuration(300L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    getBinding().toolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            // Fading in makes the toolbar VISIBLE at the start, otherwise the alpha change would
            // run on a hidden view.
            getBinding().toolbar.animate().alpha(1f).setDuration(300L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    getBinding().toolbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    @Override
    public void showAttachments(List attachmentList, int index) {
        // A new adapter is built on every call; the click listener handed to each page routes taps
        // to toggleControls.
        mAdapter = new AttachmentsPagerAdapter(getSupportFragmentManager(), attachmentList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPreviewClick(view);
            }
        });
        getBinding().attachmentPager.setAdapter(mAdapter);
        // index is a position in attachmentList; onCreate passes 0 when the clicked id is not
        // found.
        getBinding().attachmentPager.setCurrentItem(index);

    }

    @Override
    public void showTitle(String title) {
        getBinding().toolbar.setTitle((CharSequence)title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar color comes from a color resource and is set before super.onCreate.
        // Turning off decor fitting lets the layout extend behind the system bars.
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.colorBackgroundRes));
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        this.portalId =this.getIntent().getStringExtra("portalId");
        this.jobId = this.getIntent().getStringExtra("jobId");
        String attachmentIdextra = this.getIntent().getStringExtra("attachmentId");
         // A missing attachmentId extra becomes "-1". In list mode, this then matches an
         // attachment only if one has that id.
         this.clickedAttachmentId = attachmentIdextra == null ? "-1" : attachmentIdextra;
        ArrayList attachmentsExtra = this.getIntent().getParcelableArrayListExtra("newlyAddedAttachmentList");
         this.newlyAddedAttachments = attachmentsExtra == null ? new ArrayList() : attachmentsExtra;
        // Inflated with no parent. The binding is stored before setContentView because every later
        // step reaches the views through getBinding().
        ViewDataBinding binding = DataBindingUtil.inflate(this.getLayoutInflater(), LayoutIds.toolbarPager, (ViewGroup)null, false);
        this.setBinding((ToolbarPagerBinding)binding);
        this.setContentView(this.getBinding().getRoot());
        // List mode: a missing portal id means the intent came from startWithAttachments.
        if (this.portalId ==null) {

            // Linear search for the first attachment whose id equals clickedAttachmentId;
            // position++ yields the index before the increment. For ids [a, b, c] with b clicked,
            // index becomes 1; with no match it stays -1.
            int index = -1;
            int position = 0;
            Iterator<PreviewAttachment> iterator = this.newlyAddedAttachments.iterator();
            while(iterator.hasNext()) {
                PreviewAttachment it = iterator.next();
                int current = position++;
                if (Objects.equals(it.getAttachmentId(), clickedAttachmentId)) {
                    index = current;
                    break;
                }
            }
            if (index >= 0) {
                showAttachments(newlyAddedAttachments, index);
                this.showTitle(((ImagePreviewActivity.PreviewAttachment)this.newlyAddedAttachments.get(index)).getName());
            } else {
                // Falls back to the first page, which requires the list to hold at least one
                // attachment.
                showAttachments(newlyAddedAttachments, 0);
                this.showTitle(((ImagePreviewActivity.PreviewAttachment)this.newlyAddedAttachments.get(0)).getName());
            }
        } else {
            ImagePreviewPresenter presenter;

            // A fresh start builds a presenter from the ids. After recreation, the cached
            // presenter is restored from the saved bundle, and a new one is built if the cache no
            // longer holds it.
            if (savedInstanceState == null) {
                presenter = ServiceFactory.createImagePreviewPresenter(this.portalId, this.jobId, this.clickedAttachmentId);
            } else {
                presenter = (ImagePreviewPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
                if (presenter == null) {
                   presenter = ServiceFactory.createImagePreviewPresenter(this.portalId, this.jobId, this.clickedAttachmentId);
                }
            }

            this.setPresenter(presenter);
            // Registers this activity with the presenter; onDestroy undoes this with detachView.
            this.getPresenter().attachView(this);
        }
        this.setSupportActionBar(this.getBinding().toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.preview_back_button);

            // The back-arrow drawable replaces the default up indicator. Both action bar calls are
            // skipped if setSupportActionBar left no action bar.
            ActionBar upArrow = getSupportActionBar();
            if (upArrow != null) {
                upArrow.setHomeAsUpIndicator(drawable);
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

        this.getBinding().attachmentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int it) {
                // Presenter mode forwards the new position. List mode reads the title directly
                // from the attachment at that position.
                if (mPresenter != null) {
                    getPresenter().selectPosition(it);
                } else {
                    showTitle(((ImagePreviewActivity.PreviewAttachment)getAttachments(ImagePreviewActivity.this).get(it)).getName());
                }
            }

        });

        // Runs after setContentView because findViewById needs the inflated layout.
        UiExtensionsKt.applyWindowInsets(findViewById(ResourceIds.contentRoot), this.getBinding().frameLayout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only presenter mode has a view to detach.
        if (mPresenter != null) {
            this.getPresenter().detachView();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The up arrow behaves like back; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            // The presenter is stored with the bundle so that onCreate can restore it after
            // recreation instead of building a new one.
            PresenterCache.getInstance().savePresenter(this.getPresenter(), outState);
        }

    }

    /**
     * Static accessor the anonymous page listener uses to read the list-mode attachments.
     */
    public static final List getAttachments(ImagePreviewActivity activity) {
        return activity.newlyAddedAttachments;
    }

    /**
     * Entry point for presenter mode; delegates to Companion.start.
     */
    public static final void startWithJob(Context context, String portalId, String jobId, String attachmentId) {
        ImagePreviewActivity.Companion.start(context, portalId, jobId, attachmentId);
    }

    /**
     * Entry point for list mode. The list must be an ArrayList of PreviewAttachment, because
     * Companion casts it and onCreate reads its elements as that type.
     */
    public static final  void launchWithAttachments(Context context, List it, String clickedElementId) {
        ImagePreviewActivity.Companion.startWithAttachments(context, it, clickedElementId);
    }

    /**
     * Parcelable description of one attachment: id, display name, content uri, mime type, size,
     * whether it is a local file, and the owning portal and parent ids. The fragment uses
     * isLocalAttachment to choose between decoding the uri and downloading by ids.
     */
    public static final  class PreviewAttachment implements Parcelable {
        @NotNull
        private final String attachmentId;
        @NotNull
        private final String name;
        @NotNull
        private final Uri uri;
        @NotNull
        private final String mimeType;
        private final long fileSize;
        private final boolean isLocalAttachment;
        @NotNull
        private final String portalId;
        @NotNull
        private final String parentId;
        @NotNull
        public static final Parcelable.Creator<ImagePreviewActivity.PreviewAttachment> CREATOR = new Creator();

        @NotNull
        public String getAttachmentId() {
            return this.attachmentId;
        }

        @NotNull
        public String getName() {
            return this.name;
        }

        @NotNull
        public Uri getUri() {
            return this.uri;
        }

        @NotNull
        public String getMimeType() {
            return this.mimeType;
        }

        public boolean isLocalAttachment() {
            return this.isLocalAttachment;
        }

        @NotNull
        public String getPortalId() {
            return this.portalId;
        }

        public String getParentId() {
            return this.parentId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImagePreviewActivity.PreviewAttachment)) {
                return false;
            }
            ImagePreviewActivity.PreviewAttachment that = (ImagePreviewActivity.PreviewAttachment) other;
            return Objects.equals(this.attachmentId, that.attachmentId)
                    && Objects.equals(this.name, that.name)
                    && Objects.equals(this.uri, that.uri)
                    && Objects.equals(this.mimeType, that.mimeType)
                    && this.fileSize == that.fileSize
                    && this.isLocalAttachment == that.isLocalAttachment
                    && Objects.equals(this.portalId, that.portalId)
                    && Objects.equals(this.parentId, that.parentId);
        }

        @Override
        public int hashCode() {
            // Combines the eight field hashes with multiplier 31, in the same order as equals.
            // Unlike equals, it calls hashCode on each object field directly.
            int result = this.attachmentId.hashCode();
            result = result * 31 + this.name.hashCode();
            result = result * 31 + this.uri.hashCode();
            result = result * 31 + this.mimeType.hashCode();
            result = result * 31 + Long.hashCode(this.fileSize);
            result = result * 31 + Boolean.hashCode(this.isLocalAttachment);
            result = result * 31 + this.portalId.hashCode();
            result = result * 31 + this.parentId.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "PreviewAttachmentWrapper(attachmentId=" + this.attachmentId
                    + ", name=" + this.name
                    + ", uri=" + this.uri
                    + ", mimeType=" + this.mimeType
                    + ", fileSize=" + this.fileSize
                    + ", isLocalAttachment=" + this.isLocalAttachment
                    + ", portalId=" + this.portalId
                    + ", parentId=" + this.parentId + ")";
        }

        @Override
        public void writeToParcel(@NotNull Parcel dest, int flags) {
            // The field order here must match the reads in Creator.createFromParcel exactly. The
            // boolean travels as an int, 1 or 0.
            dest.writeString(this.attachmentId);
            dest.writeString(this.name);
            dest.writeParcelable((Parcelable)this.uri, flags);
            dest.writeString(this.mimeType);
            dest.writeLong(this.fileSize);
            dest.writeInt(isLocalAttachment ?1 : 0);
            dest.writeString(this.portalId);
            dest.writeString(this.parentId);
        }

        public PreviewAttachment(@NotNull String attachmentId, @NotNull String name, @NotNull Uri uri, @NotNull String mimeType, long fileSize, boolean isLocalAttachment, @NotNull String portalId, @NotNull String parentId) {
            this.attachmentId = attachmentId;
            this.name = name;
            this.uri = uri;
            this.mimeType = mimeType;
            this.fileSize = fileSize;
            this.isLocalAttachment = isLocalAttachment;
            this.portalId = portalId;
            this.parentId = parentId;
        }

        // The mask bits select "-1" as the default for portalId and parentId.
        public PreviewAttachment(String attachmentId, String name, Uri uri, String mimeType, long fileSize, boolean isLocalAttachment, String portalId, String parentId, int mask, DefaultConstructorMarker marker) {
            // All other mask bits are ignored, so the first six arguments are always passed
            // through as given. For mask 0xC0, both ids become "-1".
            this(attachmentId, name, uri, mimeType, fileSize, isLocalAttachment, (mask & 0x40) != 0 ? "-1" : portalId, (mask & 0x80) != 0 ? "-1" : parentId);
        }

        public static final class Creator implements Parcelable.Creator<ImagePreviewActivity.PreviewAttachment> {
            @NotNull
            @Override
            public ImagePreviewActivity.PreviewAttachment createFromParcel(@NotNull Parcel parcel) {
                // Reads fields in writeToParcel's order. The uri is read with this class's class
                // loader, and any non-zero int counts as a local attachment.
                return new ImagePreviewActivity.PreviewAttachment(parcel.readString(), parcel.readString(), (Uri)parcel.readParcelable(ImagePreviewActivity.PreviewAttachment.class.getClassLoader()), parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readString(), parcel.readString());
            }

            @NotNull
            @Override
            public ImagePreviewActivity.PreviewAttachment[] newArray(int size) {
                return new ImagePreviewActivity.PreviewAttachment[size];
            }

            Creator() {
            }
        }
    }

    /**
     * Holds the two intent builders. The constructor is private, so the static Companion field
     * holds the only instance.
     */
    public static final class Companion {

        /**
         * Sets the three extras that make onCreate choose presenter mode.
         */
        public final void start(@NotNull Context context, @NotNull String portalId, @NotNull String jobId, @NotNull String attachmentId) {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("portalId", portalId);
            intent.putExtra("jobId", jobId);
            intent.putExtra("attachmentId", attachmentId);
            context.startActivity(intent);
        }

        public final void startWithAttachments(@NotNull Context context, @NotNull List attachmentList, @NotNull String attachmentId) {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            // No portalId extra is set, so onCreate chooses list mode. The cast requires
            // attachmentList to be an ArrayList.
            intent.putParcelableArrayListExtra("newlyAddedAttachmentList", (ArrayList) attachmentList);
            intent.putExtra("attachmentId", attachmentId);
            context.startActivity(intent);
        }

        private Companion() {
        }

    }

   public static final ImagePreviewActivity.Companion Companion = new ImagePreviewActivity.Companion();

}
