package com.zoho.zanalytics.data;

/**
 * The older SDK's token operations, which SyncWork waits on. This app's SDK gets its tokens
 * through the newer SDK's JWT manager, within each sync, so no older operation is ever pending.
 */
public final class WomTokenOperations {

    private WomTokenOperations() {
    }

    public static int getPendingCount() {
        return 0;
    }
}
