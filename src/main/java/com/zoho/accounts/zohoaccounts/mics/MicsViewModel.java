/*
 * Keeps the MICS payload in a ViewModel so it can be shared through ViewModelProvider between
 * whatever sets it and the dialog that reads it.
 */
package com.zoho.accounts.zohoaccounts.mics;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MicsViewModel extends ViewModel {
    public MicsPayLoadData micsPayLoadData;

    /**
     * When nothing has been set, this throws an uninitialized-property exception instead of
     * returning null.
     */
    public final MicsPayLoadData getMicsPayLoadData() {
        MicsPayLoadData data = this.micsPayLoadData;
        if (data != null) {
            return data;
        }
        Intrinsics.throwUninitializedPropertyAccessException("micsPayLoadData");
        return null;
    }

    public final void setMicsPayLoadData(MicsPayLoadData micsPayLoadData) {
        Intrinsics.checkNotNullParameter(micsPayLoadData, "<set-?>");
        this.micsPayLoadData = micsPayLoadData;
    }
}
