/*
 * Holds the user detail views for a subclass to supply: 32 views plus one nested binding for the
 * loading layout. The constructor passes the component, root and local field count to
 * ViewDataBinding and stores each argument in the field of the same name. It defines no methods,
 * so any binding of data is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * The views of the user detail screen (user_detail_fragment): header actions, photo and sticker,
 * name, contact and role texts, team and reporting rows, status action and the loading include.
 */
public abstract class UserDetailBinding extends ViewDataBinding {
    /**
     * Declared as a TextView and passed among the constructor's text arguments, right after
     * tvUserTeamValue.
     */
    @NonNull
    public final TextView btnUserStatus;

    /**
     * The only FrameLayout; its place in the constructor is just before scrollUserDetail.
     */
    @NonNull
    public final FrameLayout frameUserImage;

    @NonNull
    public final ImageView imgUserDetailAction;

    @NonNull
    public final ImageView imgUserDetailBack;

    @NonNull
    public final ImageView imgUserDetailDelete;

    @NonNull
    public final ImageView imgUserDetailEdit;

    @NonNull
    public final ImageView imgUserDetailMore;

    @NonNull
    public final ImageView imgUserProfile;

    @NonNull
    public final ImageView imgUserSticker;

    /**
     * Unlike the other fields this is a ProgressBinding, a nested binding rather than a view; this
     * class neither invalidates nor executes it.
     */
    @NonNull
    public final ProgressBinding layoutLoading;

    @NonNull
    public final ConstraintLayout layoutUserDetailContent;

    @NonNull
    public final ConstraintLayout layoutUserDetailFooter;

    @NonNull
    public final ConstraintLayout layoutUserDetailHeader;

    @NonNull
    public final ConstraintLayout layoutUserTeamInfo;

    @NonNull
    public final ProgressBar progressUserStatus;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NestedScrollView scrollUserDetail;

    @NonNull
    public final View teamInfoVerticalSeparator;

    @NonNull
    public final Guideline teamInfoVerticalSepartorGuideline;

    @NonNull
    public final View teamReportingSeparator;

    @NonNull
    public final TextView tvUserDetailTeamInfo;

    @NonNull
    public final TextView tvUserDetailTitle;

    @NonNull
    public final TextView tvUserEmail;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserProfile;

    @NonNull
    public final TextView tvUserReportingToLabel;

    @NonNull
    public final TextView tvUserReportingToValue;

    @NonNull
    public final TextView tvUserRoles;

    @NonNull
    public final TextView tvUserStatus;

    @NonNull
    public final TextView tvUserTeamLabel;

    @NonNull
    public final TextView tvUserTeamValue;

    @NonNull
    public final View userDetailFooterDivider;

    @NonNull
    public final Guideline userDetailFooterGuideline;

    /**
     * Arguments are matched by position in an order unlike the fields. It runs: content, header
     * and root layouts; seven image views; the frame, scroll view, loading binding and status
     * progress bar; separators and a guideline; twelve text views; then footer and team layouts,
     * divider and guideline.
     */
    protected UserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout layoutUserDetailContent
            , ConstraintLayout layoutUserDetailHeader
            , ConstraintLayout rootLayout
            , ImageView imgUserDetailBack
            , ImageView imgUserProfile
            , ImageView imgUserSticker
            , ImageView imgUserDetailEdit
            , ImageView imgUserDetailMore
            , ImageView imgUserDetailDelete
            , ImageView imgUserDetailAction
            , FrameLayout frameUserImage
            , NestedScrollView scrollUserDetail
            , ProgressBinding layoutLoading
            , ProgressBar progressUserStatus
            , View teamInfoVerticalSeparator
            , Guideline teamInfoVerticalSepartorGuideline
            , View teamReportingSeparator
            , TextView tvUserName
            , TextView tvUserEmail
            , TextView tvUserProfile
            , TextView tvUserRoles
            , TextView tvUserDetailTeamInfo
            , TextView tvUserStatus
            , TextView tvUserTeamLabel
            , TextView tvUserTeamValue
            , TextView btnUserStatus
            , TextView tvUserDetailTitle
            , TextView tvUserReportingToLabel
            , TextView tvUserReportingToValue
            , ConstraintLayout layoutUserDetailFooter
            , ConstraintLayout layoutUserTeamInfo
            , View userDetailFooterDivider
            , Guideline userDetailFooterGuideline
            ) {
        // The @NonNull annotations are not enforced here; each argument is stored exactly as
        // given.
        super(_bindingComponent, _root, _localFieldCount);
        // Five ConstraintLayout parameters, the first three here and two near the end, share one
        // type and are told apart by position alone.
        this.layoutUserDetailContent = layoutUserDetailContent;
        this.layoutUserDetailHeader = layoutUserDetailHeader;
        this.rootLayout = rootLayout;
        // Seven ImageView parameters, from imgUserDetailBack to imgUserDetailAction, share one
        // type and are matched by position alone.
        this.imgUserDetailBack = imgUserDetailBack;
        this.imgUserProfile = imgUserProfile;
        this.imgUserSticker = imgUserSticker;
        this.imgUserDetailEdit = imgUserDetailEdit;
        this.imgUserDetailMore = imgUserDetailMore;
        this.imgUserDetailDelete = imgUserDetailDelete;
        this.imgUserDetailAction = imgUserDetailAction;
        this.frameUserImage = frameUserImage;
        this.scrollUserDetail = scrollUserDetail;
        this.layoutLoading = layoutLoading;
        this.progressUserStatus = progressUserStatus;
        this.teamInfoVerticalSeparator = teamInfoVerticalSeparator;
        // Two Guideline parameters, this one and userDetailFooterGuideline, and three plain View
        // separators follow the same positional rule.
        this.teamInfoVerticalSepartorGuideline = teamInfoVerticalSepartorGuideline;
        this.teamReportingSeparator = teamReportingSeparator;
        // Twelve TextView parameters, from tvUserName to tvUserReportingToValue, share one type,
        // so swapping two in a caller compiles and only shows as text in the wrong place.
        this.tvUserName = tvUserName;
        this.tvUserEmail = tvUserEmail;
        this.tvUserProfile = tvUserProfile;
        this.tvUserRoles = tvUserRoles;
        this.tvUserDetailTeamInfo = tvUserDetailTeamInfo;
        this.tvUserStatus = tvUserStatus;
        this.tvUserTeamLabel = tvUserTeamLabel;
        this.tvUserTeamValue = tvUserTeamValue;
        this.btnUserStatus = btnUserStatus;
        this.tvUserDetailTitle = tvUserDetailTitle;
        this.tvUserReportingToLabel = tvUserReportingToLabel;
        this.tvUserReportingToValue = tvUserReportingToValue;
        this.layoutUserDetailFooter = layoutUserDetailFooter;
        this.layoutUserTeamInfo = layoutUserTeamInfo;
        this.userDetailFooterDivider = userDetailFooterDivider;
        this.userDetailFooterGuideline = userDetailFooterGuideline;
    }
}
