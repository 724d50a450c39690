/*
 * Publishes the BiometricManager result codes BIOMETRIC_SUCCESS and BIOMETRIC_ERROR_NONE_ENROLLED
 * as a list, together with a helper that asks the device's BiometricManager whether it can
 * authenticate. Both are reached through a Kotlin-style Companion object. A result found in the
 * list covers both a ready device and one with no enrolled biometrics.
 */
package com.zoho.applock;

import android.content.Context;

import androidx.biometric.BiometricManager;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BiometricSupport {
    private static final List<Integer> authStatuses = CollectionsKt.listOf(new Integer[]{
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
            BiometricManager.BIOMETRIC_SUCCESS});

    public static final BiometricSupport.Companion Companion = new BiometricSupport.Companion(null);

    public static List getAuthStatuses() {
        return authStatuses;
    }

    public BiometricSupport() {
    }

    public static final class Companion {
        public final List<Integer> getAuthStatuses() {
            return BiometricSupport.getAuthStatuses();
        }

        public final int canAuthenticate(Context context) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // Uses the no-argument canAuthenticate and returns one of the BiometricManager status
            // codes.
            return BiometricManager.from(context).canAuthenticate();
        }

        /**
         * The marker argument is ignored, and this simply delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
