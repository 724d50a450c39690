/*
 * Provides permission, job-filtering and job-edit helpers. The notification and storage requests
 * each check the current grant first. They then choose between a rationale dialog, whose Allow
 * button starts the system prompt, and a settings dialog, using a stored flag to tell a
 * never-asked state from a do-not-ask-again one. The job helpers read either stored integer
 * preferences or a LayoutProfilePermission to decide which assignees stay in a picker list and
 * whether a job can be edited. handlePermissionResult ends the storage flow by showing a toast on
 * denial.
 */
@file:JvmName("PermissionUtilsKt")

package app.util2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialogs.AlertDialogFragment
import app.portal.ui.PortalPrefs
import app.res.R
import app.user.UserServiceImpl
import form.field.FormColumn
import form.field.LayoutProfilePermission
import form.field.UserPickListField
import portal.model.User

/**
 * Shown before the storage prompt: Allow runs accessGiven, which in requestStoragePermission sends
 * the system request and records it; Not now only dismisses.
 */
fun showPermissionSettingsDialog(activity: Activity, accessGiven: () -> Unit) {
    AlertDialogFragment.Builder()
        .setTitle(R.string.storage_permission_rationale)
        .setPositiveButton(R.string.allow, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { accessGiven() } })
        .setNegativeButton(R.string.not_now, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { dialog.dismiss() } })
        .show(activity, "permission from settings dialog")
}

/**
 * Shown when notifications can no longer be requested in-app: Go to settings launches the given
 * launcher with the notification settings intent, so the outcome arrives in that launcher's
 * callback.
 */
fun showPermissionRequestDialog(
    activity: Activity,
    requestPermissionLauncher: ActivityResultLauncher<Intent>
) {
    AlertDialogFragment.Builder()
        .setTitle(R.string.notification_permission_settings)
        .setPositiveButton(R.string.go_to_settings, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) {
            requestPermissionLauncher.launch(
                createNotificationSettingsIntent(
                    activity
                )
            )
        } })
        .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { dialog.dismiss() } })
        .show(activity, "permission from settings dialog")
}


/**
 * Storage counterpart of the settings dialog; Go to settings calls openAppSettings directly
 * instead of going through a result launcher.
 */
fun showAppSettingsDialog(activity: Activity) {
    AlertDialogFragment.Builder()
        .setTitle(R.string.storage_permission_settings)
        .setPositiveButton(R.string.go_to_settings, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { openAppSettings(activity) } })
        .setNegativeButton(R.string.cancel, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { dialog.dismiss() } })
        .show(activity, "permission from settings dialog")
}

/**
 * Notification rationale shown before the system prompt; all four dialogs here share the same
 * fragment tag.
 */
fun showPermissionRationaleDialog(activity: Activity, accessGiven: () -> Unit) {
    AlertDialogFragment.Builder()
        .setTitle(R.string.notification_permission_rationale)
        .setPositiveButton(R.string.allow, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { accessGiven() } })
        .setNegativeButton(R.string.not_now, object : AlertDialogFragment.AlertButtonListener() { override fun onClick(dialog: AlertDialogFragment) { dialog.dismiss() } })
        .show(activity, "permission from settings dialog")
}

/**
 * Needs the fragment attached, since context!! and the activity cast throw otherwise.
 */
fun Fragment.requestNotificationPermission(
    requestPermissionLauncher: ActivityResultLauncher<String>,
    requestNotificationPermissionLauncher: ActivityResultLauncher<Intent>,
    permissionGranted: () -> Unit
) {
    val checkPermission = ContextCompat.checkSelfPermission(
        context!!,
        Manifest.permission.POST_NOTIFICATIONS
    )
    if (checkPermission == PackageManager.PERMISSION_GRANTED) {
        permissionGranted()
        return
    }
    // shouldShowRequestPermissionRationale is false both before the first request and after the
    // user chose not to be asked again, so this value alone cannot tell the two apart.
    val isPermissionDoNotAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(
        activity as Activity, Manifest.permission.POST_NOTIFICATIONS
    )
    // The stored flag settles that: false means never asked, so a false rationale result still
    // leads to the in-app prompt.
    val wasNotificationPermissionRequested =
        PrefsHelper.getBooleanPrefWithDefault(
            "is_notification_permission_requested",
            false
        )

    // Both true means the system will no longer show the prompt, so only the settings screen can
    // grant it.
    if (isPermissionDoNotAskAgain
        && (wasNotificationPermissionRequested)
    ) {
        showPermissionRequestDialog(activity as Activity, requestNotificationPermissionLauncher)
    } else {
        showPermissionRationaleDialog(activity as Activity) {
            requestPostNotifications(
                requestPermissionLauncher
            )
            // The flag is set only once the system prompt is asked for, not when the user picks
            // Not now.
            PrefsHelper.setBooleanPref("is_notification_permission_requested", true)
        }
    }
}

private fun requestPostNotifications(
    launcher: ActivityResultLauncher<String>
) {
    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
}

/**
 * On API 33 (TIRAMISU) and above the callback runs at once with no check. The default requestCode
 * of 1 is the value handlePermissionResult checks.
 */
fun Fragment.requestStoragePermission(
    requestCode: Int = 1,
    permissionGranted: () -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionGranted()
        return
    }

    when (ContextCompat.checkSelfPermission(
        context!!,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )) {
        PackageManager.PERMISSION_GRANTED -> permissionGranted()

        // Same two-step choice as the notification flow, with its own stored flag.
        PackageManager.PERMISSION_DENIED -> {
            val isPermissionDoNotAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(
                activity as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val wasStoragePermissionRequested = PrefsHelper.getBooleanPrefWithDefault(
                "is_storage_permission_requested",
                false
            )

            if (isPermissionDoNotAskAgain
                && (wasStoragePermissionRequested)
            ) {
                showAppSettingsDialog(activity as Activity)
            } else {
                // The flag is written right after the request is sent, so a later denial with no
                // rationale is read as do-not-ask-again.
                showPermissionSettingsDialog(activity as Activity) {
                    requestStoragePermissionNow(
                        this@requestStoragePermission,
                        requestCode
                    )
                    PrefsHelper.setBooleanPref(
                        "is_storage_permission_requested",
                        true
                    )
                }
            }
        }
    }
}

/**
 * The outcome comes back through the fragment's permission-result callback under requestCode;
 * permissionGranted is not called on this path.
 */
private fun requestStoragePermissionNow(
    fragment: Fragment,
    requestCode: Int
) {
    fragment.requestPermissions(
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        requestCode
    )
}

/**
 * Narrows a list of assignee candidates. The receiver itself is filtered in place when it casts to
 * MutableList; otherwise an empty list comes back. Inactive users (userStatus other than 1) are
 * removed first. Then, unless the user may assign jobs, role rules trim the list, and a team
 * filter runs last.
 */
fun List<User>.filterJobs(
    selectedUserId: String?,
    teamId: String?,
    layoutProfilePermission: LayoutProfilePermission?
): List<User> {
    val filteredList = this as? MutableList<User>
    if (filteredList == null) {
        return ArrayList()
    }

    filteredList.removeAll { it.userStatus != 1 }

    val currentUserZuid = UserServiceImpl.getCurrentUserId()
    // Despite its name this is the current user's own entry, found before the role removals so its
    // userId stays usable afterwards.
    val selectedUser = filteredList.firstOrNull { it.zuid == currentUserZuid }

    val portalId: String = PrefsHelper.getStringPref("current_portal_id")
    // Chooses where the role flags come from: stored integer prefs when hasVersion is true,
    // layoutProfilePermission otherwise.
    val isZiaPortal = PortalPrefs.hasVersion(portalId)

    if (isZiaPortal) {
        val assignJobs = PrefsHelper.getIntPref("assign_jobs", 0)
        // Worked case: assign_jobs 0, pickup_jobs 1, reassign_jobs 0 keeps only the current user;
        // with pickup_jobs 0 as well, the current user is removed and then everyone else, leaving
        // an empty list.
        if (assignJobs != 1) {
            val pickupJobs = PrefsHelper.getIntPref("pickup_jobs", 0)
            if (pickupJobs != 1) {
                filteredList.remove(selectedUser)
            }
            val reassignJobs = PrefsHelper.getIntPref("reassign_jobs", 0)
            // Other users survive only when selectedUserId equals the current user's userId and
            // reassign_jobs is 1; e.g. pickup 0, reassign 1 and selected self drops the current
            // user but keeps all the others.
            if (selectedUserId != selectedUser?.userId || reassignJobs != 1) {
                filteredList.removeAll { it.zuid != currentUserZuid }
            }
        }
    } else {
        // A null layoutProfilePermission skips the role rules entirely, leaving every active user.
        if (layoutProfilePermission != null) {
            val assignJobs = layoutProfilePermission.isAssignJobs
            if (!assignJobs) {
                val pickupJobs = layoutProfilePermission.isPickupJobs
                if (!pickupJobs) {
                    filteredList.remove(selectedUser)
                }
                val reassignJobs = layoutProfilePermission.isReassignJobs
                if (selectedUserId != selectedUser?.userId || !reassignJobs) {
                    filteredList.removeAll { it.zuid != currentUserZuid }
                }
            }
        }
    }

    // Keep only users that belong to the given team
    if (!teamId.isNullOrEmpty() && teamId != "-1") {
        // A blank teamId or "-1" skips team filtering; users with null or empty teams are dropped,
        // and the break adds each user at most once even if several teams match.
        val filteredByTeamList: MutableList<User> = ArrayList()
        for (user in filteredList) {
            val teams = user.teams
            if (teams == null || teams.isEmpty()) continue
            for (team in teams) {
                if (team.id == teamId) {
                    filteredByTeamList.add(user)
                    break
                }
            }
        }
        return filteredByTeamList
    } else {
        return filteredList
    }
}

/**
 * Same rules as filterJobs for picklist entries, with three differences: the receiver is cast with
 * as, not as?; the selected id is compared with recordId; and the team filter skips only a null or
 * empty teamId, so "-1" counts as a real team id.
 */
fun List<UserPickListField>.filterJobsByUser(
    selectedUserId: String,
    teamId: String?,
    layoutProfilePermission: LayoutProfilePermission?
): List<UserPickListField> {
    val filteredList = this as MutableList<UserPickListField>
    // Mutates the caller's list in place, as in filterJobs.
    filteredList.removeAll { it.user.userStatus != 1 }

    val portalId: String = PrefsHelper.getStringPref("current_portal_id")
    val isZiaPortal = PortalPrefs.hasVersion(portalId)
    val currentUserZuid = UserServiceImpl.getCurrentUserId()
    val selectedUser = filteredList.firstOrNull {
        it.user.zuid == currentUserZuid
    }
    if (isZiaPortal) {
        val assignJobs =
            PrefsHelper.getIntPref("assign_jobs", 0)
        if (assignJobs != 1) {
            val pickupJobs =
                PrefsHelper.getIntPref("pickup_jobs", 0)
            if (pickupJobs != 1) {
                filteredList.remove(selectedUser)
            }
            val reassignJobs =
                PrefsHelper.getIntPref("reassign_jobs", 0)
            // If the current user has no entry, the right side is null, so any selectedUserId
            // triggers the removal.
            if (selectedUserId != selectedUser?.recordId || reassignJobs != 1) {
                filteredList.removeAll { it.user.zuid != currentUserZuid }
            }
        }
    } else {
        if (layoutProfilePermission != null) {
            val assignJobs = layoutProfilePermission.isAssignJobs
            if (!assignJobs) {
                val pickupJobs = layoutProfilePermission.isPickupJobs
                if (!pickupJobs) {
                    filteredList.remove(selectedUser)
                }
                val reassignJobs = layoutProfilePermission.isReassignJobs
                if (selectedUserId != selectedUser?.recordId || !reassignJobs) {
                    filteredList.removeAll { it.user.zuid != currentUserZuid }
                }
            }
        }
    }
    // Keep only users that belong to the given team
    if (teamId != null && teamId != "") {
        val filteredByTeamList: MutableList<UserPickListField> = ArrayList()
        for (user in filteredList) {
            if (user.user.teams == null || user.user.teams.isEmpty()) continue
            for (team in user.user.teams) {
                if (team.id == teamId) {
                    filteredByTeamList.add(user)
                    break
                }
            }
        }
        return filteredByTeamList
    } else {
        return filteredList
    }
}

/**
 * Worked cases: assign_jobs 1 always allows editing; otherwise a job held by the current user
 * needs reassign_jobs 1, and one held by someone else needs pickup_jobs 1.
 */
fun canEditJob(selectedUserZuId: String): Boolean {
    val currentZuid = UserServiceImpl.getCurrentUserId()
    val assignJobs =
        PrefsHelper.getIntPref("assign_jobs", 0)
    return run {
        if (assignJobs != 1) {
            if (selectedUserZuId == currentZuid) {
                val reassignJobs =
                    PrefsHelper.getIntPref("reassign_jobs", 0)
                reassignJobs == 1
            } else {
                val pickupJobs =
                    PrefsHelper.getIntPref("pickup_jobs", 0)
                pickupJobs == 1
            }
        } else {
            true
        }
    }
}


/**
 * Differs from canEditJob for the current user's own job: reassign or pickup permission is enough,
 * since a false reassign falls through to isPickupJobs.
 */
fun canEditJobWithPermission(selectedUserZuId: String, layoutProfilePermission: LayoutProfilePermission): Boolean {
    val currentZuid = UserServiceImpl.getCurrentUserId()
    val assignJobs = layoutProfilePermission.isAssignJobs
    return run {
        if (!assignJobs) {
            if (selectedUserZuId == currentZuid && layoutProfilePermission.isReassignJobs) {
                true
            } else {
                layoutProfilePermission.isPickupJobs
            }
        } else {
            true
        }
    }
}

/**
 * Only 2 counts as denied; every other value returns false.
 */
fun isDeniedResult(result: Int): Boolean {
    return result == 2
}

/**
 * Removes only the first column with that name; later duplicates stay, and a missing name changes
 * nothing.
 */
inline fun MutableList<FormColumn>.removeItemByColumn(
    columnName: String
) {
    val column = firstOrNull { it.columnName == columnName }
    column?.let { remove(column) }
}

/**
 * An empty grantResults array does nothing in either branch.
 */
fun AppCompatActivity.handlePermissionResult(
    requestCode: Int,
    grantResults: IntArray,
    permissionGranted: (requestCode: Int) -> Unit
) {
    // Both accepted storage request codes share the value 1
    when {
        (requestCode == 1 || requestCode == 1)
                && grantResults.isEmpty().not()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
            // Only the first grant result is checked; any later entries are ignored.
            permissionGranted(requestCode)
        }
        requestCode == 1
                || requestCode == 1 -> {
            if (grantResults.isEmpty().not()) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A false rationale right after a denial means the user chose not to be asked
                    // again, so the permanent-denial message is shown; both toasts sit dpToPx(80)
                    // above the bottom.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        showToastAt(getString(R.string.storage_permission_denied_permanently), dpToPx(80))
                    } else {
                        showToastAt(getString(R.string.storage_permission_denied), dpToPx(80))
                    }
                }
            }
        }
    }
}
