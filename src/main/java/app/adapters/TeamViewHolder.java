/*
 * Shows one team row in a RecyclerView. bindTeam saves the team, sets its name and a fixed team
 * icon, shows or collapses the member count line, and may hide the badge icon. The constructor's
 * click listener reads the team saved by the latest bindTeam and passes the tapped view and that
 * team to the callback. A tap before any bind is ignored.
 */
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

public final class TeamViewHolder extends RecyclerView.ViewHolder {
    private final ProfileHeaderBinding binding;
    private final Function2 onItemClick;
    /**
     * Stays null until bindTeam first runs. Each later bind replaces it, so clicks follow the team
     * currently shown by this reused holder.
     */
    private LayoutMember.TeamItem selectedTeam;

    public TeamViewHolder(ProfileHeaderBinding binding, Function2 block) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(block, "block");
        this.binding = binding;
        this.onItemClick = block;
        binding.badgeIcon.setOnClickListener(view -> handleClick(TeamViewHolder.this, view));
    }

    /**
     * The null check covers taps that arrive before the holder has been bound.
     */
    private static final void handleClick(TeamViewHolder this$0, View view2) {
        LayoutMember.TeamItem teamItem = this$0.selectedTeam;
        if (teamItem != null) {
            this$0.onItemClick.invoke(view2, teamItem);
        }
    }

    public final void bindTeam(LayoutMember.TeamItem team, JobCardViewHolder.JobCardHost layoutPermission) {
        Intrinsics.checkNotNullParameter(team, "team");
        Intrinsics.checkNotNullParameter(layoutPermission, "layoutPermission");
        this.selectedTeam = team;
        this.binding.subtitleText.setText(team.getName());
        this.binding.iconPrimary.setImageDrawable(ContextCompat.getDrawable(this.binding.getRoot().getContext(), DrawableIds.ic_team));
        // With a count of 3 the title reads "3 " followed by the members string. A count of zero
        // or less sets it to View.GONE.
        if (team.getMemberCount() > 0) {
            this.binding.titleText.setText(team.getMemberCount() + " " + StringUtilsKt.getString(StringIds.members));
            this.binding.titleText.setVisibility(View.VISIBLE);
        } else {
            this.binding.titleText.setVisibility(View.GONE);
        }
        // The badge is hidden only when a job filter exists and it does not allow managing
        // orchestration. With no filter, the badge keeps its current visibility.
        if (layoutPermission.getJobFilter() != null && !layoutPermission.getJobFilter().isManageOrchestration()) {
            ImageView imageView2 = this.binding.badgeIcon;
            Intrinsics.checkNotNullExpressionValue(imageView2, "userMoreIcon");
            ViewUtilsKt.hideQuietly(imageView2);
        }
    }
}
