/*
 * Lists the tracking consent combinations, each tied to the integer code the device tracking store
 * persists. The codes do not follow declaration order, and NO_TRACKING and UNKNOWN share -1.
 */
package com.zoho.apptics.common;

public enum AppticsTrackingState {
        USAGE_AND_CRASH_TRACKING_WITH_PII(1),
        USAGE_AND_CRASH_TRACKING_WITHOUT_PII(4),
        ONLY_USAGE_TRACKING_WITH_PII(2),
        ONLY_USAGE_TRACKING_WITHOUT_PII(5),
        ONLY_CRASH_TRACKING_WITH_PII(3),
        ONLY_CRASH_TRACKING_WITHOUT_PII(6),
        NO_TRACKING(-1),
        UNKNOWN(-1);

        private final int code;

        AppticsTrackingState(int i) {
            this.code = i;
        }

        public final int getCode() {
            return this.code;
        }
    }
