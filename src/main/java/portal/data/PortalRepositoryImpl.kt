/*
 * Reads and writes a portal's users, teams, roles and profiles in local storage, turning cursor
 * rows into model objects and model objects into ContentValues. Most access goes through the
 * ContentResolver; the team-user and role-user lookups open the database directly and run a raw
 * join. Read methods answer either with an ApiResult or through a callback, and report an empty
 * result as AppException(8). saveUsers writes each user's memberships first, then the profiles,
 * the distinct teams and the distinct roles, and last the user rows, using the provider's
 * DELETE_AND_INSERT call or bulkInsert. One shared instance is handed out by getInstance.
 */
package portal.data

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import app.contacts.ApiResult
import app.contacts.AppException
import app.util2.AuthHelper
import app.util2.launchDefaultScope
import blueprint.provider.ProfileContract
import blueprint.provider.RoleTable
import blueprint.provider.TeamTable
import blueprint.provider.UserRoleTable
import blueprint.provider.UserTeamTable
import callbacks.ResultCallbacks
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.data.source.local.AppContentProvider
import com.zoho.zohoflow.data.source.local.AppDatabase
import com.zoho.zohoflow.data.source.local.BlueprintContract
import com.zoho.zohoflow.data.source.local.LocalPortalQueries
import portal.model.Profile
import portal.model.Role
import portal.model.Team
import portal.model.User
import portal.model.UserRole
import portal.model.UserTeam

/**
 * Implementation of [LocalUserStore] that delegates to the existing ContentProvider and
 * SQLite helpers. Pure read/write plumbing; no business logic.
 */
class PortalRepositoryImpl(context: Context) : LocalUserStore {

    /**
     * Shared by every method; all reads and writes go through it except the two raw joins in
     * queryTeamUsers and queryRoleUsers.
     */
    private val resolver: ContentResolver = context.contentResolver

    /**
     * Returns the portal's users of one kind, lite or not, with their teams and roles attached.
     * Any exception thrown in the block becomes a Failure carrying the exception message. No rows,
     * or a null cursor, becomes Failure(AppException(8)).
     */
    override suspend fun getUsers(portalId: String?, isLite: Boolean): ApiResult<List<User>> {
        return try {
            var users: List<User> = emptyList()
            var selection = "zso_id = ? "
            // The flag picks exactly one subset: true gives "zso_id = ? AND is_lite_user = 1" and
            // false gives "... = 0", so one call never returns both kinds together.
            selection += if (isLite) "AND is_lite_user = 1" else "AND is_lite_user = 0"
            // The users, teams and roles reads run concurrently and are awaited in order.
            val usersQuery = launchDefaultScope {
                // Sorted by user_name without regard to case, so "alice" comes before "Bob";
                // buildUsers keeps this order.
                resolver.query(
                    BlueprintContract.UserContract.contentUri, null,
                    selection, arrayOf(portalId), "user_name COLLATE NOCASE"
                )
            }
            val teamsQuery = launchDefaultScope { queryTeams(portalId) }
            val rolesQuery = launchDefaultScope { queryRoles(portalId) }

            // buildUsers needs all three results before it can match memberships to user rows.
            val usersCursor = usersQuery.await()
            val teams = teamsQuery.await()
            val roles = rolesQuery.await()

            // buildUsers closes the cursor.
            users = buildUsers(usersCursor, teams, roles)
            if (users.isNotEmpty()) ApiResult.Success(users) else ApiResult.Failure(AppException(8))
        } catch (e: Exception) {
            ApiResult.Failure(AppException(e.message))
        }
    }

    /**
     * Builds users from the cursor and attaches the teams and roles whose `user_id` matches
     * each row. Missing columns fall back to "-1" for ids and "" for names.
     */
    private fun buildUsers(cursor: Cursor?, teams: List<UserTeam>, roles: List<UserRole>): List<User> {
        // A null cursor gives an empty list, which getUsers then reports as
        // Failure(AppException(8)).
        val users = mutableListOf<User>()
        cursor?.use { cur ->
            while (cur.moveToNext()) {
                // Unlike getCurrentUser, this method forces no column to be non-null, so a row
                // with gaps still yields a User with "-1" or "" in place of the missing values.
                val zsoId = LocalPortalQueries.getStringColumn(cur, "zso_id") ?: "-1"
                val userId = LocalPortalQueries.getStringColumn(cur, "user_id") ?: "-1"
                val userName = LocalPortalQueries.getStringColumn(cur, "user_name") ?: ""
                val emailId = LocalPortalQueries.getStringColumn(cur, "email_id") ?: ""
                val isConfirmed = LocalPortalQueries.getIntColumn(cur, "is_confirmed") == 1
                val userStatus = LocalPortalQueries.getIntColumn(cur, "user_status")
                val profileId = LocalPortalQueries.getStringColumn(cur, "profile_id") ?: "-1"
                val profileName = LocalPortalQueries.getStringColumn(cur, "profile_name") ?: ""
                val phoneNumber = LocalPortalQueries.getStringColumn(cur, "phone_number") ?: "-1"
                val reportingToId = LocalPortalQueries.getStringColumn(cur, "reporting_to") ?: "-1"
                val zuid = LocalPortalQueries.getStringColumn(cur, "zuid") ?: "-1"
                val dataStatus = LocalPortalQueries.getStringColumn(cur, "_status") ?: "-1"
                val isAdmin = LocalPortalQueries.getIntColumn(cur, "is_admin") == 1
                val isLiteUser = LocalPortalQueries.getIntColumn(cur, "is_lite_user") == 1

                // Each row scans the whole membership list, so the work grows as users ×
                // memberships. A row whose user_id was missing becomes "-1" and picks up only
                // memberships stored under "-1".
                val userTeams = teams
                    .asSequence()
                    .filter { it.userId == userId }
                    .map { it.team }
                    .toList()

                val userRoles = roles
                    .asSequence()
                    .filter { it.userId == userId }
                    .map { it.role }
                    .toList()

                // The fields are passed by position, so the argument order must match the User
                // constructor; the seventh argument is always an empty string here.
                val user = User(
                    zsoId,
                    userId,
                    userName,
                    emailId,
                    isConfirmed,
                    profileId,
                    "",
                    phoneNumber,
                    reportingToId,
                    zuid,
                    userTeams,
                    userStatus,
                    dataStatus,
                    userRoles,
                    profileName,
                    isAdmin,
                    isLiteUser
                )
                users.add(user)
            }
        }
        return users
    }

    /**
     * Returns an open cursor from readableDatabase. The caller owns it and must close it, as
     * getTeamUsers does with use.
     */
    private fun queryTeamUsers(portalId: String?, teamId: String?): Cursor {
        // Joins the team membership table with the users table to get every user of a team.
        val db = AppDatabase.getDatabase(BaseApplication.getInstance()).readableDatabase
        // The LEFT OUTER JOIN keeps membership rows that have no matching user, and those rows
        // come back with every s.* column null. The join compares only user_id; the portal and
        // team filters apply to the membership row.
        val selection = "SELECT s.* \n           FROM user_team team \n           LEFT OUTER JOIN user s \n           on team.user_id == s.user_id\n           WHERE team.zso_id = ? and team.team_id = ?"
        // The order matches the two placeholders: portal first, then team.
        val params = listOf(portalId, teamId).toTypedArray<String?>()
        return db.rawQuery(selection, params)
    }

    /**
     * There is no try/catch here. A null role_id, role_name, created_by or created_time makes !!
     * throw, and that exception leaves the method instead of becoming a Failure.
     */
    override suspend fun getRoles(portalId: String?): ApiResult<List<Role>> {
        val cursor = resolver.query(RoleTable.contentUri, null, "zso_id = ? ", arrayOf(portalId), null)
        val roles = mutableListOf<Role>()
        cursor?.use { rolesCursor ->
            while (rolesCursor.moveToNext()) {
                val roleId = LocalPortalQueries.getStringColumn(rolesCursor, "role_id")
                val roleName = LocalPortalQueries.getStringColumn(rolesCursor, "role_name")
                val createdById = LocalPortalQueries.getStringColumn(rolesCursor, "created_by")
                val createdTime = LocalPortalQueries.getStringColumn(rolesCursor, "created_time")
                // portalId comes from the argument, not from a column.
                roles.add(Role(portalId, roleId!!, roleName!!, createdById!!, createdTime!!))
            }
        }
        return if (roles.isNotEmpty()) ApiResult.Success(roles) else ApiResult.Failure(AppException(8))
    }

    /**
     * Runs synchronously and calls the callback exactly once on a normal return. It calls
     * onSuccess with every team of the portal, or onFailure(AppException(8)) when the cursor is
     * null or has no rows. A null column throws before either callback is reached.
     */
    override fun getTeams(portalId: String, callback: ResultCallbacks.ObjectCallback<List<Team>>) {
        val cursor = resolver.query(TeamTable.contentUri, null, "zso_id = ? ", arrayOf(portalId), null)
        val teams = mutableListOf<Team>()
        cursor?.use { teamsCursor ->
            while (teamsCursor.moveToNext()) {
                val zsoId = LocalPortalQueries.getStringColumn(teamsCursor, "zso_id")
                val teamId = LocalPortalQueries.getStringColumn(teamsCursor, "team_id")
                val teamName = LocalPortalQueries.getStringColumn(teamsCursor, "team_name")
                val teamEmail = LocalPortalQueries.getStringColumn(teamsCursor, "team_email")
                teams.add(Team(zsoId!!, teamId!!, teamName!!, teamEmail!!))
            }
        }
        if (teams.isNotEmpty()) {
            callback.onSuccess(teams)
        } else {
            callback.onFailure(AppException(8))
        }
    }

    /**
     * Finds the signed-in user's row in this portal by matching zuid to AuthHelper's current
     * userId; with nobody signed in, the lookup uses "-1". Only the first matching row is read,
     * and the User is given empty team and role lists.
     */
    override fun getCurrentUser(portalId: String, callback: ResultCallbacks.ObjectCallback<User>) {
        val currentZuid = AuthHelper.getCurrentUser()?.userId ?: "-1"
        val cursor = resolver.query(
            BlueprintContract.UserContract.contentUri, null,
            "zso_id = ? AND zuid =? ", arrayOf(portalId, currentZuid), null
        )
        // use returns the lambda's value, so user is either the built User or null. A null cursor
        // also gives null.
        val user = cursor?.use { userCursor ->
            if (userCursor.moveToFirst()) {
                val zsoId = LocalPortalQueries.getStringColumn(userCursor, "zso_id")
                val userId = LocalPortalQueries.getStringColumn(userCursor, "user_id")
                val userName = LocalPortalQueries.getStringColumn(userCursor, "user_name")
                val emailId = LocalPortalQueries.getStringColumn(userCursor, "email_id")
                val isConfirmed = LocalPortalQueries.getIntColumn(userCursor, "is_confirmed") == 1
                val userStatus = LocalPortalQueries.getIntColumn(userCursor, "user_status")
                val profileId = LocalPortalQueries.getStringColumn(userCursor, "profile_id")
                val phoneNumber = LocalPortalQueries.getStringColumn(userCursor, "phone_number")
                val reportingToId = LocalPortalQueries.getStringColumn(userCursor, "reporting_to")
                val zuid = LocalPortalQueries.getStringColumn(userCursor, "zuid")
                val dataStatus = LocalPortalQueries.getStringColumn(userCursor, "_status")
                val profileName = LocalPortalQueries.getStringColumn(userCursor, "profile_name")
                val isAdmin = LocalPortalQueries.getIntColumn(userCursor, "is_admin") == 1
                val isLiteUser = LocalPortalQueries.getIntColumn(userCursor, "is_lite_user") == 1
                // Every string column is forced non-null here. One missing value throws out of the
                // method without calling the callback.
                User(
                    zsoId!!,
                    userId!!,
                    userName!!,
                    emailId!!,
                    isConfirmed,
                    profileId!!,
                    "",
                    phoneNumber!!,
                    reportingToId!!,
                    zuid!!,
                    ArrayList<Team>(),
                    userStatus,
                    dataStatus!!,
                    emptyList<Role>(),
                    profileName!!,
                    isAdmin,
                    isLiteUser
                )
            } else {
                null
            }
        }
        if (user != null) {
            callback.onSuccess(user)
        } else {
            callback.onFailure(AppException(8))
        }
    }

    /**
     * Works like getRoles: null columns throw, and an empty or missing cursor gives
     * Failure(AppException(8)).
     */
    override suspend fun getProfiles(portalId: String?): ApiResult<List<Profile>> {
        val cursor = resolver.query(ProfileContract.contentUri, null, "zso_id = ? ", arrayOf(portalId), null)
        val profiles = mutableListOf<Profile>()
        cursor?.use { profilesCursor ->
            while (profilesCursor.moveToNext()) {
                val profileId = LocalPortalQueries.getStringColumn(profilesCursor, "profile_id")
                val profileName = LocalPortalQueries.getStringColumn(profilesCursor, "profile_name")
                val displayName = LocalPortalQueries.getStringColumn(profilesCursor, "display_name")
                profiles.add(Profile(portalId, profileId!!, profileName!!, displayName!!))
            }
        }
        return if (profiles.isNotEmpty()) ApiResult.Success(profiles) else ApiResult.Failure(AppException(8))
    }

    /**
     * Removes the user row, then that user's role memberships, then their team memberships, each
     * matched by portal and user id. The role, team and profile tables are left as they are. Each
     * delete is a separate provider call.
     */
    override suspend fun deleteUser(portalId: String?, userId: String?) {
        val whereArgs = arrayOf(portalId, userId)
        resolver.delete(BlueprintContract.UserContract.contentUri, "zso_id = ? AND user_id = ?", whereArgs)
        resolver.delete(UserRoleTable.contentUri, "zso_id = ? AND user_id = ?", whereArgs)
        resolver.delete(UserTeamTable.getContentUri(), "zso_id = ? AND user_id = ?", whereArgs)
    }

    /**
     * The callback version of getUsers without roles: each user gets teams but an empty role list.
     * Runs synchronously.
     */
    override fun getPortalUsers(portalId: String, isLite: Boolean, callback: ResultCallbacks.ObjectCallback<List<User>>) {
        val usersCursor = resolver.query(
            BlueprintContract.UserContract.contentUri, null,
            "zso_id = ? " + if (isLite) "AND is_lite_user = 1" else "AND is_lite_user = 0",
            arrayOf(portalId), "user_name COLLATE NOCASE"
        )

        val users = mutableListOf<User>()
        // Read the team memberships once per batch, not per user.
        val teamsRows = queryTeams(portalId)
        // queryTeams has already run outside the try, so its exceptions reach the caller; only
        // failures while reading user rows are swallowed.
        if (usersCursor != null) {
            try {
                usersCursor.use { cursor ->
                    if (cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            val zsoId = LocalPortalQueries.getStringColumn(cursor, "zso_id") ?: "-1"
                            val userId = LocalPortalQueries.getStringColumn(cursor, "user_id") ?: "-1"
                            val userName = LocalPortalQueries.getStringColumn(cursor, "user_name") ?: ""
                            val emailId = LocalPortalQueries.getStringColumn(cursor, "email_id") ?: ""
                            val isConfirmed = LocalPortalQueries.getIntColumn(cursor, "is_confirmed") == 1
                            val userStatus = LocalPortalQueries.getIntColumn(cursor, "user_status")
                            val profileId = LocalPortalQueries.getStringColumn(cursor, "profile_id") ?: "-1"
                            val profileName = LocalPortalQueries.getStringColumn(cursor, "profile_name") ?: ""
                            val phoneNumber = LocalPortalQueries.getStringColumn(cursor, "phone_number") ?: "-1"
                            val reportingToId = LocalPortalQueries.getStringColumn(cursor, "reporting_to") ?: "-1"
                            val zuid = LocalPortalQueries.getStringColumn(cursor, "zuid") ?: "-1"
                            val dataStatus = LocalPortalQueries.getStringColumn(cursor, "_status") ?: "-1"
                            val isAdmin = LocalPortalQueries.getIntColumn(cursor, "is_admin") == 1
                            val isLiteUser = LocalPortalQueries.getIntColumn(cursor, "is_lite_user") == 1
                            // The membership table holds one row per user/team; filter in memory
                            // by this user_id.
                            val teams = teamsRows.asSequence()
                                .filter { it.userId == userId }
                                .map { it.team }
                                .toList()
                            val user = User(
                                zsoId,
                                userId,
                                userName,
                                emailId,
                                isConfirmed,
                                profileId,
                                "",
                                phoneNumber,
                                reportingToId,
                                zuid,
                                teams,
                                userStatus,
                                dataStatus,
                                ArrayList<Role>(), profileName,
                                isAdmin,
                                isLiteUser
                            )
                            users.add(user)
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed read still delivers the users read so far.
            }
        }

        // An empty portal and a failure on the very first row both end here as
        // onFailure(AppException(8)).
        if (users.isNotEmpty()) {
            callback.onSuccess(users)
        } else {
            callback.onFailure(AppException(8))
        }
    }

    /**
     * Returns null when the cursor is null, when no row matches, or when
     * LocalPortalQueries.readUser returns null. Membership reads run even when no user is found.
     */
    override fun getPortalUserDetail(portalId: String, userId: String): User? {
        val userCursor = resolver.query(
            BlueprintContract.UserContract.contentUri, null,
            "zso_id =? AND user_id =? ", arrayOf(portalId, userId), null
        )
        // Read the team and role memberships once (not re-queried inside the row loop).
        val teamsRows = queryTeams(portalId)
        val rolesRows = queryRoles(portalId)
        // The return inside use leaves the method and closes the cursor. Only the first matching
        // row is read.
        userCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                val user = LocalPortalQueries.readUser(cursor)
                // Inside apply, this.userId is the user's own id, and the membership filters
                // compare against it. Whatever readUser put in profileName, teams and roles is
                // overwritten.
                user?.apply {
                    profileName = LocalPortalQueries.getStringColumn(cursor, "profile_name")
                    teams = teamsRows.asSequence()
                        .filter { it.userId == this.userId }
                        .map { it.team }
                        .toList()
                    roles = rolesRows.asSequence()
                        .filter { it.userId == this.userId }
                        .map { it.role }
                        .toList()
                }
                return user
            }
            return null
        }
        return null
    }

    override fun findUserIdByEmail(portalId: String, userEmailId: String): String {
        val resultCursor = resolver.query(
            BlueprintContract.UserContract.contentUri, null,
            "zso_id = ?", arrayOf(portalId), null
        )
        var userId = "-1"
        resultCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val idValue = LocalPortalQueries.getStringColumn(cursor, "user_id")
                val emailIdValue = LocalPortalQueries.getStringColumn(cursor, "email_id")
                // A null email_id never matches, because userEmailId is non-null.
                if (emailIdValue.equals(userEmailId, ignoreCase = true)) {
                    // A matching row with a null user_id throws here.
                    updateUserStatus(portalId, idValue!!, "reactivate")
                    userId = idValue
                }
            }
        }

        return userId
    }

    /**
     * Only "reactivate", in any letter case, sets user_status to 1; any other string, such as
     * "deactivate" or "", sets 2. The update matches rows by portal and user id, and the number of
     * rows changed is not reported.
     */
    override fun updateUserStatus(portalId: String, userId: String, status: String) {
        val whereArgs = arrayOf(portalId, userId)
        val statusValues = ContentValues().apply {
            if (status.compareTo("reactivate", ignoreCase = true) == 0) {
                put("user_status", 1)
            } else {
                put("user_status", 2)
            }
        }
        resolver.update(
            BlueprintContract.UserContract.contentUri, statusValues,
            "zso_id = ? AND user_id = ?", whereArgs
        )
    }

    /**
     * An empty list writes nothing. Otherwise the write order is: each user's team and role
     * memberships, then profiles, distinct teams and distinct roles, and last the user rows.
     */
    override fun saveUsers(users: List<User>, deleteExisting: Boolean, isLiteUser: Boolean) {
        if (users.isNotEmpty()) {
            val contentValues = mutableListOf<ContentValues>()
            val teams = mutableListOf<Team>()
            val roles = mutableListOf<Role>()
            val profiles = mutableListOf<Profile>()

            users.forEach { user ->
                profiles.add(Profile(user.portalId, user.profileId, user.profileName, user.profileDisplayName))
                if (user.teams.isNotEmpty()) teams.addAll(user.teams)
                if (user.roles.isNotEmpty()) roles.addAll(user.roles)
                // Called for every user even when its list is empty, so the provider still
                // receives a DELETE_AND_INSERT call for that user, with no values.
                saveUserTeams(user.portalId, user.userId, user.teams)
                saveUserRoles(user.portalId, user.roles, user.userId)

                val values = ContentValues().apply {
                    put("zso_id", user.portalId)
                    put("user_id", user.userId)
                    put("user_name", user.name)
                    put("zuid", user.zuid)
                    put("email_id", user.emailId)
                    put("is_confirmed", if (user.isConfirmed) 1 else 0)
                    put("user_status", user.userStatus)
                    put("profile_id", user.profileId)
                    put("phone_number", user.phoneNumber)
                    put("reporting_to", user.reportingToId)
                    // The is_admin column is filled from isOwner.
                    put("is_admin", if (user.isOwner) 1 else 0)
                    put("_status", user.dataStatus)
                    // The stored is_lite_user value comes from each user. The isLiteUser parameter
                    // only chooses which subset a replace deletes.
                    put("is_lite_user", if (user.isLiteUser) 1 else 0)
                }
                contentValues.add(values)
            }
            // One profile row per user; the store keeps one row a profile id, so users who share a
            // profile leave one row.
            saveProfiles(profiles, false)
            if (teams.isNotEmpty()) {
                // Keeps the first team seen for each id: users with teams [t1, t2] and [t2, t3]
                // give [t1, t2, t3].
                val set = mutableSetOf<String?>()
                val actualTeams = mutableListOf<Team>()
                teams.forEach {
                    if (set.add(it.id)) actualTeams.add(it)
                }
                // deleteAll is false, so stored teams that are not in this batch stay.
                saveTeams(actualTeams, false)
            }
            if (roles.isNotEmpty()) {
                // Uses the same first-wins deduplication as for teams, keyed by roleId.
                val set = mutableSetOf<String?>()
                val actualRoles = mutableListOf<Role>()
                roles.forEach {
                    if (set.add(it.roleId)) actualRoles.add(it)
                }
                saveRoles(actualRoles, false)
            }
            if (contentValues.isNotEmpty()) {
                // A replace deletes the portal's rows of one kind, lite or not, and then inserts
                // the batch. The portal comes from the first user, so rows of any other portal in
                // the batch are inserted but none of that portal's rows are deleted.
                if (deleteExisting && !isLiteUser) {
                    resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, Bundle().apply {
                        putParcelable(AppContentProvider.URI, BlueprintContract.UserContract.contentUri)
                        putString(AppContentProvider.SELECTION, "zso_id = ? AND is_lite_user = 0")
                        putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(users.first().portalId))
                        putParcelableArray(AppContentProvider.VALUES, contentValues.toTypedArray())
                    })
                } else if (deleteExisting && isLiteUser) {
                    resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, Bundle().apply {
                        putParcelable(AppContentProvider.URI, BlueprintContract.UserContract.contentUri)
                        putString(AppContentProvider.SELECTION, "zso_id = ? AND is_lite_user = 1")
                        putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(users.first().portalId))
                        putParcelableArray(AppContentProvider.VALUES, contentValues.toTypedArray())
                    })
                } else {
                    // Without deleteExisting, bulkInsert replaces the stored row of each user id
                    // and leaves the other users in place.
                    resolver.bulkInsert(BlueprintContract.UserContract.contentUri, contentValues.toTypedArray())
                }
            }
        }
    }

    /**
     * Replaces the team memberships of one user with the given teams.
     */
    private fun saveUserTeams(portalId: String, userId: String, teams: List<Team>) {
        val teamsList = mutableListOf<ContentValues>()
        teams.forEach { team ->
            val contentValues = ContentValues().apply {
                // zso_id comes from each team, while the delete selection uses the portalId
                // argument.
                put("zso_id", team.portalId)
                put("team_id", team.id)
                put("user_id", userId)
            }
            teamsList.add(contentValues)
        }
        val bundle = Bundle()
        bundle.putParcelable(AppContentProvider.URI, UserTeamTable.getContentUri())
        bundle.putParcelableArray(AppContentProvider.VALUES, teamsList.toTypedArray())
        // The selection covers this user's memberships in the portal; the provider call pairs it
        // with the new values.
        bundle.putString(AppContentProvider.SELECTION, "zso_id  =  ? AND user_id = ? ")
        bundle.putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(portalId, userId))
        resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, bundle)
    }

    /**
     * Replaces the role memberships of one user with the given roles.
     */
    private fun saveUserRoles(portalId: String, roles: List<Role>, userId: String) {
        // The Array builder makes one ContentValues per role, in list order; an empty list gives
        // an empty array.
        val rolesArray = Array(roles.size) { i ->
            val role = roles[i]
            ContentValues().apply {
                put("zso_id", role.portalId)
                put("user_id", userId)
                put("role_id", role.roleId)
            }
        }
        val bundle = Bundle()
        bundle.putParcelable(AppContentProvider.URI, UserRoleTable.contentUri)
        bundle.putParcelableArray(AppContentProvider.VALUES, rolesArray)
        bundle.putString(AppContentProvider.SELECTION, "zso_id  =  ? AND user_id = ? ")
        bundle.putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(portalId, userId))
        resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, bundle)
    }

    /**
     * An empty list writes nothing, even with deleteAll, so it cannot clear a portal's roles. With
     * deleteAll, the portal of roles[0] decides which rows are replaced. Without it, the rows go
     * through bulkInsert and nothing is deleted first.
     */
    override fun saveRoles(roles: List<Role>, deleteAll: Boolean) {
        val rolesList = mutableListOf<ContentValues>()
        roles.forEach { role ->
            val contentValues = ContentValues().apply {
                put("zso_id", role.portalId)
                put("role_id", role.roleId)
                put("role_name", role.roleName)
                put("created_by", role.createdById)
                put("created_time", role.createdTime)
            }
            rolesList.add(contentValues)
        }
        if (rolesList.isNotEmpty()) {
            if (deleteAll) {
                resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, Bundle().apply {
                    putParcelable(AppContentProvider.URI, RoleTable.contentUri)
                    putParcelableArray(AppContentProvider.VALUES, rolesList.toTypedArray<ContentValues>())
                    putString(AppContentProvider.SELECTION, "zso_id  =  ? ")
                    putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(roles[0].portalId))
                })
            } else {
                resolver.bulkInsert(RoleTable.contentUri, rolesList.toTypedArray<ContentValues>())
            }
        }
    }

    /**
     * Follows the same rules as saveRoles: nothing happens on an empty list, and a replace covers
     * only teams[0].portalId.
     */
    override fun saveTeams(teams: List<Team>, deleteAll: Boolean) {
        val teamsList = mutableListOf<ContentValues>()
        teams.forEach { team ->
            val contentValues = ContentValues().apply {
                put("zso_id", team.portalId)
                put("team_id", team.id)
                put("team_name", team.name)
                put("team_email", team.emailId)
            }
            teamsList.add(contentValues)
        }
        if (teamsList.isNotEmpty()) {
            if (deleteAll) {
                resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, Bundle().apply {
                    putParcelable(AppContentProvider.URI, TeamTable.contentUri)
                    putParcelableArray(AppContentProvider.VALUES, teamsList.toTypedArray<ContentValues>())
                    putString(AppContentProvider.SELECTION, "zso_id  =  ? ")
                    putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(teams[0].portalId))
                })
            } else {
                resolver.bulkInsert(TeamTable.contentUri, teamsList.toTypedArray<ContentValues>())
            }
        }
    }

    /**
     * Returns the users joined to one team, each built with fixed defaults: empty teams and roles,
     * userStatus 1, dataStatus "IDLE", an empty profile name and both flags false.
     */
    override suspend fun getTeamUsers(portalId: String?, teamId: String?): ApiResult<List<User>> {
        val users = mutableListOf<User>()
        // The cursor is opened before the try, so a failing query reaches the caller instead of
        // becoming a Failure.
        val cursor = queryTeamUsers(portalId, teamId)
        try {
            cursor.use { usersCursor ->
                if (usersCursor.count > 0) {
                    while (usersCursor.moveToNext()) {
                        // A membership row with no matching user comes back with all columns null
                        // and becomes a user with ids "-1" and an empty name.
                        val zsoId = LocalPortalQueries.getStringColumn(usersCursor, "zso_id") ?: "-1"
                        val userId = LocalPortalQueries.getStringColumn(usersCursor, "user_id") ?: "-1"
                        val userName = LocalPortalQueries.getStringColumn(usersCursor, "user_name") ?: ""
                        val emailId = LocalPortalQueries.getStringColumn(usersCursor, "email_id") ?: ""
                        val isConfirmed = LocalPortalQueries.getIntColumn(usersCursor, "is_confirmed") == 1
                        val profileId = LocalPortalQueries.getStringColumn(usersCursor, "profile_id") ?: "-1"
                        val phoneNumber = LocalPortalQueries.getStringColumn(usersCursor, "phone_number") ?: "-1"
                        val reportingToId = LocalPortalQueries.getStringColumn(usersCursor, "reporting_to") ?: "-1"
                        val zuid = LocalPortalQueries.getStringColumn(usersCursor, "zuid") ?: "-1"
                        val user = User(zsoId, userId, userName, emailId, isConfirmed, profileId, "", phoneNumber, reportingToId, zuid, ArrayList<Team>(), 1, "IDLE", ArrayList<Role>(), "", false, false)
                        users.add(user)
                    }
                }
                // Returning from inside use closes the cursor before the result is handed back.
                return if (users.isNotEmpty()) ApiResult.Success(users) else ApiResult.Failure(AppException(8))
            }
        } catch (e: Exception) {
            return ApiResult.Failure(AppException(e.message))
        }
    }

    /**
     * Works like getTeamUsers, but reads the role membership join from queryRoleUsers.
     */
    override suspend fun getRoleUsers(portalId: String?, roleId: String?): ApiResult<List<User>> {
        val users = mutableListOf<User>()
        val cursor = queryRoleUsers(portalId, roleId)
        try {
            cursor.use { usersCursor ->
                if (usersCursor.count > 0) {
                    while (usersCursor.moveToNext()) {
                        val zsoId = LocalPortalQueries.getStringColumn(usersCursor, "zso_id") ?: "-1"
                        val userId = LocalPortalQueries.getStringColumn(usersCursor, "user_id") ?: "-1"
                        val userName = LocalPortalQueries.getStringColumn(usersCursor, "user_name") ?: ""
                        val emailId = LocalPortalQueries.getStringColumn(usersCursor, "email_id") ?: ""
                        val isConfirmed = LocalPortalQueries.getIntColumn(usersCursor, "is_confirmed") == 1
                        val profileId = LocalPortalQueries.getStringColumn(usersCursor, "profile_id") ?: "-1"
                        val phoneNumber = LocalPortalQueries.getStringColumn(usersCursor, "phone_number") ?: "-1"
                        val reportingToId = LocalPortalQueries.getStringColumn(usersCursor, "reporting_to") ?: "-1"
                        val zuid = LocalPortalQueries.getStringColumn(usersCursor, "zuid") ?: "-1"
                        val user = User(zsoId, userId, userName, emailId, isConfirmed, profileId, "", phoneNumber, reportingToId, zuid, ArrayList<Team>(), 1, "IDLE", ArrayList<Role>(), "", false, false)
                        users.add(user)
                    }
                }
                return if (users.isNotEmpty()) ApiResult.Success(users) else ApiResult.Failure(AppException(8))
            }
        } catch (e: Exception) {
            return ApiResult.Failure(AppException(e.message))
        }
    }

    /**
     * Follows the same rules as saveRoles. saveUsers calls it with deleteAll false and one profile
     * per user.
     */
    override fun saveProfiles(profiles: List<Profile>, deleteAll: Boolean) {
        val profileList = mutableListOf<ContentValues>()
        profiles.forEach { profile ->
            val contentValues = ContentValues().apply {
                put("zso_id", profile.portalId)
                put("profile_id", profile.profileId)
                put("profile_name", profile.profileName)
                put("display_name", profile.displayName)
            }
            profileList.add(contentValues)
        }
        if (profileList.isNotEmpty()) {
            if (deleteAll) {
                resolver.call(BlueprintContract.CONTENT_URI, AppContentProvider.DELETE_AND_INSERT, null, Bundle().apply {
                    putParcelable(AppContentProvider.URI, ProfileContract.contentUri)
                    putParcelableArray(AppContentProvider.VALUES, profileList.toTypedArray<ContentValues>())
                    putString(AppContentProvider.SELECTION, "zso_id  =  ? ")
                    putStringArray(AppContentProvider.SELECTION_ARGS, arrayOf(profiles[0].portalId))
                })
            } else {
                resolver.bulkInsert(ProfileContract.contentUri, profileList.toTypedArray<ContentValues>())
            }
        }
    }

    /**
     * The caller owns the returned cursor, as with queryTeamUsers. This LEFT OUTER JOIN also
     * matches on user_id alone and keeps membership rows that have no user.
     */
    private fun queryRoleUsers(portalId: String?, roleId: String?): Cursor {
        // Joins the role membership table with the users table to get every user of a role.
        val db = AppDatabase.getDatabase(BaseApplication.getInstance()).readableDatabase
        val selection = "SELECT s.* \n           FROM user_role role \n           LEFT OUTER JOIN user s \n           on role.user_id == s.user_id\n           WHERE role.zso_id = ? and role.role_id = ?"
        val params = listOf(portalId, roleId).toTypedArray<String?>()
        return db.rawQuery(selection, params)
    }

    /**
     * Loads every role membership of the portal as UserRole pairs, which the callers filter by
     * user id in memory. Rows with a null role_id are skipped; in any other row, a null user_id,
     * role_name, created_by or created_time throws.
     */
    private fun queryRoles(portalId: String?): List<UserRole> {
        val cursor = resolver.query(
            UserRoleTable.contentUri, null,
            "zso_id = ? ", arrayOf(portalId), null
        )
        val roles = mutableListOf<UserRole>()
        cursor?.use { userRolesCursor ->
            while (userRolesCursor.moveToNext()) {
                val userId = LocalPortalQueries.getStringColumn(userRolesCursor, "user_id")
                val roleId = LocalPortalQueries.getStringColumn(userRolesCursor, "role_id")
                val roleName = LocalPortalQueries.getStringColumn(userRolesCursor, "role_name")
                val createdById = LocalPortalQueries.getStringColumn(userRolesCursor, "created_by")
                val createdTime = LocalPortalQueries.getStringColumn(userRolesCursor, "created_time")
                if (roleId != null) {
                    val role = Role(
                        portalId,
                        roleId, roleName!!, createdById!!,
                        createdTime!!
                    )
                    roles.add(UserRole(userId!!, role))
                }
            }
        }
        return roles
    }

    /**
     * Loads every team membership of the portal as UserTeam pairs. Rows with a null team_id are
     * skipped; in a kept row, a null user_id, zso_id, team_name or team_email throws.
     */
    private fun queryTeams(portalId: String?): List<UserTeam> {
        val cursor = resolver.query(
            UserTeamTable.getContentUri(),
            null, "zso_id = ?",
            arrayOf(portalId), null
        )

        val teams = mutableListOf<UserTeam>()
        cursor?.use { userTeamsCursor ->
            if (userTeamsCursor.count > 0) {
                while (userTeamsCursor.moveToNext()) {
                    val zsoId = LocalPortalQueries.getStringColumn(userTeamsCursor, "zso_id")
                    val userId = LocalPortalQueries.getStringColumn(userTeamsCursor, "user_id")
                    val teamId = LocalPortalQueries.getStringColumn(userTeamsCursor, "team_id")
                    val teamEmail = LocalPortalQueries.getStringColumn(userTeamsCursor, "team_email")
                    val teamName = LocalPortalQueries.getStringColumn(userTeamsCursor, "team_name")

                    if (teamId != null) {
                        val userTeam = UserTeam(
                            userId!!,
                            Team(zsoId!!, teamId, teamName!!, teamEmail!!)
                        )
                        teams.add(userTeam)
                    }
                }
            }
        }

        return teams
    }

    /**
     * Holds one store that is created on first request and then reused.
     */
    companion object {
        private var INSTANCE: LocalUserStore? = null

        @JvmStatic
        fun getInstance(context: Context): LocalUserStore {
            if (INSTANCE == null) {
                // Only the application context is stored, so the shared instance does not keep a
                // shorter-lived Context passed in by the caller.
                INSTANCE = PortalRepositoryImpl(context.applicationContext)
            }
            return INSTANCE!!
        }
    }
}
