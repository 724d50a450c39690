package app.model;

/**
 * One entry of a job's history: an operation on a field, with the value before and after, when
 * and by whom.
 */
public final class ItemStatus {
    private final String portalId;
    private final String jobId;
    private final String id;
    private final String operation;
    private final String time;
    private final String fieldName;
    private final String oldValue;
    private final String newValue;
    private final int type;
    private final String actorId;
    private final String detail;
    private final String actorName;

    public ItemStatus(String portalId, String jobId, String id, String operation, String time, String fieldName,
                      String oldValue, String newValue, int type, String actorId, String detail, String actorName) {
        this.portalId = portalId;
        this.jobId = jobId;
        this.id = id;
        this.operation = operation;
        this.time = time;
        this.fieldName = fieldName;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.type = type;
        this.actorId = actorId;
        this.detail = detail;
        this.actorName = actorName;
    }

    public String getOperation() {
        return operation;
    }

    public String getTime() {
        return time;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public int getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Who made the change, as the row shows it: the actor's name, or "-1" when the system made it.
     */
    public String getPerformedBy() {
        return "-1".equals(actorId) ? actorId : actorName;
    }

    public String getActorName() {
        return actorName;
    }
}
