package draft;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum class to determine the action of the draft event.
 * */
public enum DraftEventType {
    /**
     * Represents the event when the draft job is added.
     */
    DRAFT_JOB_ADDED,

    /**
     * Represents the event when the draft job is updated.
     */
    DRAFT_JOB_UPDATED,

    /**
     * Represents the event when the draft job is deleted.
     */
    DRAFT_JOB_DELETED;

    /**
     * Cached list of all constants in declaration order, built once from values().
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
