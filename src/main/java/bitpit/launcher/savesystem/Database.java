/*
 * Opens the launcher's SQLite file under NAME at VERSION, and VERSION is worked out from the
 * migration list, so adding a step raises it. A fresh file gets every NEWEST_SCHEMA statement plus
 * the Theme table in onCreate. An older file goes through onUpgrade, which applies one DbMigration
 * per version and ends by creating the Theme table. The three DAOs are made once per instance,
 * each bound to this database, and handed out by their accessors.
 */
package bitpit.launcher.savesystem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.DbMigration;
import app.core.IconDao;
import app.core.IconEntryDao;
import app.core.ShortcutDao;
import app.core.SqlDatabase;

/**
 * The launcher's database: built once from a Context, over Android's SQLite. A new install gets the
 * newest schema; an older file is moved up by the DbMigration steps, one version each, in order.
 */
public class Database extends SqlDatabase {
    public static final String NAME = "launcher.db";
    /** The version of the oldest schema the steps start from. */
    public static final int BASE_VERSION = 1;
    /** The steps in the order of the tables each one needs: step i moves BASE_VERSION + i up by one. */
    static final DbMigration[] STEPS = {
            DbMigration.MIGRATION_20, DbMigration.MIGRATION_19, DbMigration.MIGRATION_21,
            DbMigration.MIGRATION_22, DbMigration.MIGRATION_23, DbMigration.MIGRATION_24,
            DbMigration.MIGRATION_25, DbMigration.MIGRATION_26, DbMigration.MIGRATION_11,
            DbMigration.MIGRATION_12, DbMigration.MIGRATION_13, DbMigration.MIGRATION_14,
            DbMigration.MIGRATION_15, DbMigration.MIGRATION_16, DbMigration.MIGRATION_18,
    };
    /** The themes that the theme screen saves, one per item's component: the version after the steps. */
    static final String THEME_TABLE = "CREATE TABLE Theme ('component' TEXT NOT NULL, 'name' TEXT NOT NULL, PRIMARY KEY('component'))";
    /**
     * With BASE_VERSION 1 and 15 steps this comes to 17: STEPS covers versions 1 to 15, and the
     * move from 16 to 17 creates the Theme table. Adding a step to STEPS raises it by one, and
     * STEPS must stay declared above this line because Java initialises static fields in textual
     * order.
     */
    public static final int VERSION = BASE_VERSION + STEPS.length + 1;

    /**
     * Field initialisers run after super(...) returns, so each DAO gets this with its SqlDatabase
     * part already set up. Its accessor returns that same instance on every call.
     */
    private final IconDao customIconDao = new IconDao(this);
    private final IconEntryDao iconEntryDao = new IconEntryDao(this);
    private final ShortcutDao shortcutDao = new ShortcutDao(this);

    public Database(Context context) {
        super(context, NAME, VERSION);
    }

    public IconDao customIconDao() {
        return customIconDao;
    }

    public IconEntryDao iconEntryDao() {
        return iconEntryDao;
    }

    public ShortcutDao shortcutDao() {
        return shortcutDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the statements in array order. Each CREATE INDEX comes right after the table it
        // indexes, because SQLite rejects an index on a table that does not exist yet. THEME_TABLE
        // runs last, the same statement onUpgrade runs for its final version.
        for (String sql : NEWEST_SCHEMA) {
            db.execSQL(sql);
        }
        db.execSQL(THEME_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // One wrapper around the raw db is made before the loop and passed to every step.
        app.core.Database connection = new app.core.Database(db);
        // Runs once for each version from oldVersion up to newVersion - 1, and each pass moves up
        // one version. With VERSION 17 and oldVersion 14: version 14 applies STEPS[13]
        // (MIGRATION_16), 15 applies STEPS[14] (MIGRATION_18), and 16 falls past the array and
        // creates Theme. From oldVersion 16, only Theme is created.
        for (int version = oldVersion; version < newVersion; version++) {
            // version - BASE_VERSION is the step index, so oldVersion must be at least
            // BASE_VERSION. The version just past the steps, 16 here, takes the Theme branch.
            if (version - BASE_VERSION < STEPS.length) {
                STEPS[version - BASE_VERSION].apply2(connection);
            } else {
                db.execSQL(THEME_TABLE);
            }
        }
    }

    /**
     * Thirteen tables and seven indexes for a new install. The unique indexes allow one App row
     * per package, class and user, and one CustomIcon row per item type, item and launcher_ippn.
     * They also allow one ContextualProfile per uuid and one NotificationChannel per user, package
     * and channel id. A plain insert of an existing key fails. When SQLite enforces foreign keys,
     * deleting a CustomIcon row sets the custom_icon_id of the App and Shortcut rows that point to
     * it to NULL.
     */
    private static final String[] NEWEST_SCHEMA = {
            "CREATE TABLE Feed ('id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'item_index' INTEGER NOT NULL, 'flags' INTEGER NOT NULL DEFAULT 0, 'upload_timestamp' INTEGER NOT NULL DEFAULT 0, PRIMARY KEY('id', 'type', 'item_index'))",
            "CREATE TABLE App ('id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB NOT NULL, 'icon_color' INTEGER NOT NULL, 'version_code' INTEGER NOT NULL, 'install_date' INTEGER NOT NULL, 'added_to_db_date' INTEGER NOT NULL, 'last_updated_date' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'categories' INTEGER NOT NULL, 'store_cat' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'rank' INTEGER NOT NULL, 'custom_icon_id' INTEGER DEFAULT NULL REFERENCES CustomIcon(id) ON DELETE SET NULL, 'section_label' TEXT NOT NULL DEFAULT '#', PRIMARY KEY('id'))",
            "CREATE UNIQUE INDEX app_entity_pcu_index ON App (package_name, class_name, user)",
            "CREATE INDEX app_entity_custom_icon_id_index ON App (custom_icon_id)",
            "CREATE TABLE Widget ('id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'widget_id' INTEGER NOT NULL, 'width' INTEGER NOT NULL, 'height' INTEGER NOT NULL, 'alignment' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'section_label' TEXT NOT NULL DEFAULT '#', PRIMARY KEY('id'))",
            "CREATE TABLE Shortcut ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT, 'user' INTEGER NOT NULL, 'shortcut_id' TEXT NOT NULL, 'launch_intents' TEXT NOT NULL, 'categories' TEXT NOT NULL, 'label' TEXT NOT NULL, 'original_label' TEXT, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB, 'icon_color' INTEGER NOT NULL, 'original_icon' BLOB, 'original_icon_color' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'fallback_app_id' INTEGER NOT NULL, 'app_id' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'icon_res' TEXT, 'long_label' TEXT, 'rank' INTEGER NOT NULL, 'icon_not_badged' BLOB, 'custom_icon_id' INTEGER DEFAULT NULL REFERENCES CustomIcon(id) ON DELETE SET NULL, 'section_label' TEXT NOT NULL DEFAULT '#')",
            "CREATE INDEX shortcut_entity_custom_icon_id_index ON Shortcut (custom_icon_id)",
            "CREATE TABLE Oc ('date' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'time_zone_offset' INTEGER NOT NULL, 'duration' INTEGER NOT NULL DEFAULT 0, PRIMARY KEY('date'))",
            "CREATE TABLE Purchase ('purchase_token' TEXT NOT NULL, 'sku' TEXT NOT NULL, 'purchase_time' INTEGER NOT NULL, 'order_id' TEXT NOT NULL, 'jwt' TEXT, 'flags' INTEGER NOT NULL, PRIMARY KEY('purchase_token'))",
            "CREATE TABLE CustomIcon ('id' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'source_ippn' TEXT NOT NULL, 'icon_package_name' TEXT, 'icon_resource_name' TEXT, 'launcher_ippn' TEXT NOT NULL, 'timestamp' INTEGER NOT NULL, 'icon_class_name' TEXT DEFAULT NULL, PRIMARY KEY('id'))",
            "CREATE UNIQUE INDEX index_custom_icon_info_id_launcher_ippn ON CustomIcon ('item_type', 'item_id', 'launcher_ippn')",
            "CREATE TABLE ContextualProfile ('feed_type' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'uuid' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'creation_time' INTEGER NOT NULL, 'last_trigger_time' INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX index_ContextualProfile_uuid ON ContextualProfile (uuid)",
            "CREATE TABLE Activity ('type' INTEGER NOT NULL, 'start_time' INTEGER NOT NULL, 'duration' INTEGER NOT NULL, 'time_zone_offset' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('start_time', 'type'))",
            "CREATE TABLE Survey ('question_type' INTEGER NOT NULL, 'question_reference' TEXT NOT NULL, 'answer' INTEGER NOT NULL, 'timestamp' INTEGER NOT NULL, 'time_zone_offset' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('question_type', 'question_reference'))",
            "CREATE TABLE SimilarApp ('timestamp' INTEGER NOT NULL, 'original_app_package_name' TEXT NOT NULL, 'similar_app_package_name' TEXT NOT NULL, 'similar_app_index' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('original_app_package_name', 'similar_app_package_name', 'similar_app_index'))",
            "CREATE TABLE NotificationChannel ('internal_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'user' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'channel_id' TEXT NOT NULL, 'parent_channel_id' TEXT, 'channel_name' TEXT)",
            "CREATE UNIQUE INDEX notification_channel_user_package_cid_index ON NotificationChannel ('user', 'package_name', 'channel_id')",
            "CREATE TABLE Notification ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'key_hash' INTEGER NOT NULL, 'channel_internal_id' INTEGER NOT NULL, 'post_time' INTEGER NOT NULL, 'reference_time' INTEGER NOT NULL, 'removed_time' INTEGER NOT NULL, 'time_zone_offset' INTEGER NOT NULL, 'importance' INTEGER NOT NULL, 'user_sentiment' INTEGER NOT NULL, 'removal_reason' INTEGER NOT NULL, 'category' INTEGER NOT NULL, 'flags' INTEGER NOT NULL)",
            "CREATE INDEX notification_post_time_index ON Notification ('post_time')",
    };

    /** Packages whose stored shortcuts are to be read again from the platform. */
    public final java.util.Set<Object> staleShortcutPackages = new java.util.LinkedHashSet<>();
}
