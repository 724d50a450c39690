/*
 * Copies the organisation's date format, time format and PII-masking flag from an org-detail fetch
 * into preferences. The three keys are always written together on success. A failed fetch writes
 * nothing, so those keys stay as they were or unset after a preference clear.
 */
package com.zoho.zohoflow.deepLinking;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.util2.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;

import portal.usecase.FetchOrgDetailUseCase;

public final class OrgFormatCallback implements BackgroundTask.TaskCallback {
    OrgFormatCallback() {
    }

    @Override
    public void onFailure(AppException errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }

    @Override
    public void onSuccess(Object obj) {
        applyOrgFormats((FetchOrgDetailUseCase.OrgDetailResponse) obj);
    }

    public void applyOrgFormats(FetchOrgDetailUseCase.OrgDetailResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        PrefsHelper.setStringPref("current_org_date_format", response.getOrgDetail().getDateFormat());
        PrefsHelper.setStringPref("current_org_time_format", response.getOrgDetail().getTimeFormat());
        PrefsHelper.setBooleanPref("current_can_mask_pii", response.getOrgDetail().isCanMaskPii());
    }
}
