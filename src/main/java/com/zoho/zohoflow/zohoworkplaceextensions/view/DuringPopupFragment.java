/*
 * A fragment for the during-popup extension location, and also the fallback for every location
 * that has no fragment of its own. Its Factory packs seven identifiers into the argument bundle.
 * onCreate reads all seven back and passes them to ServiceFactory, reusing a presenter from
 * PresenterCache after recreation when one can be restored. The presenter drives the view through
 * setTitle, which writes into the binding's title text. It also calls onClose, which asks the
 * listener to close with an OK result.
 */
package com.zoho.zohoflow.zohoworkplaceextensions.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;

import app.contacts.PresenterCache;
import app.extensions3.ExtensionPresenter;

import com.zoho.zohoflow.ServiceFactory;

import contract.DuringPopupView;


public final class DuringPopupFragment extends WorkplaceExtensionFragment implements DuringPopupView {
    public static final Factory factory = new Factory(null);

    public static final class Factory {
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Factory() {
        }

        /**
         * The parameter order here differs from the order onCreate passes to ServiceFactory, so
         * keep the keys in step rather than the positions.
         */
        public final DuringPopupFragment create(String portalId, String serviceId, String jobId, String transitionId,
                                                String processId, String extensionId, String locationString) {

            DuringPopupFragment fragment = new DuringPopupFragment();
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
    public void onClose() {
        getListener().closeWithOk();
    }

    @Override
    public void setTitle(String title) {
        getBinding().titleText.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The presenter takes location_string before transition_id, process_id and
            // extension_id, which is not the order the factory received them in.
            this.presenter = ServiceFactory.createDuringPopupPresenter(
                    getArgs().getString("portal_id"),
                    getArgs().getString("service_id"),
                    getArgs().getString("job_id"),
                    getArgs().getString("location_string"),
                    getArgs().getString("transition_id"),
                    getArgs().getString("process_id"),
                    getArgs().getString("extension_id")
            );
            return;
        }

        // A null restore, when nothing was cached for this saved state, rebuilds the presenter
        // with the same arguments as a first start.
        if ((this.presenter = (ExtensionPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState)) == null) {
            this.presenter = ServiceFactory.createDuringPopupPresenter(
                    getArgs().getString("portal_id"),
                    getArgs().getString("service_id"),
                    getArgs().getString("job_id"),
                    getArgs().getString("location_string"),
                    getArgs().getString("transition_id"),
                    getArgs().getString("process_id"),
                    getArgs().getString("extension_id")
            );
        }
    }
}
