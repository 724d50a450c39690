package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProfileHeaderBinding;

import app.joblist.JobCardViewHolder;

import app.res.DrawableIds;
import app.res.StringIds;

import app.util2.StringUtilsKt;
import app.util2.ViewUtilsKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import members.LayoutMember;

/**
 * Row for one role. The more icon hands the bound role and the clicked view to the click block.
 */
public final class RoleViewHolder extends RecyclerView.ViewHolder {
    private final ProfileHeaderBinding binding;
    private final Function2 onItemClick;
    private LayoutMember.RoleMember selectedRole;

    public RoleViewHolder(ProfileHeaderBinding binding, Function2 block) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(block, "block");
        this.binding = binding;
        this.onItemClick = block;
        // The listener is set once per holder and reads selectedRole at click time, so it follows
        // whatever role was bound last.
        binding.badgeIcon.setOnClickListener(view -> handleClick(RoleViewHolder.this, view));
    }

    /**
     * Clicks before the first bindRole() are ignored because selectedRole is still null.
     */
    private static final void handleClick(RoleViewHolder this$0, View view2) {
        LayoutMember.RoleMember roleMember = this$0.selectedRole;
        if (roleMember != null) {
            this$0.onItemClick.invoke(view2, roleMember);
        }
    }

    public final void bindRole(LayoutMember.RoleMember role, JobCardViewHolder.JobCardHost layoutPermission) {
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(layoutPermission, "layoutPermission");
        this.selectedRole = role;
        if (layoutPermission.getJobFilter() != null && !layoutPermission.getJobFilter().isManageOrchestration()) {
            ImageView imageView2 = this.binding.badgeIcon;
            Intrinsics.checkNotNullExpressionValue(imageView2, "userMoreIcon");
            ViewUtilsKt.hideQuietly(imageView2);
        }
        this.binding.iconPrimary.setImageDrawable(ContextCompat.getDrawable(this.binding.getRoot().getContext(), DrawableIds.ic_role));
        this.binding.subtitleText.setText(role.getName());
        // With a count of 3 the title reads "3 " followed by the members string. A count of zero
        // or less hides the title instead.
        if (role.getMemberCount() > 0) {
            this.binding.titleText.setVisibility(View.VISIBLE);
            this.binding.titleText.setText(role.getMemberCount() + " " + StringUtilsKt.getString(StringIds.members));
            return;
        }
        this.binding.titleText.setVisibility(View.GONE);
    }
}
