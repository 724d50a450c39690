/*
 * Reads and writes portal data kept in the app's local content provider and database: picklist
 * options per field and per layout field, users with their teams and roles, and status colours,
 * plus a one-off conversion of the app database file into one encrypted with a given password.
 * Writes build ContentValues arrays and either hand them to the provider in one call that also
 * carries a delete selection, or bulk insert them. Reads run a query scoped by portal, field and
 * layout ids and map each row through the shared column helpers. readUser turns a row into a User
 * wherever user columns appear. loadPickListWithUsers runs three queries concurrently and joins
 * teams and roles to users in memory.
 */
package com.zoho.zohoflow.data.source.local

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import app.net.PortalUtilsKt.isValidPortalId
import app.res.ResourceIdsD
import app.util2.ImageUtil
import app.util2.LogUtils
import app.util2.StringUtilsKt.getString2
import app.util2.launchDefaultScope
import app.util2.launchMainScope
import blueprint.provider.DarkStatusColumn
import blueprint.provider.LayoutFieldToPicklistContract
import blueprint.provider.LightStatusColumn
import blueprint.provider.PickListContract
import blueprint.provider.UserRoleTable
import blueprint.provider.UserTeamTable
import form.field.FormField
import form.field.UserPickListField
import java.io.File
import kotlinx.coroutines.runBlocking
import net.sqlcipher.database.SQLiteDatabase
import portal.model.Role
import portal.model.Team
import portal.model.User
import portal.model.UserRole
import portal.model.UserTeam

object LocalPortalQueries {

    /**
     * Converts the app database into an encrypted file with the same content and version, then
     * puts that file in place of the original. Errors during the export are logged rather than
     * thrown, and the temp file is removed so the original path is left untouched.
     */
    @JvmStatic
    fun encryptDatabase(context: Context, dbPassword: String) {
        var originalFile: File? = null
        var encryptedFile: File? = null
        var existingDatabase: SQLiteDatabase? = null
        var encryptedDatabase: SQLiteDatabase? = null
        try {
            originalFile = context.getDatabasePath(AppDatabase.databaseName)
            // The encrypted copy is built in a fresh temp file under the cache root, so a failed
            // export never writes to the original path.
            encryptedFile = File.createTempFile("temp", ".db", ImageUtil.getCacheRootDir())
            existingDatabase = SQLiteDatabase.openDatabase(originalFile.path, "", null, 0, null)
            // Quotes in the key are doubled so the SQL string literal stays intact
            val attachDbCommand =
                "ATTACH DATABASE '${encryptedFile.path}' AS encrypted KEY '${dbPassword.replace("'", "''")}';"
            // Attaching gives one connection access to both files, so the export below can copy
            // from main into the attached, keyed database.
            existingDatabase.execSQL(attachDbCommand)
            val exportDatabaseCommand = "SELECT sqlcipher_export('encrypted');"
            // sqlcipher_export copies the schema and rows of the main database into the attached
            // database named here.
            existingDatabase.execSQL(exportDatabaseCommand)
            // Detaching releases this connection's handle on the temp file before the file is
            // reopened on its own below.
            existingDatabase.execSQL("DETACH DATABASE encrypted;")
            // Reopening with the password confirms the new file can be read with that key, and it
            // makes the file's version writable.
            encryptedDatabase = SQLiteDatabase.openDatabase(encryptedFile.path, dbPassword, null, 0, null)
            // The schema version is copied explicitly, so code that compares database versions
            // sees the same number after the swap as before.
            encryptedDatabase.version = existingDatabase.version
            encryptedDatabase.close()
            // Both handles are closed before the rename below, which replaces the file they point
            // at.
            existingDatabase.close()
        } catch (exception: Exception) {
            LogUtils.logDebug(exception.toString())
            encryptedDatabase?.takeIf { it.isOpen }?.close()
            existingDatabase?.takeIf { it.isOpen }?.close()
            encryptedFile?.delete()
        }
        // The swap runs only when the temp file survived, which means no exception was thrown, because
        // the catch block deletes it. The rename replaces the original; if it fails, a copy is staged
        // beside the original and renamed over it.
        if (encryptedFile != null && encryptedFile.exists() && originalFile != null) {
            // renameTo returns false rather than throwing when it cannot move the file, and that
            // false triggers the fallback.
            if (!encryptedFile.renameTo(originalFile)) {
                // The copy overwrites any leftover ".enc" file from an earlier run. The temp file
                // is deleted only once the staged file has replaced the original; otherwise it is
                // kept.
                val staged = encryptedFile.copyTo(File(originalFile.path + ".enc"), true)
                if (staged.renameTo(originalFile)) encryptedFile.delete()
            }
        }
    }

    /**
     * Maps the current cursor row to a User, reading each column by name so it works on any query
     * whose projection includes the user columns. Missing string columns fall back to "-1", an
     * empty email or the default user name. Flags are true only when the stored int is exactly 1.
     * Teams, roles and the blank string argument start empty and are filled by callers that need
     * them.
     */
    @JvmStatic
    fun readUser(cursor: Cursor): User {
        val portalId = getStringColumn(cursor, "zso_id") ?: "-1"
        val userId = getStringColumn(cursor, "user_id") ?: "-1"
        val name = getStringColumn(cursor, "user_name") ?: getString2(ResourceIdsD.defaultUserName)
        val emailId = getStringColumn(cursor, "email_id") ?: ""
        val isConfirmed = getIntColumn(cursor, "is_confirmed") == 1
        val status = getIntColumn(cursor, "user_status")
        val profileId = getStringColumn(cursor, "profile_id") ?: "-1"
        val phoneNumber = getStringColumn(cursor, "phone_number") ?: "-1"
        val reportingTo = getStringColumn(cursor, "reporting_to") ?: "-1"
        val zuId = getStringColumn(cursor, "zuid") ?: "-1"
        val isAdmin = getIntColumn(cursor, "is_admin") == 1
        val dataStatus = getStringColumn(cursor, "_status") ?: "-1"
        val isLiteUser = getIntColumn(cursor, "is_lite_user") == 1
        // A reporting_to stored as the literal text "null" is treated like a missing value and
        // becomes "-1".
        val reportingToResolved = if (reportingTo =="null") "-1" else reportingTo
        // A row without a portal id gets status 3 whatever user_status holds. For example, zso_id
        // NULL gives portalId "-1" and userStatus 3, while zso_id "42" with user_status 1 keeps 1.
        val userStatus = if (portalId=="-1") 3 else status
        val user = User(
            portalId,
            userId,
            name,
            emailId,
            isConfirmed,
            profileId,
            "",
            phoneNumber,
            reportingToResolved,
            zuId,
            arrayListOf<Team>(),
            userStatus,
            dataStatus,
            arrayListOf<Role>(), "",
            isAdmin,
            isLiteUser
        )
        return user
    }

    /**
     * Stores the given picklist options for one field. With isProvider, the rows go to the
     * provider in a single DELETE_AND_INSERT call whose selection is scoped to portalId and
     * fieldId. Otherwise they are bulk inserted with no selection, so rows already stored for the
     * field are left in place.
     */
    @JvmStatic
    fun insertPickLists(
        contentResolver: ContentResolver,
        portalId: String,
        fieldId: String,
        pickList: List<FormField>,
        isProvider: Boolean = true
    ) {
        // Each row takes its portal and field ids from the FormField itself, not from the
        // parameters; the parameters are only used for the selection.
        val values = pickList.map {
            ContentValues().apply {
                put("zso_id", it.portalId)
                put("field_id", it.fieldId)
                put("pick_list_id", it.recordId)
                put("pick_list_value", it.value)
                put("pick_list_sequence_no", it.sequenceNo)
            }
        }.toTypedArray()
        if(isProvider) {
            val bundle = Bundle().apply {
                putParcelable(
                    AppContentProvider.URI,
                    PickListContract.contentUri
                )
                putParcelableArray(AppContentProvider.VALUES, values)
                putString(
                    AppContentProvider.SELECTION,
                    "zso_id = ? AND field_id = ? "
                )
                putStringArray(
                    AppContentProvider.SELECTION_ARGS,
                    arrayOf(portalId, fieldId)
                )
            }
            // The call goes to the BlueprintContract URI; the table to act on travels inside the
            // bundle under AppContentProvider.URI.
            contentResolver.call(
                BlueprintContract.CONTENT_URI,
                AppContentProvider.DELETE_AND_INSERT,
                null,
                bundle
            )
        } else  contentResolver.bulkInsert(PickListContract.contentUri, values)
    }

    /**
     * Writes the layout-to-option links and the option rows for one field. It starts both writes
     * and then joins each, so the method returns only after both jobs have completed. The two
     * writes target different tables and do not use each other's results.
     */
    @JvmStatic
    fun replaceLayoutPickLists(
        contentResolver: ContentResolver,
        portalId: String,
        layoutId: String,
        fieldId: String,
        pickList: List<FormField>,
        isProvider: Boolean
    ) {
        runBlocking {
            val layout =
                launchMainScope {
                    insertLayoutPickLists(
                        contentResolver,
                        portalId,
                        layoutId,
                        fieldId,
                        pickList,
                        isProvider
                    )
                }
            val pickLists = launchMainScope { insertPickLists(contentResolver, portalId, fieldId, pickList, isProvider) }
            layout.join()
            pickLists.join()
        }
    }

    /**
     * Stores only the link between a layout field and each option id; values and sequence numbers
     * live in the picklist table written by insertPickLists. Every row uses the parameter ids, and
     * the provider selection adds layoutId to the portal and field scope.
     */
    private fun insertLayoutPickLists(
        contentResolver: ContentResolver,
        portalId: String,
        layoutId: String,
        fieldId: String,
        pickList: List<FormField>,
        isProvider: Boolean,
    ) {
        val values = pickList.map {
            ContentValues().apply {
                put("zso_id", portalId)
                put("field_id", fieldId)
                put("layout_id", layoutId)
                put("pick_list_id", it.recordId)
            }
        }.toTypedArray()
        if(isProvider) {
            val bundle = Bundle().apply {
                putParcelable(
                    AppContentProvider.URI,
                    LayoutFieldToPicklistContract.contentUri
                )
                putParcelableArray(AppContentProvider.VALUES, values)
                putString(
                    AppContentProvider.SELECTION,
                    "zso_id = ? AND layout_id = ? AND field_id = ? "
                )
                putStringArray(
                    AppContentProvider.SELECTION_ARGS,
                    arrayOf(portalId, layoutId, fieldId)
                )
            }
            contentResolver.call(
                BlueprintContract.CONTENT_URI,
                AppContentProvider.DELETE_AND_INSERT,
                null,
                bundle
            )
        } else  contentResolver.bulkInsert(LayoutFieldToPicklistContract.contentUri, values)
    }

    /**
     * Returns the stored options of one field in cursor order, with no sort order requested. Each
     * row needs a non-null pick_list_id and pick_list_value, since the !! operators throw on null.
     * A null cursor or an empty result gives an empty list.
     */
    @JvmStatic
    fun getPickLists(contentResolver: ContentResolver, portalId: String, fieldId: String): List<FormField> {
        val list = mutableListOf<FormField>()
        val cursor = contentResolver.query(
            PickListContract.contentUri,
            null,
            "zso_id = ? AND field_id = ? ",
            arrayOf(portalId, fieldId),
            null
        )
        cursor?.use {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val pickListId = getStringColumn(cursor, "pick_list_id")
                    val pickListValue =
                        getStringColumn(cursor, "pick_list_value")
                    val pickListSequence =
                        getIntColumn(cursor, "pick_list_sequence_no")
                    list.add(
                        FormField(
                            portalId,
                            pickListId!!,
                            fieldId,
                            pickListValue!!,
                            pickListSequence
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Joins options to users by matching each option's value against each user field's recordId.
     * The output follows pickList order, options with no matching user are dropped, and the first
     * match wins when several users share a recordId. For example, an option with recordId "p1"
     * and value "u7", plus a user field with recordId "u7", gives a field with recordId "p1", the
     * filedId passed in, and the user's value, sequence number and User.
     */
    @JvmStatic
    fun mergePickListUsers(
        pickList: List<FormField>,
        userPickList: List<UserPickListField>,
        filedId: String
    ): List<UserPickListField> {
        val users = mutableListOf<UserPickListField>()
        for (pick in pickList) {
            val user = userPickList.find { it.recordId == pick.value }
            user?.let {
                val userPickListField = UserPickListField(
                    user.portalId,
                    pick.recordId,
                    filedId,
                    user.value,
                    user.sequenceNo,
                    user.user
                )
                users.add(userPickListField)
            }
        }
        return users
    }

    /**
     * Runs the same query as getPickLists but also reads a User from each row, so the
     * PickListContract query must return user columns alongside the option columns.
     */
    @JvmStatic
    fun getPickListsWithUsers(
        contentResolver: ContentResolver,
        portalId: String,
        fieldId: String
    ): List<UserPickListField> {
        val list = mutableListOf<UserPickListField>()
        val cursor = contentResolver.query(
            PickListContract.contentUri,
            null,
            "zso_id = ? AND field_id = ? ",
            arrayOf(portalId, fieldId),
            null
        )
        cursor?.use {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val pickListId = getStringColumn(cursor, "pick_list_id")
                    val pickListValue =
                        getStringColumn(cursor, "pick_list_value")
                    val pickListSequence =
                        getIntColumn(cursor, "pick_list_sequence_no")
                    val user = readUser(cursor)
                    list.add(
                        UserPickListField(
                            portalId,
                            pickListId!!,
                            fieldId,
                            pickListValue!!,
                            pickListSequence,
                            user
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Returns the options linked to one field within one layout. Rows without a pick_list_id are
     * skipped, but a row with an id and a null pick_list_value throws at the !!. The value and
     * sequence columns are read from the same row as the link, so the layout query must return
     * them.
     */
    @JvmStatic
    fun getLayoutPickLists(
        contentResolver: ContentResolver,
        portalId: String,
        layoutId: String,
        fieldId: String
    ): List<FormField> {
        val list = mutableListOf<FormField>()
        val cursor = contentResolver.query(
            LayoutFieldToPicklistContract.contentUri,
            null,
            "zso_id = ? and layout_id = ? and field_id = ? ",
            arrayOf(portalId, layoutId, fieldId),
            null
        )
        cursor?.use {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val pickListId =
                        getStringColumn(cursor, "pick_list_id")
                    pickListId?.let { id ->
                        val pickListValue =
                            getStringColumn(cursor, "pick_list_value")
                        val pickListSequence =
                            getIntColumn(cursor, "pick_list_sequence_no")
                        list.add(
                            FormField(
                                portalId,
                                id,
                                fieldId,
                                pickListValue!!,
                                pickListSequence
                            )
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * Layout-scoped form of getPickListsWithUsers: each row yields the option plus a User built by
     * readUser from the same cursor row.
     */
    @JvmStatic
    fun getLayoutPickListsWithUsers(
        contentResolver: ContentResolver,
        portalId: String,
        layoutId: String,
        fieldId: String
    ): List<UserPickListField> {
        val list = mutableListOf<UserPickListField>()
        val cursor = contentResolver.query(
            LayoutFieldToPicklistContract.contentUri,
            null,
            "zso_id = ? AND layout_id = ? and field_id = ? ",
            arrayOf(portalId, layoutId, fieldId),
            null
        )
        cursor?.use {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val pickListId =
                        getStringColumn(cursor, "pick_list_id")
                    val pickListValue =
                        getStringColumn(cursor, "pick_list_value")
                    val pickListSequence =
                        getIntColumn(cursor, "pick_list_sequence_no")
                    val user = readUser(cursor)
                    list.add(
                        UserPickListField(
                            portalId,
                            pickListId!!,
                            fieldId,
                            pickListValue!!,
                            pickListSequence,
                            user
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Looks up the colour hex for a status column name, searching the light set for a valid portal
     * id and the dark set otherwise. An unknown name falls back to a fixed hex rather than null.
     */
    @JvmStatic
    fun getStatusColumnName(columnName: String, portalId: String): String? {
        return if (isValidPortalId(portalId)) {
            LightStatusColumn.values().find { it.columnName == columnName }?.colorHex
                ?: LightStatusColumn.STATUS1.colorHex
        } else {
            DarkStatusColumn.values().find { it.columnName == columnName }?.colorHex
                ?: LightStatusColumn.STATUS1.colorHex
        }
    }

    /**
     * The column index is looked up on every call, which keeps the readers independent of
     * projection order.
     */
    @JvmStatic
    fun getStringColumn(cursor: Cursor, columnName: String): String? {
        return cursor.getString(cursor.getColumnIndex(columnName))
    }

    @JvmStatic
    fun getIntColumn(cursor: Cursor, columnName: String): Int {
        return cursor.getInt(cursor.getColumnIndex(columnName))
    }

    @JvmStatic
    fun getLongColumn(cursor: Cursor, columnName: String): Long {
        return cursor.getLong(cursor.getColumnIndex(columnName))
    }

    /**
     * Builds a picklist entry for every user of the portal, with that user's teams and roles
     * attached. The three queries start concurrently through launchDefaultScope and are awaited in
     * the order users, teams, roles. fieldId defaults to the text "null" and is only copied into
     * each entry.
     */
    suspend fun loadPickListWithUsers(
        resolver: ContentResolver,
        portalId: String,
        fieldId: String = "null"
    ): List<UserPickListField> {
        val list = arrayListOf<UserPickListField>()
        val teamsDeferred =
            launchDefaultScope { queryTeams(resolver, portalId) }
        val rolesDeferred =
            launchDefaultScope { queryUserRoles(resolver, portalId) }
        val usersDeferred = launchDefaultScope {
            resolver.query(
                BlueprintContract.UserContract.contentUri, null,
                "zso_id = ?", arrayOf(portalId), null
            )
        }

        // The users cursor is awaited first so it can be closed if awaiting teams or roles throws.
        // The rethrow passes the original failure on to the caller.
        val usersCursor = usersDeferred.await()
        val teams: List<UserTeam>
        val roles: List<UserRole>
        try {
            teams = teamsDeferred.await()
            roles = rolesDeferred.await()
        } catch (e: Throwable) {
            usersCursor?.close()
            throw e
        }
        return buildPortalUsers(usersCursor, portalId, fieldId, teams, roles)
    }

    /**
     * Consumes and closes the users cursor, and also accepts a null one. Each user gets the teams
     * and roles whose userId equals theirs, so the join scans both lists once per user. Each entry
     * uses the user id as recordId, the user name as value and 0 as sequence.
     */
    private fun buildPortalUsers(
        usersCursor: Cursor?,
        portalId: String,
        fieldId: String,
        teams: List<UserTeam>,
        roles: List<UserRole>
    ): MutableList<UserPickListField> {
        val list = mutableListOf<UserPickListField>()
        usersCursor.use {
            usersCursor?.let { cursro ->
                if (cursro.count > 0) {
                    while (cursro.moveToNext()) {
                        val user = readUser(cursro)
                        // Matching is by exact userId string, and a user with no team rows gets an
                        // empty list, not null.
                        user.teams = teams.asSequence().filter { it.userId == user.userId }.map { it.team }.toList()
                        user.roles = roles.asSequence().filter { it.userId == user.userId }.map { it.role }.toList()
                        val userPickList = UserPickListField(
                            portalId,
                            user.userId,
                            fieldId, user.name, 0, user
                        )
                        list.add(userPickList)
                    }
                }
            }
        }
        return list
    }

    /**
     * Reads every team membership of the portal. A row without team_id is skipped, while a kept
     * row needs user_id, team_name, team_email and zso_id, since the !! operators throw on null.
     * Each membership row becomes one UserTeam, so a user in two teams appears twice.
     */
    private fun queryTeams(resolver: ContentResolver, portalId: String): List<UserTeam> {
        val cur = resolver.query(
            UserTeamTable.getContentUri(), null,
            "zso_id = ?",
            arrayOf(portalId),
            null
        )
        val list = mutableListOf<UserTeam>()
        cur.use {
            if (cur != null) {
                while (cur.moveToNext()) {
                    // This local portalId shadows the parameter, so the Team gets the zso_id
                    // stored in the row.
                    val portalId = getStringColumn(cur, "zso_id")
                    val userId = getStringColumn(cur, "user_id")
                    val teamId = getStringColumn(cur, "team_id")
                    val teamEmail = getStringColumn(cur, "team_email")
                    val teamName = getStringColumn(cur, "team_name")
                    LogUtils.logInfo("user", userId + "\t" + teamId)
                    teamId?.let {
                        val team = Team(
                            portalId!!,
                            it,
                            teamName!!,
                            teamEmail!!
                        )
                        val userTeam = UserTeam(
                            userId!!,
                            team
                        )
                        list.add(userTeam)
                    }
                }
            }
        }
        return list
    }

    /**
     * Reads every role assignment of the portal the same way as queryTeams. Rows without role_id
     * are skipped, and kept rows need user_id, role_name, created_by and created_time. The Role
     * takes the portalId parameter rather than a column value.
     */
    private fun queryUserRoles(resolver: ContentResolver, portalId: String): List<UserRole> {
        val cur = resolver.query(
            UserRoleTable.contentUri, null,
            "zso_id = ? ",
            arrayOf(portalId), null
        )
        val list = mutableListOf<UserRole>()
        cur.use {
            if (cur != null) {
                while (cur.moveToNext()) {
                    val userId = getStringColumn(cur, "user_id")
                    val roleId = getStringColumn(cur, "role_id")
                    val roleName = getStringColumn(cur, "role_name")
                    val createdBy = getStringColumn(cur, "created_by")
                    val createdTime = getStringColumn(cur, "created_time")
                    roleId?.let {
                        val role = Role(
                            portalId,
                            it,
                            roleName!!,
                            createdBy!!,
                            createdTime!!
                        )
                        val userRole = UserRole(
                            userId!!,
                            role
                        )
                        list.add(userRole)
                    }
                }
            }
        }
        return list
    }
}
