/*
 * Hosts one workplace-extension screen for a job and returns its outcome to the launching
 * fragment. Launcher.launch, or the static start wrapper, puts seven string extras into an
 * explicit intent and starts this activity for a result. On first creation,
 * showFragmentForLocation reads the extras back, substitutes "-1" for each missing one, and adds
 * either AttachmentPopupFragment or DuringPopupFragment under one tag. The activity acts as the
 * fragments' listener: closeWithOk sets -1 (RESULT_OK) and finishes, while onCancel finishes
 * without setting a result. The extra keys here must match the fragment argument keys.
 */
package com.zoho.zohoflow.zohoworkplaceextensions.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import app.contacts.BaseActivity;

import app.res.ResourceIds;
import res.ResourceLayouts;


import app.theme.ThemeManager;

import app.util2.FragmentUtilsKt;
import app.util2.UiExtensionsKt;

public final class ExtensionActivity extends BaseActivity implements WorkplaceExtensionFragment.ExtensionListener {
    /**
     * A single shared Launcher, used both by the start wrapper and directly.
     */
    public static final Launcher launcher = new Launcher(null);

    /** The form the Kotlin callers use: launcher.launch with the same arguments. */
    public static void start(Fragment fragment, String portalId, String serviceId, String jobId, String transitionId,
                             String processId, String extensionId, String locationString, int requestCode) {
        launcher.launch(fragment, portalId, serviceId, jobId, transitionId, processId, extensionId, locationString, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With edge-to-edge drawing the layout no longer fits inside the system bars, which is why
        // insets are applied to the container and bottom space at the end of onCreate.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(ResourceLayouts.activityExtension);
        ThemeManager.applyTheme(this);

        // Only a first creation adds a fragment. After recreation the FragmentManager restores the
        // one already added, and adding again would place a second fragment under the same tag.
        if (savedInstanceState == null) {
            showFragmentForLocation();
        }

        View contentRoot = findViewById(ResourceIds.fragmentContainer);
        View bottomSpaceView = findViewById(ResourceIds.bottomSpace);
        UiExtensionsKt.applyWindowInsets(contentRoot, bottomSpaceView);
    }

    // Only the attachment popup has its own fragment; every other location, or none, uses the during-popup fragment.
    private final void showFragmentForLocation() {
        // Both branches use this tag, so at most one extension fragment is expected in the
        // container.
        String fragmentTag = "BaseExtensionFragment";
        String duringPortalId;
        String duringProcessId;
        String duringServiceId;
        String duringJobId;
        String duringExtensionId;
        String duringTransitionId;
        String duringLocationString;

        String attachmentPortalId;
        String attachmentProcessId;
        String attachmentServiceId;
        String attachmentJobId;
        String attachmentLocationExtra;
        String attachmentExtensionId;
        String attachmentTransitionId;

        WorkplaceExtensionFragment extensionFragment;

        Intent extensionIntent = getIntent();
        // A missing location skips the switch and goes straight to the fallback below.
        String location = extensionIntent.getStringExtra("location_string");
        if (location != null) {
            switch (location) {
                // Every missing extra becomes "-1". For example, an intent with no job_id produces
                // a fragment whose job_id argument is "-1".
                case "job.detail.during.popup":
                    String duringPortalIdExtra = extensionIntent.getStringExtra("portal_id");
                    if (duringPortalIdExtra == null) {
                        duringPortalIdExtra = "-1";
                    }
                    duringPortalId = duringPortalIdExtra;
                    duringProcessId = extensionIntent.getStringExtra("process_id");
                    if (duringProcessId == null) {
                        duringProcessId = "-1";
                    }
                    duringServiceId = extensionIntent.getStringExtra("service_id");
                    if (duringServiceId == null) {
                        duringServiceId = "-1";
                    }
                    duringJobId = extensionIntent.getStringExtra("job_id");
                    if (duringJobId == null) {
                        duringJobId = "-1";
                    }
                    duringExtensionId = extensionIntent.getStringExtra("extension_id");
                    if (duringExtensionId == null) {
                        duringExtensionId = "-1";
                    }
                    duringTransitionId = extensionIntent.getStringExtra("transition_id");
                    if (duringTransitionId == null) {
                        duringTransitionId = "-1";
                    }
                    duringLocationString = extensionIntent.getStringExtra("location_string");
                    if (duringLocationString == null) {
                        duringLocationString = "-1";
                    }
                    extensionFragment = DuringPopupFragment.factory.create(duringPortalId, duringServiceId, duringJobId, duringTransitionId, duringProcessId, duringExtensionId, duringLocationString);

                    FragmentUtilsKt.addFragment(getSupportFragmentManager(), extensionFragment, fragmentTag, ResourceIds.fragmentContainer, false);
                    return;

                // The right and bottom panel locations break out to the fallback below, which
                // builds the same DuringPopupFragment as the during-popup case.
                case "job.detail.rightpanel":
                    break;

                case "job.detail.bottompanel":
                    break;

                case "job.detail.attachment.popup":
                    String attachmentPortalIdExtra = extensionIntent.getStringExtra("portal_id");
                    if (attachmentPortalIdExtra == null) {
                        attachmentPortalIdExtra = "-1";
                    }
                    attachmentPortalId = attachmentPortalIdExtra;
                    String attachmentProcessIdExtra = extensionIntent.getStringExtra("process_id");
                    if (attachmentProcessIdExtra == null) {
                        attachmentProcessIdExtra = "-1";
                    }
                    attachmentProcessId = attachmentProcessIdExtra;
                    String attachmentServiceIdExtra = extensionIntent.getStringExtra("service_id");
                    if (attachmentServiceIdExtra == null) {
                        attachmentServiceIdExtra = "-1";
                    }
                    attachmentServiceId = attachmentServiceIdExtra;
                    String attachmentJobIdExtra = extensionIntent.getStringExtra("job_id");
                    if (attachmentJobIdExtra == null) {
                        attachmentJobIdExtra = "-1";
                    }
                    attachmentJobId = attachmentJobIdExtra;
                    String attachmentExtensionIdExtra = extensionIntent.getStringExtra("extension_id");
                    if (attachmentExtensionIdExtra == null) {
                        attachmentExtensionIdExtra = "-1";
                    }
                    attachmentExtensionId = attachmentExtensionIdExtra;
                    String attachmentTransitionIdExtra = extensionIntent.getStringExtra("transition_id");
                    if (attachmentTransitionIdExtra == null) {
                        attachmentTransitionIdExtra = "-1";
                    }
                    attachmentTransitionId = attachmentTransitionIdExtra;
                    attachmentLocationExtra = extensionIntent.getStringExtra("location_string");
                    // Same null-to-"-1" rule as the other extras, written as a conditional
                    // expression.
                    String attachmentLocationString = attachmentLocationExtra != null ? attachmentLocationExtra : "-1";
                    extensionFragment = AttachmentPopupFragment.factory.create(attachmentPortalId, attachmentServiceId, attachmentJobId, attachmentTransitionId, attachmentProcessId, attachmentExtensionId, attachmentLocationString);
                    FragmentUtilsKt.addFragment(getSupportFragmentManager(), extensionFragment, fragmentTag, ResourceIds.fragmentContainer, false);
                    return;

                default:
                    break;
            }
        }
        // Reached for a null location, the two panel locations and any unknown string. For
        // example, "job.detail.rightpanel" yields a DuringPopupFragment whose location_string
        // argument is "job.detail.rightpanel".
        String portalIdExtra = extensionIntent.getStringExtra("portal_id");
        if (portalIdExtra == null) {
            portalIdExtra = "-1";
        }
        String portalId = portalIdExtra;
        String processIdExtra = extensionIntent.getStringExtra("process_id");
        if (processIdExtra == null) {
            processIdExtra = "-1";
        }
        String processId = processIdExtra;
        String serviceIdExtra = extensionIntent.getStringExtra("service_id");
        if (serviceIdExtra == null) {
            serviceIdExtra = "-1";
        }
        String serviceId = serviceIdExtra;
        String jobIdExtra = extensionIntent.getStringExtra("job_id");
        if (jobIdExtra == null) {
            jobIdExtra = "-1";
        }
        String jobId = jobIdExtra;
        String extensionIdExtra = extensionIntent.getStringExtra("extension_id");
        if (extensionIdExtra == null) {
            extensionIdExtra = "-1";
        }
        String extensionId = extensionIdExtra;
        String transitionIdExtra = extensionIntent.getStringExtra("transition_id");
        if (transitionIdExtra == null) {
            transitionIdExtra = "-1";
        }
        String transitionId = transitionIdExtra;
        String locationExtra = extensionIntent.getStringExtra("location_string");
        String locationString = locationExtra != null ? locationExtra : "-1";
        WorkplaceExtensionFragment fragment = DuringPopupFragment.factory.create(portalId, serviceId, jobId, transitionId, processId, extensionId, locationString);
        FragmentUtilsKt.addFragment(getSupportFragmentManager(), fragment, fragmentTag, ResourceIds.fragmentContainer, false);
    }


    @Override
    public void closeWithOk() {
        // -1 is Activity.RESULT_OK, which the launching fragment receives in onActivityResult.
        setResult(-1);
        finish();
    }

    @Override
    public void onCancel() {
        // No result is set, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    public static final class Launcher {

        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Launcher() {
        }

        public final void launch(
                Fragment fragment,
                String portalId,
                String serviceId,
                String jobId,
                String transitionId,
                String processId,
                String extensionId,
                String locationString,
                int requestCode
        ) {
            // The fragment's context supplies the package for this explicit intent, so call launch
            // only while the fragment is attached.
            Intent intent = new Intent(fragment.getContext(), ExtensionActivity.class);
            intent.putExtra("portal_id", portalId);
            intent.putExtra("service_id", serviceId);
            intent.putExtra("job_id", jobId);
            intent.putExtra("transition_id", transitionId);
            intent.putExtra("process_id", processId);
            intent.putExtra("extension_id", extensionId);
            intent.putExtra("location_string", locationString);
            // Started through the fragment, so the result and requestCode come back to that
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
