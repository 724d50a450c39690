/*
 * Holds fifteen boolean permission flags that the constructor sets once and that are read through
 * their own is-getters. No setters exist, so changing a flag means building a new instance. equals
 * and hashCode both use all fifteen flags, and toString prints each flag by name.
 */
package form.field;

public final class LayoutProfilePermission {
    /**
     * Every field is final and primitive, so an instance never changes and has no null case.
     */
    private final boolean deleteOthersJobs;

    private final boolean assignJobs;

    private final boolean reassignJobs;

    private final boolean editMyJobs;

    private final boolean deleteMyJobs;

    private final boolean manageImportJobs;

    private final boolean viewStageHistory;

    private final boolean assignTeam;

    private final boolean manageBlueprintPreview;

    private final boolean manageOrchestration;

    private final boolean pickupJobs;

    private final boolean viewAllJobs;

    private final boolean editRequests;

    private final boolean editOthersJobs;

    private final boolean deleteRequests;

    public final boolean isDeleteOthersJobs() {
        return this.deleteOthersJobs;
    }

    public final boolean isAssignJobs() {
        return this.assignJobs;
    }

    public final boolean isReassignJobs() {
        return this.reassignJobs;
    }

    public final boolean isEditMyJobs() {
        return this.editMyJobs;
    }

    public final boolean isDeleteMyJobs() {
        return this.deleteMyJobs;
    }

    public final boolean isManageImportJobs() {
        return this.manageImportJobs;
    }

    public final boolean isViewStageHistory() {
        return this.viewStageHistory;
    }

    public final boolean isAssignTeam() {
        return this.assignTeam;
    }

    public final boolean isManageBlueprintPreview() {
        return this.manageBlueprintPreview;
    }

    public final boolean isManageOrchestration() {
        return this.manageOrchestration;
    }

    public final boolean isPickupJobs() {
        return this.pickupJobs;
    }

    public final boolean isViewAllJobs() {
        return this.viewAllJobs;
    }

    public final boolean isEditRequests() {
        return this.editRequests;
    }

    public final boolean isEditOthersJobs() {
        return this.editOthersJobs;
    }

    public final boolean isDeleteRequests() {
        return this.deleteRequests;
    }

    /**
     * All fifteen parameters are booleans taken by position in field declaration order, so the
     * compiler cannot catch two swapped arguments; keep call sites in this exact order.
     */
    public LayoutProfilePermission(boolean deleteOthersJobs, boolean assignJobs, boolean reassignJobs, boolean editMyJobs, boolean deleteMyJobs, boolean manageImportJobs, boolean viewStageHistory, boolean assignTeam, boolean manageBlueprintPreview, boolean manageOrchestration, boolean pickupJobs, boolean viewAllJobs, boolean editRequests, boolean editOthersJobs, boolean deleteRequests) {
        this.deleteOthersJobs = deleteOthersJobs;
        this.assignJobs = assignJobs;
        this.reassignJobs = reassignJobs;
        this.editMyJobs = editMyJobs;
        this.deleteMyJobs = deleteMyJobs;
        this.manageImportJobs = manageImportJobs;
        this.viewStageHistory = viewStageHistory;
        this.assignTeam = assignTeam;
        this.manageBlueprintPreview = manageBlueprintPreview;
        this.manageOrchestration = manageOrchestration;
        this.pickupJobs = pickupJobs;
        this.viewAllJobs = viewAllJobs;
        this.editRequests = editRequests;
        this.editOthersJobs = editOthersJobs;
        this.deleteRequests = deleteRequests;
    }

    @Override
    public String toString() {
        // Prints every flag under its field name, in declaration order.
        return "LayoutProfilePermission(deleteOthersJobs=" + this.deleteOthersJobs + ", assignJobs=" + this.assignJobs + ", reassignJobs=" + this.reassignJobs + ", editMyJobs=" + this.editMyJobs + ", deleteMyJobs=" + this.deleteMyJobs + ", manageImportJobs=" + this.manageImportJobs + ", viewStageHistory=" + this.viewStageHistory + ", assignTeam=" + this.assignTeam + ", manageBlueprintPreview=" + this.manageBlueprintPreview + ", manageOrchestration=" + this.manageOrchestration + ", pickupJobs=" + this.pickupJobs + ", viewAllJobs=" + this.viewAllJobs + ", editRequests=" + this.editRequests + ", editOthersJobs=" + this.editOthersJobs + ", deleteRequests=" + this.deleteRequests + ")";
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and each step multiplies by 31,
        // letting int overflow wrap. Example for the first two flags: true then false gives 1231 *
        // 31 + 1237 = 39398.
        int result = Boolean.hashCode(this.deleteOthersJobs);
        result = result * 31 + Boolean.hashCode(this.assignJobs);
        result = result * 31 + Boolean.hashCode(this.reassignJobs);
        result = result * 31 + Boolean.hashCode(this.editMyJobs);
        result = result * 31 + Boolean.hashCode(this.deleteMyJobs);
        result = result * 31 + Boolean.hashCode(this.manageImportJobs);
        result = result * 31 + Boolean.hashCode(this.viewStageHistory);
        result = result * 31 + Boolean.hashCode(this.assignTeam);
        result = result * 31 + Boolean.hashCode(this.manageBlueprintPreview);
        result = result * 31 + Boolean.hashCode(this.manageOrchestration);
        result = result * 31 + Boolean.hashCode(this.pickupJobs);
        result = result * 31 + Boolean.hashCode(this.viewAllJobs);
        result = result * 31 + Boolean.hashCode(this.editRequests);
        result = result * 31 + Boolean.hashCode(this.editOthersJobs);
        result = result * 31 + Boolean.hashCode(this.deleteRequests);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns early; otherwise the method compares all fifteen flags with
        // != and stops at the first mismatch. This is the same set of flags that hashCode
        // combines, so equal objects always hash equally.
        if(this == other) {
            return true;
        } else if(!(other instanceof LayoutProfilePermission)) {
            return false;
        } else {
            LayoutProfilePermission that = (LayoutProfilePermission)other;
            if(this.deleteOthersJobs != that.deleteOthersJobs) {
                return false;
            } else if(this.assignJobs != that.assignJobs) {
                return false;
            } else if(this.reassignJobs != that.reassignJobs) {
                return false;
            } else if(this.editMyJobs != that.editMyJobs) {
                return false;
            } else if(this.deleteMyJobs != that.deleteMyJobs) {
                return false;
            } else if(this.manageImportJobs != that.manageImportJobs) {
                return false;
            } else if(this.viewStageHistory != that.viewStageHistory) {
                return false;
            } else if(this.assignTeam != that.assignTeam) {
                return false;
            } else if(this.manageBlueprintPreview != that.manageBlueprintPreview) {
                return false;
            } else if(this.manageOrchestration != that.manageOrchestration) {
                return false;
            } else if(this.pickupJobs != that.pickupJobs) {
                return false;
            } else if(this.viewAllJobs != that.viewAllJobs) {
                return false;
            } else if(this.editRequests != that.editRequests) {
                return false;
            } else if(this.editOthersJobs != that.editOthersJobs) {
                return false;
            } else if(this.deleteRequests != that.deleteRequests) {
                return false;
            } else {
                return true;
            }
        }
    }
}
