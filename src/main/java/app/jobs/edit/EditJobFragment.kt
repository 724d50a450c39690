/*
 * A bottom-sheet form for editing a job's reporting user, profile, roles and teams. Each
 * show*Picker method opens a picker fragment in R.id.fragment_container, and its listener writes
 * the choice back into the bound labels and, for roles and teams, into the private lists. The next
 * picker opened reads those lists or labels to preselect the current values. onCreateView must run
 * before anything that touches mBinding, and the form starts in the loading layout until
 * hideLoading2 is called.
 */
package app.jobs.edit

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import assignee.PickListFragment
import app.contacts.BaseBottomSheetFragment
import app.contacts.BasePresenter
import app.databinding.FormBinding
import app.picklist.ValuePickerFragment
import app.res.R
import app.util2.ImageUtil
import app.util2.addFragment
import app.util2.showToastRes
import app.util2.toggleOrientation
import app.util2.unlockOrientation
import form.field.FormField
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User

open class EditJobFragment : BaseBottomSheetFragment<BasePresenter>() {
    /**
     * True from showEmptyState2 until hideLoading2; subclasses can read it but only this class
     * sets it.
     */
    protected var loading: Boolean = false
        private set
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: FormBinding
    /**
     * The last list passed to setRoles; showRolesPicker reads it to preselect role ids.
     */
    private var roles: List<Role> = ArrayList()
    private var teams: List<Team> = ArrayList()

    protected var selectedUser: User? = null

    protected fun getCurrentRoles(): List<Role> {
        return roles
    }

    protected fun currentTeams(): List<Team> {
        return teams
    }

    /**
     * Fetches a thumbnail sized to iconView's layout params, then shows it cropped to a circle
     * once the callback delivers the bitmap.
     */
    protected fun loadAvatar(reportingUserZuid: String, reportingUserName: String) {

        ImageUtil.loadThumbnail(
            mBinding.root.context,
            reportingUserZuid,
            reportingUserName,
            mBinding.iconView.getLayoutParams().width,
            mBinding.iconView.getLayoutParams().height
        ) { bitmap: Bitmap? ->
            mBinding.iconView.setImageBitmap(ImageUtil.cropToCircle(bitmap!!))
        }
    }

    /**
     * Roles named Admin and Viewer show "Admin, Viewer", and an empty list shows "-"; the list is
     * stored after the label is updated.
     */
    protected fun setRoles(roles: List<Role>) {
        val infoText = when {
            roles.isNotEmpty() -> roles.joinToString(", ") { it.roleName }
            else -> "-"
        }
        mBinding.rowLabelTwo.setText(infoText)
        this.roles = roles
    }

    /**
     * Same pattern as setRoles, written to rowValueTwo and stored for showTeamsPicker.
     */
    protected fun setTeams(teams: List<Team>) {
        val infoText = if (teams.isNotEmpty()) teams.joinToString(", ") { it.name } else "-"
        mBinding.rowValueTwo.setText(infoText)
        this.teams = teams
    }

    /**
     * Swaps the header view out for the summary, ending the loading layout that showEmptyState2
     * set up.
     */
    override fun hideLoading2() {
        loading = false
        mBinding.headerBinding.root.visibility = View.GONE
        mBinding.summaryLayout.visibility = View.VISIBLE
    }

    override fun showEmptyState2() {
        loading = true
        mBinding.headerBinding.root.visibility = View.VISIBLE
        mBinding.summaryLayout.visibility = View.GONE
    }

    /**
     * Finds the profile whose name matches dateLabel ignoring case, so "sales" selects a profile
     * named "Sales", and opens a single-value picker with it preselected.
     */
    protected fun showProfilePicker(
        profileList: List<Profile>,
        profilePickList: ArrayList<FormField>
    ) {
        var selectedProfileId: String? = null

        if (profileList.isNotEmpty()) {
            val profile = profileList
                .firstOrNull { x: Profile ->
                    x.profileName.compareTo(
                        mBinding.dateLabel.text.toString(),
                        ignoreCase = true,
                    ) == 0
                }

            // A label that names no profile, as on the add screen, opens the picker with none chosen.
            selectedProfileId = profile?.profileId ?: "-1"
        } else {
            showToastRes(R.string.no_items_available)
        }

        // Still null only when profileList was empty, in which case the toast replaces the picker.
        if (selectedProfileId != null) {
            val title = getString(R.string.select_profile)
            val fragment =
                PickListFragment.newInstance(
                    profilePickList,
                    selectedProfileId,
                    title,
                    false,
                    listener = object : PickListFragment.ValueListener {
                        override fun onValueSelected(selectedValue: FormField) {
                            // The chosen value goes into dateLabel, so the next call matches it by
                            // name.
                            mBinding.dateLabel.setText(selectedValue.value)
                        }

                        // The listener writes nothing to a Parcel and reports no special contents.
                        override fun describeContents(): Int {
                            return 0
                        }

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                        }
                    },
                )
            (getContext() as AppCompatActivity).supportFragmentManager.addFragment(
                fragment,
                "dropdown field fragment",
                R.id.fragment_container,
                true
            )
        }
    }

    /**
     * Sets the title state to "Edit Job" and the expanded state to false.
     */
    override fun onSetup() {
        titleState.set("Edit Job")
        expandedState.set(false)
    }

    protected fun showUserPicker(
        usersList: List<User>,
        userPickList: ArrayList<FormField>
    ) {
        // A label of "-" or "" means no current user; otherwise the id of the first user whose
        // name matches ignoring case is used, or "" if none matches.
        var selectedUserId: String = if ((mBinding.noteLabel.text == "-" ||
                    mBinding.noteLabel.text == ""))
            ""
        else {
            val user = usersList
                .firstOrNull { x: User -> x.name.compareTo(mBinding.noteLabel.text.toString(), ignoreCase = true) == 0 }
            user?.userId ?: ""
        }

        val title = getString(R.string.select_reporting_user)
        val fragment =
            PickListFragment.newInstance(userPickList, selectedUserId, title, true, listener = UserSelectListener(usersList, this))

        (getContext() as AppCompatActivity).supportFragmentManager.addFragment(
            fragment,
            "dropdown field fragment",
            R.id.fragment_container,
            true
        )
    }

    /**
     * With an empty pick list only a toast appears; otherwise a multi-value picker opens with the
     * current roles' ids preselected.
     */
    protected fun showRolesPicker(rolesList: List<Role>, rolesPickList: List<FormField>) {
        if (rolesPickList.isEmpty()) {
            showToastRes(R.string.no_items_available)
            return
        }

        val selectedRoleIds = if (roles.isNotEmpty()) roles.map { x -> x.roleId } else emptyList()
        val title = getString(R.string.select_roles)
        val fragment = ValuePickerFragment.newInstance(rolesPickList, selectedRoleIds, title, 0, object : ValuePickerFragment.ValueFragmentListener {
            // Interim selections are ignored; only onValuesConfirmed changes the roles.
            override fun onValuesSelected(selectedValues: List<String>, selectedCriteria: String) {

            }

            override fun onValuesConfirmed(selectedValues: List<String>) {

                val newRoles = ArrayList<Role>()

                // Each confirmed id must exist in rolesList, or the !! throws a
                // NullPointerException; an empty confirmation leaves newRoles empty, so the label
                // shows "-".
                if (selectedValues.isNotEmpty()) {
                    for (roleId in selectedValues) {
                        newRoles.add(rolesList.firstOrNull { x: Role -> x.roleId == roleId }!!)
                    }
                }

                setRoles(newRoles)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        // Added through parentFragmentManager, whereas the profile and user pickers go through the
        // activity's supportFragmentManager.
        parentFragmentManager.addFragment(fragment, "Roles List Options", R.id.fragment_container, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unlockOrientation in onDestroy.
        activity?.toggleOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated first, then put in the loading layout so the header shows until hideLoading2
        // runs.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.edit_user_fragment, container, false)
        showEmptyState2()
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unlockOrientation()
    }

    /**
     * Mirrors showRolesPicker, using team ids and setTeams.
     */
    protected fun showTeamsPicker(teamsList: List<Team>, teamsPickList: List<FormField>) {
        if (teamsPickList.isEmpty()) {
            showToastRes(R.string.no_items_available)
            return
        }

        val selectedTeamIds = if (teams.isNotEmpty()) teams.map { x -> x.id } else emptyList()
        val title = getString(R.string.select_teams)
        val fragment = ValuePickerFragment.newInstance(teamsPickList, selectedTeamIds, title, 0, object : ValuePickerFragment.ValueFragmentListener {
            override fun onValuesSelected(selectedValues: List<String>, selectedCriteria: String) {

            }

            override fun onValuesConfirmed(selectedValues: List<String>) {

                val newTeams = ArrayList<Team>()

                if (selectedValues.isNotEmpty()) {
                    for (teamId in selectedValues) {
                        // Every confirmed team id must be in teamsList, or the !! throws.
                        newTeams.add(teamsList.firstOrNull { x: Team -> x.id == teamId }!!)
                    }
                }

                setTeams(newTeams)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        })
        parentFragmentManager.addFragment(fragment, "Teams List Options", R.id.fragment_container, true)
    }

    /**
     * Applies a user pick to the fragment's avatar and noteLabel, matching users by recordId
     * against userId.
     */
    class UserSelectListener(private val usersList: List<User>, private val fragment: EditJobFragment) :
        PickListFragment.ValueListener {
        override fun onValueSelected(selectedValue: FormField) {
            val user = usersList
                .firstOrNull { x: User -> x.userId == selectedValue.recordId }

            // A record id of "-1" stands for no user
            if (selectedValue.recordId != "-1") {
                // A non-"-1" record id with no matching user still loads a thumbnail, with zuid
                // "-1" and an empty name.
                fragment.loadAvatar(user?.zuid ?: "-1", user?.name ?: "")
            } else {
                // The "-1" entry resets the avatar to the default user icon.
                fragment.mBinding.iconView.setImageResource(R.drawable.ic_user_icon)
            }

            // "-" is written when no user matches, which showUserPicker reads back as no
            // selection.
            fragment.mBinding.noteLabel.setText(user?.name ?: "-")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }
    }

    companion object
}
