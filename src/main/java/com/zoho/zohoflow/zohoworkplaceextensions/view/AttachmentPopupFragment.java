/*
 * A fragment for the attachment-popup extension location. Its Factory packs seven identifiers into
 * the argument bundle under fixed keys, and onCreate reads five of them back to build its
 * presenter through ServiceFactory. On a first start it always builds a fresh presenter. After
 * recreation it first asks PresenterCache to restore one and builds a new presenter only when
 * nothing comes back. Dismissing the popup asks the listener to close with an OK result.
 */
package com.zoho.zohoflow.zohoworkplaceextensions.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;

import app.contacts.PresenterCache;
import app.extensions3.ExtensionPresenter;

import com.zoho.zohoflow.ServiceFactory;

import contract.ExtensionFragment;


public final class AttachmentPopupFragment extends WorkplaceExtensionFragment implements ExtensionFragment {
    public static final Factory factory = new Factory(null);

    public static final class Factory {
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Factory() {
        }

        /**
         * transition_id and process_id are stored here but not read back by this fragment's
         * onCreate. The key strings must match the ones onCreate reads.
         */
        public final AttachmentPopupFragment create(String portalId, String serviceId, String jobId, String transitionId,
                                                    String processId, String extensionId, String locationString) {
            AttachmentPopupFragment fragment = new AttachmentPopupFragment();
            Bundle args = new Bundle();
            args.putString("portal_id", portalId);
            args.putString("service_id", serviceId);
            args.putString("job_id", jobId);
            args.putString("transition_id", transitionId);
            args.putString("process_id", processId);
            args.putString("extension_id", extensionId);
            args.putString("location_string", locationString);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onDismiss() {
        // When the listener is ExtensionActivity, this sets the result to -1 (RESULT_OK) and
        // finishes the activity.
        getListener().closeWithOk();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            this.presenter = ServiceFactory.createAttachmentPopupPresenter(
                    getArgs().getString("portal_id"),
                    getArgs().getString("service_id"),
                    getArgs().getString("job_id"),
                    getArgs().getString("extension_id"),
                    getArgs().getString("location_string")
            );
            return;
        }

        // The restored object is cast to ExtensionPresenter and assigned in the same expression. A
        // null result, when nothing was cached for this state, falls through to building a new
        // presenter from the arguments.
        if ((this.presenter = (ExtensionPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState)) == null) {
            this.presenter = ServiceFactory.createAttachmentPopupPresenter(
                    getArgs().getString("portal_id"),
                    getArgs().getString("service_id"),
                    getArgs().getString("job_id"),
                    getArgs().getString("extension_id"),
                    getArgs().getString("location_string")
            );
        }
    }
}
