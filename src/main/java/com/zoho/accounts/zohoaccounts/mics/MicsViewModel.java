package com.zoho.accounts.zohoaccounts.mics;

import androidx.lifecycle.ViewModel;

import app.collections.m_2;

public final class MicsViewModel extends ViewModel {
    public MicsPayLoadData micsPayLoadData;

    public final MicsPayLoadData getMicsPayLoadData() {
        MicsPayLoadData data = this.micsPayLoadData;
        if (data != null) {
            return data;
        }
        m_2.s("micsPayLoadData");
        return null;
    }

    public final void setMicsPayLoadData(MicsPayLoadData micsPayLoadData) {
        m_2.f(micsPayLoadData, "<set-?>");
        this.micsPayLoadData = micsPayLoadData;
    }
}
