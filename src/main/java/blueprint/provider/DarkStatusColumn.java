/*
 * Pairs each of eleven status column names, status_col1 to status_col11, with a hex color string.
 * LightStatusColumn uses the same names with its own strings, so one column name can pick a color
 * from either enum.
 */
package blueprint.provider;

public enum DarkStatusColumn {
    STATUS1("status_col1", "#000000"),
    STATUS2("status_col2", "#6A9B46"),
    STATUS3("status_col3", "#4F6A72"),
    STATUS4("status_col4", "#32A0AF"),
    STATUS5("status_col5", "#2B484E"),
    STATUS6("status_col6", "#563E83"),
    STATUS7("status_col7", "#9368AA"),
    STATUS8("status_col8", "#FF2400"),
    /**
     * STATUS9 carries the same hex string here as in LightStatusColumn.
     */
    STATUS9("status_col9", "#F59237"),
    STATUS10("status_col10", "#76513B"),
    STATUS11("status_col11", "#594A43");

    private final String columnName;
    private final String colorHex;

    /**
     * The column name comes first and the color second; for example, STATUS2 returns "status_col2"
     * from getColumnName.
     */
    DarkStatusColumn(String str, String str2) {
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
