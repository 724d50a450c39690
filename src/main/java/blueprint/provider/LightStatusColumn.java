package blueprint.provider;

/**
 * Pairs each of eleven status column names, status_col1 to status_col11, with a hex color string.
 * DarkStatusColumn holds the same names with its own strings, so one column name can look up a
 * color in either enum.
 */
public enum LightStatusColumn {
    STATUS1("status_col1", "#fa6f65"),
    STATUS2("status_col2", "#9b9b9b"),
    STATUS3("status_col3", "#00B3D5"),
    STATUS4("status_col4", "#4B6EC6"),
    STATUS5("status_col5", "#9558BC"),
    STATUS6("status_col6", "#E551A3"),
    STATUS7("status_col7", "#2CB59B"),
    STATUS8("status_col8", "#61B448"),
    STATUS9("status_col9", "#F59237"),
    STATUS10("status_col10", "#FDB94A"),
    STATUS11("status_col11", "#91665D");

    private final String columnName;
    private final String colorHex;

    /**
     * The column name comes first and the color second; for example, STATUS3 returns "status_col3"
     * from getColumnName.
     */
    LightStatusColumn(String str, String str2) {
        this.columnName = str;
        this.colorHex = str2;
    }

    public final String getColorHex() {
        return this.colorHex;
    }

    public final String getColumnName() {
        return this.columnName;
    }
}
