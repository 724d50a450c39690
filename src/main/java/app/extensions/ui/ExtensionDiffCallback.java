/*
 * Tells DiffUtil how to match RelatedJobs entries between an old and a new list. Two entries count
 * as the same item when both relationName and the related-jobs value are equal, and DiffUtil then
 * checks them for changed contents by comparing orgId, jobId and fieldId. Intrinsics.areEqual
 * treats two nulls as equal, so entries lacking these values still match.
 */
package app.extensions.ui;

import androidx.recyclerview.widget.DiffUtil;

import app.job.RelatedJobs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helps with determining the diff of list items in new data and old data to send notifications
 * based on what has been added, modified and removed
 */
public final class ExtensionDiffCallback extends DiffUtil.ItemCallback {

    ExtensionDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((RelatedJobs) oldItem, (RelatedJobs) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((RelatedJobs) oldItem, (RelatedJobs) newItem);
    }

    /**
     * Identity rule: for example, two entries with the same relation name but different related
     * jobs are treated as a removal plus an insertion, not as an update.
     */
    public boolean isSameItem(RelatedJobs oldItem, RelatedJobs newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getRelationName(), newItem.getRelationName())
                && Intrinsics.areEqual(oldItem.getRelatedJobs(), newItem.getRelatedJobs());
    }

    /**
     * Only asked for pairs that isSameItem accepted; a difference in any of the three ids marks
     * the row as changed and rebinds it.
     */
    public boolean isSameContent(RelatedJobs oldItem, RelatedJobs newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getOrgId(), newItem.getOrgId())
                && Intrinsics.areEqual(oldItem.getJobId(), newItem.getJobId())
                && Intrinsics.areEqual(oldItem.getFieldId(), newItem.getFieldId());
    }
}
