/*
 * Map a numeric status to a resource string for shipping and for orders. Statuses 1, 2 and 3 each
 * have their own string, and every other value, including 0 and negatives, gets the fallback
 * string.
 */
package app.util2;

import app.res.ResourceIdsD;

public class StatusLabels {
    public String getShippingStatusLabel(int status) {
        if (status == 1) {
            return StringUtilsKt.getString2(ResourceIdsD.C1);
        }
        if (status == 2) {
            return StringUtilsKt.getString2(ResourceIdsD.D1);
        }
        if (status == 3) {
            return StringUtilsKt.getString2(ResourceIdsD.B1);
        }
        return StringUtilsKt.getString2(ResourceIdsD.E1);
    }

    public String getOrderStatusLabel(int status) {
        if (status == 1) {
            return StringUtilsKt.getString2(ResourceIdsD.n6);
        }
        if (status == 2) {
            return StringUtilsKt.getString2(ResourceIdsD.o6);
        }
        if (status == 3) {
            return StringUtilsKt.getString2(ResourceIdsD.m6);
        }
        return StringUtilsKt.getString2(ResourceIdsD.p6);
    }
}
