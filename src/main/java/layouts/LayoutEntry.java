package layouts;

/**
 * One layout of an org as the layout list response gives it.
 */
public final class LayoutEntry {
    private final String orgId;
    private final String layoutId;
    private final String layoutName;

    public LayoutEntry(String orgId, String layoutId, String layoutName) {
        this.orgId = orgId;
        this.layoutId = layoutId;
        this.layoutName = layoutName;
    }

    public final String getOrgId() {
        return this.orgId;
    }

    public final String getLayoutId() {
        return this.layoutId;
    }

    public final String getLayoutName() {
        return this.layoutName;
    }
}
