/*
 * Adapts an org-detail fetch to one function, so FormLayoutLoader's date retry gets a single
 * callback whether the fetch succeeds or fails.
 */
package app.jobs2;

import app.contacts.AppException;
import app.contacts.BackgroundTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.model.OrgDetail;

import portal.usecase.FetchOrgDetailUseCase;

public final class LayoutCallback
  implements BackgroundTask.TaskCallback<FetchOrgDetailUseCase.OrgDetailResponse> {

        final Function1<? super OrgDetail, Unit> block;

LayoutCallback(Function1<? super OrgDetail, Unit> block) {
        this.block = block;
        }

@Override
public void onFailure(AppException ex) {
        // On failure block receives null, and the retry then adds nothing.
        block.invoke(null);
        }

@Override
public void onSuccess(FetchOrgDetailUseCase.OrgDetailResponse resp) {
        block.invoke(resp.getOrgDetail());
        }
}
