/*
 * Provides one SQLCipher open helper for the whole process, which AppContentProvider asks for
 * through getDatabase. getDatabase builds it lazily under double-checked locking and loads the
 * native libraries before the first construction. Every readable or writable handle is opened with
 * the password that SecurePrefsHelper returns at that moment. onCreate makes the fixed schema;
 * AppContentProvider adds further tables and columns at run time when writes name them.
 */
package com.zoho.zohoflow.data.source.local;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.util2.SecurePrefsHelper;

/**
 * The app's local store: one SQLCipher database, keyed with SecurePrefsHelper's database
 * password. Each table is named as the last path segment of its contract Uri.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    /**
     * File name handed to the open helper; every start reopens this same file.
     */
    public static final String databaseName = "blueprint.db";
    /**
     * Schema version passed to the helper: onCreate runs only when the file does not exist yet, so
     * a table added to onCreate never reaches a database that was already created.
     */
    private static final int VERSION = 1;
    /** The tables onCreate makes, each the last path segment of its contract Uri. */
    public static final String[] TABLES = {"user", "role", "team", "profile", "user_role", "user_team", "notification", "comments", "reports", "custom_view", "portal", "status", "permission",
            "portal_column", "attachment", "blueprint", "transition", "job", "module_details", "org_settings"};
    /**
     * Volatile so that a thread passing the unlocked null check in getDatabase sees a fully built
     * helper.
     */
    private static volatile AppDatabase instance;
    /**
     * Application context, kept to fetch the password each time a handle is opened.
     */
    private final Context context;

    /**
     * Private, so every caller goes through getDatabase and a single helper serves the process.
     */
    private AppDatabase(Context context) {
        super(context, databaseName, null, VERSION);
        this.context = context;
    }

    public static AppDatabase getDatabase(Context context) {
        // The first check skips the lock once the helper exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // SQLCipher's native libraries have to be loaded before any database can be
                    // opened, and this happens only once.
                    SQLiteDatabase.loadLibs(context);
                    // The application context is stored rather than the caller's, so an Activity
                    // is not held for the life of the process.
                    instance = new AppDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Another name for getDatabase, returning the same single instance.
     */
    public static AppDatabase getInstance(Context context) {
        return getDatabase(context);
    }

    /**
     * The password is read on every call, so each handle opens with whatever SecurePrefsHelper
     * holds at that time.
     */
    public SQLiteDatabase getReadableDatabase() {
        return getReadableDatabase(SecurePrefsHelper.getDbPassword(context));
    }

    /**
     * The overload AppContentProvider uses for all its reads and writes; same password source as
     * the readable handle.
     */
    public SQLiteDatabase getWritableDatabase() {
        return getWritableDatabase(SecurePrefsHelper.getDbPassword(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A second insert with the same zso_id and user_id deletes the old row and inserts the new
        // one instead of failing, so a sync can store users again without deleting first; the
        // replacing row gets a new _id.
        db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, user_id TEXT,"
                + " user_name TEXT, zuid TEXT, email_id TEXT, is_confirmed INTEGER, user_status INTEGER,"
                + " profile_id TEXT, phone_number TEXT, reporting_to TEXT, is_admin INTEGER, _status TEXT,"
                + " is_lite_user INTEGER, UNIQUE (zso_id, user_id) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE module_details (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, module_name TEXT,"
                + " module_singular_name TEXT, module_plural_name TEXT, date_format TEXT, time_format TEXT,"
                + " mask_pii INTEGER, current_org_start_day INTEGER)");
        db.execSQL("CREATE TABLE org_settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, date_format TEXT,"
                + " time_format TEXT, mask_pii INTEGER)");
        // Roles replace on the same key pair, zso_id and role_id.
        db.execSQL("CREATE TABLE role (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, role_id TEXT,"
                + " role_name TEXT, created_by TEXT, created_time TEXT, UNIQUE (zso_id, role_id) ON CONFLICT REPLACE)");
        // Unlike user, role and profile, team has no unique key, so storing a team again adds a
        // row; AppContentProvider groups team by zso_id and team_id to read one row per team.
        db.execSQL("CREATE TABLE team (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, team_id TEXT,"
                + " team_name TEXT, team_email TEXT)");
        // Profiles replace on zso_id and profile_id, and the user read joins them on that pair.
        db.execSQL("CREATE TABLE profile (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, profile_id TEXT,"
                + " profile_name TEXT, display_name TEXT, UNIQUE (zso_id, profile_id) ON CONFLICT REPLACE)");
        // One membership row per user and role, read joined to role on zso_id and role_id.
        db.execSQL("CREATE TABLE user_role (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, user_id TEXT,"
                + " role_id TEXT)");
        // One membership row per user and team, read joined to the grouped team rows.
        db.execSQL("CREATE TABLE user_team (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, user_id TEXT,"
                + " team_id TEXT)");
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, fdk TEXT,"
                + " view_key TEXT, entity_id TEXT, job_name TEXT, info TEXT, time TEXT, type TEXT,"
                + " rep_count INTEGER, notification_creator_name TEXT, from_value TEXT, to_value TEXT,"
                + " transition_name TEXT, job_module_name TEXT, is_new INTEGER, owner_id TEXT,"
                + " sequence_key TEXT, more_key TEXT)");
        db.execSQL("CREATE TABLE comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, job_id TEXT,"
                + " comment_id TEXT, comment TEXT, user_id TEXT, user_name TEXT, date TEXT, is_edited INTEGER,"
                + " attachments BLOB)");
        db.execSQL("CREATE TABLE reports (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, report_id TEXT,"
                + " report_name TEXT, category TEXT, is_published INTEGER, group_id TEXT, group_name TEXT,"
                + " description TEXT, created_date TEXT, auto_save INTEGER)");
        db.execSQL("CREATE TABLE custom_view (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, service_id TEXT,"
                + " view_id TEXT, view_name TEXT, is_favorite INTEGER, view_type INTEGER, criteria BLOB,"
                + " pattern TEXT, created_on INTEGER)");
        db.execSQL("CREATE TABLE portal (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, plan_name TEXT,"
                + " portal_name TEXT, owner_id TEXT, is_default INTEGER, owner_name TEXT, is_current INTEGER,"
                + " is_free_user INTEGER)");
        // The related_jobs read joins status on zso_id and status_id, one grouped row per status.
        db.execSQL("CREATE TABLE status (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, status_id TEXT,"
                + " status_name TEXT, status_type INTEGER, status_color TEXT)");
        db.execSQL("CREATE TABLE permission (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, perm_key TEXT,"
                + " perm_value TEXT)");
        db.execSQL("CREATE TABLE portal_column (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, column_id TEXT,"
                + " column_name TEXT, display_name TEXT, min_length INTEGER, max_length INTEGER, is_visible INTEGER,"
                + " is_editable INTEGER, is_required INTEGER, precision INTEGER, pick_list BLOB, default_value BLOB,"
                + " country_code TEXT, currency_type TEXT)");
        db.execSQL("CREATE TABLE attachment (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, job_id TEXT,"
                + " column_name TEXT, attachment_key TEXT, data BLOB)");
        db.execSQL("CREATE TABLE blueprint (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, blueprint_id TEXT,"
                + " title TEXT, graph TEXT)");
        db.execSQL("CREATE TABLE transition (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, job_id TEXT,"
                + " transition_id TEXT, transition_name TEXT, process_id TEXT, source_stage_id TEXT, next_stage_id TEXT,"
                + " is_global INTEGER, has_layout INTEGER, layout_id TEXT, is_auto INTEGER, end_time INTEGER,"
                + " group_id TEXT, has_group INTEGER, group_remaining BLOB, group_completed BLOB, is_complete INTEGER,"
                + " reference_key TEXT)");
        // Job rows have no unique key either; the related_jobs read takes the row with the highest
        // _id for a zso_id and job_id, the one stored last.
        db.execSQL("CREATE TABLE job (_id INTEGER PRIMARY KEY AUTOINCREMENT, zso_id TEXT, job_local_id TEXT,"
                + " job_id TEXT, team_id TEXT, job_prefix TEXT, added_via TEXT, close_date TEXT, description TEXT,"
                + " process_id TEXT, blueprint_name TEXT, assignee_id TEXT, reporter_id TEXT, priority_id TEXT,"
                + " status_id TEXT, created_date TEXT, due_date TEXT, updated_date TEXT, is_closed INTEGER, title TEXT,"
                + " job_no TEXT, escalation_end_time INTEGER, client_script_string TEXT, conditional_script_string TEXT,"
                + " layout_response_string TEXT, layout_id TEXT, layout_name TEXT, lock_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
