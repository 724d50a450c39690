/*
 * Table column contract: BaseColumns' _id and _count, plus statusColumn, which defaults to
 * "_status".
 */
package blueprint.provider;

import android.provider.BaseColumns;

public interface ContractColumns extends BaseColumns {
    default String statusColumn() {
        return "_status";
    }
}
