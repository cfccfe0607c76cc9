/*
 * Each constant is one function object, and its step number picks the branch apply2 runs on an
 * untyped argument. Steps 0 to 4 return one component of a Quintuple. Steps 5 to 10 and 27 to 28
 * set up dialogs, tint Lottie animation layers, add curve segments or wrap an Iterable. Steps 11
 * to 26 run SQL against a Database to reshape tables and data. The SQL steps depend on each
 * other's tables: step 20 adds the AppEntity.rank column that step 21 copies, step 24 creates the
 * CustomIcon table that step 13 rebuilds, and step 25 creates the Notification table that step 18
 * rebuilds with help from step 17.
 */
package app.core;

import android.database.SQLException;

import bitpit.launcher.R;
import bitpit.launcher.notification.NotificationCategory;

import com.airbnb.lottie.LottieAnimationView;

import java.util.TimeZone;

import kotlin.Unit;
import kotlin.collections.IndexedValue;

/**
 * Instances differ only by their step, and every constant passes 1 to BaseEnum, so equality or
 * ordering that BaseEnum derives from that value cannot tell the constants apart.
 */
public final class DbMigration extends BaseEnum implements CodeHolder {

    /**
     * Chooses the switch branch in apply2. The constants hold 0 to 29, and any value without its
     * own case, including 29, reaches the default branch.
     */
    public final int step;

    /**
     * superEnum goes to BaseEnum unchanged, and intVal becomes step, the only value that decides
     * behaviour.
     */
    public DbMigration(int superEnum, int intVal) {
        super(superEnum);

        this.step = intVal;
    }

    /**
     * The number in each constant's name is its step, so it names the apply2 branch it runs,
     * whether or not that branch touches a database.
     */
    public static final DbMigration MIGRATION_0 =
            new DbMigration(1, 0);
    public static final DbMigration MIGRATION_1 =
            new DbMigration(1, 1);
    public static final DbMigration MIGRATION_2 =
            new DbMigration(1, 2);
    public static final DbMigration MIGRATION_3 =
            new DbMigration(1, 3);
    public static final DbMigration MIGRATION_4 =
            new DbMigration(1, 4);
    public static final DbMigration MIGRATION_5 =
            new DbMigration(1, 5);
    public static final DbMigration MIGRATION_6 =
            new DbMigration(1, 6);
    public static final DbMigration MIGRATION_7 =
            new DbMigration(1, 7);
    public static final DbMigration MIGRATION_8 =
            new DbMigration(1, 8);
    public static final DbMigration MIGRATION_9 =
            new DbMigration(1, 9);
    public static final DbMigration MIGRATION_10 =
            new DbMigration(1, 10);
    public static final DbMigration MIGRATION_11 =
            new DbMigration(1, 11);
    public static final DbMigration MIGRATION_12 =
            new DbMigration(1, 12);
    public static final DbMigration MIGRATION_13 =
            new DbMigration(1, 13);
    public static final DbMigration MIGRATION_14 =
            new DbMigration(1, 14);
    public static final DbMigration MIGRATION_15 =
            new DbMigration(1, 15);
    public static final DbMigration MIGRATION_16 =
            new DbMigration(1, 16);
    public static final DbMigration MIGRATION_17 =
            new DbMigration(1, 17);
    public static final DbMigration MIGRATION_18 =
            new DbMigration(1, 18);
    public static final DbMigration MIGRATION_19 =
            new DbMigration(1, 19);
    public static final DbMigration MIGRATION_20 =
            new DbMigration(1, 20);
    public static final DbMigration MIGRATION_21 =
            new DbMigration(1, 21);
    public static final DbMigration MIGRATION_22 =
            new DbMigration(1, 22);
    public static final DbMigration MIGRATION_23 =
            new DbMigration(1, 23);
    public static final DbMigration MIGRATION_24 =
            new DbMigration(1, 24);
    public static final DbMigration MIGRATION_25 =
            new DbMigration(1, 25);
    public static final DbMigration MIGRATION_26 =
            new DbMigration(1, 26);
    public static final DbMigration MIGRATION_27 =
            new DbMigration(1, 27);
    public static final DbMigration MIGRATION_28 =
            new DbMigration(1, 28);
    /**
     * Step 29 has no case of its own, so this constant falls through to the default branch and
     * returns the item of an ItemHolder.
     */
    public static final DbMigration MIGRATION_29 =
            new DbMigration(1, 29);

    /**
     * The argument's type depends on step. For example, Quintuple for 0 to 4, Database for the
     * schema steps, DialogBuilder for 5, 27 and 28, and LottieAnimationView for 6 to 8.
     * Passing the wrong type throws ClassCastException.
     */
    @Override
    public final Object apply2(Object __arg) {
        // Each branch casts __arg without a check. Branches that work only by side effects return
        // Unit.INSTANCE, while the accessor branches return the component they read and step 17
        // returns a String.
        switch (step) {
            // Steps 0 to 4 map in order to the five Quintuple fields: 0 gives first, 1 second, 2
            // third, 3 fourth and 4 fifth.
            case 0: {
                Quintuple DbMigration = (Quintuple) __arg;
                return DbMigration.first;
            }
            case 1: {
                Quintuple DbMigration = (Quintuple) __arg;
                return DbMigration.second;
            }
            case 2: {
                Quintuple DbMigration = (Quintuple) __arg;
                return DbMigration.third;
            }
            case 3: {
                Quintuple DbMigration = (Quintuple) __arg;
                return DbMigration.fourth;
            }
            case 4: {
                Quintuple DbMigration = (Quintuple) __arg;
                return DbMigration.fifth;
            }

            // Builds an error dialog. The message combines the calendar filter preference title
            // with the no-calendars-found text, resolved through the builder's context.
            case 5: {
                final DialogBuilder builder = (DialogBuilder) __arg;
                final CharSequence message =
                        DialogTexts.titledMessage(
                                builder.context,
                                R.string.pref_calendar_filter,
                                builder,
                                R.string.error_no_calendars_found
                        );

                // The message is set before the options flag is raised. The trailing 6 is passed
                // on to DialogBuilders.setMessage as it stands.
                DialogBuilders.setMessage(builder, message, false, false, 6);
                // Sets a flag on the builder's options after the message. Its effect is decided by
                // the code that reads DialogBuilder.options.
                builder.options.flagged = true;

                return Unit.INSTANCE;
            }
            // Tints named layers of a Lottie view. The colors come from a five-entry ColorPalette,
            // and each entry is resolved against the view's context, so they follow that context's
            // theme.
            case 6: {
                LottieAnimationView view = (LottieAnimationView) __arg;

                {
                    ColorPalette palette = new ColorPalette(5);
                    int firstColor = palette.get(view.getContext(), 0).color;

                    // Palette entry 0 colors both the Squircle and Checkmark layers, so those two
                    // layers always match.
                    int primaryColor = firstColor;

                    LottieTint.setLayerColor(view, "Squircle", primaryColor);
                    LottieTint.setLayerColor(view, "Pen", palette.get(view.getContext(), 4).color);
                    LottieTint.setLayerColor(view, "Hexagon", palette.get(view.getContext(), 1).color);
                    LottieTint.setLayerColor(view, "Circle", palette.get(view.getContext(), 2).color);
                    LottieTint.setLayerColor(view, "ZigZag", palette.get(view.getContext(), 3).color);
                    // PenBackground is the only layer here that takes its color from the theme's
                    // backgroundColor attribute rather than from the palette.
                    LottieTint.setLayerColor(view, "PenBackground", ParcelWriter.resolveColor(view.getContext(), R.attr.backgroundColor, null, 6));
                    LottieTint.setLayerColor(view, "Checkmark", primaryColor);
                }

                return Unit.INSTANCE;
            }
            // Uses a five-entry palette as well. Entries 1, 3 and 4 each color two layers, and
            // entry 2 colors only Circle3, so layers that share an entry always match.
            case 7:  {
                LottieAnimationView view = (LottieAnimationView) __arg;

                {
                    final ColorPalette palette = new ColorPalette(5);

                    LottieTint.setLayerColor(view, "NiagaraPro", palette.get(view.getContext(), 1).color);
                    LottieTint.setLayerColor(view, "Circle1", palette.get(view.getContext(), 4).color);
                    LottieTint.setLayerColor(view, "Circle2", palette.get(view.getContext(), 1).color);
                    LottieTint.setLayerColor(view, "Circle3", palette.get(view.getContext(), 2).color);
                    LottieTint.setLayerColor(view, "Circle4", palette.get(view.getContext(), 3).color);
                    LottieTint.setLayerColor(view, "CircleForeground", palette.get(view.getContext(), 3).color);
                    LottieTint.setLayerColor(view, "Line", palette.get(view.getContext(), 4).color);
                }

                return Unit.INSTANCE;
            }

            // Uses a three-entry palette but reads only entries 0 and 1. Layers named Dark, Bg and
            // the icons take entry 0, Light and Line layers take entry 1, and the two background
            // layers W2Bg2 and W1Bg take the theme's secondary background color.
            case 8:  {
                LottieAnimationView view = (LottieAnimationView) __arg;

                {
                    ColorPalette palette = new ColorPalette(3);
                    int backgroundColorSecondary = ParcelWriter.resolveColor(view.getContext(), R.attr.backgroundColorSecondary, null, 6);

                    // The secondary background color is resolved once, and this alias of it is
                    // reused for both background layers.
                    int backgroundColor = backgroundColorSecondary;
                    PaletteColor darkEntry = palette.get(view.getContext(), 0);
                    PaletteColor lightEntry = palette.get(view.getContext(), 1);

                    int darkColor = darkEntry.color;
                    LottieTint.setLayerColor(view, "W2IconDark", darkColor);
                    LottieTint.setLayerColor(view, "W2IconDark", darkColor);
                    LottieTint.setLayerColor(view, "W2LineFgDark", darkColor);
                    int lightColor = lightEntry.color;
                    LottieTint.setLayerColor(view, "W2LineFgLight", lightColor);
                    LottieTint.setLayerColor(view, "W2Bg", darkColor);
                    LottieTint.setLayerColor(view, "W2Bg2", backgroundColor);

                    LottieTint.setLayerColor(view, "W1Icon", darkColor);

                    LottieTint.setLayerColor(view, "W1LineDark", darkColor);
                    LottieTint.setLayerColor(view, "W1LineLight", lightColor);
                    LottieTint.setLayerColor(view, "W1Bg", backgroundColor);

                    LottieTint.setLayerColor(view, "W2IconLight", lightColor);

                    LottieTint.setLayerColor(view, "W2Line", lightColor);
                }

                return Unit.INSTANCE;
            }
            // Adds two segments to the curve in order, with weights 0.2 and 0.13. Both use the
            // same second and third arguments, 3 and 0.
            case 9: {
                final CurveBuilder spec = (CurveBuilder) __arg;

                spec.addSegment(0.2F, 3, 0);
                spec.addSegment(0.13F, 3, 0);

                return Unit.INSTANCE;
            }
            case 10: {
                // The argument is a StateHolder, and its value must be an Iterable.
                Iterable iterable = (Iterable) ((StateHolder) __arg).value;
                // Wraps the whole Iterable as a single IndexedValue at index 0. It does not index
                // the elements one by one.
                return new IndexedValue(0, iterable);
            }
            // Schema step that resets all Oc flags, adds a Feed column and creates the Survey
            // table.
            case 11: {
                final Database db = (Database) __arg;
                {
                    // Clears every flag bit on every Oc row, because the statement has no WHERE
                    // clause.
                    db.execSql("UPDATE Oc SET flags = 0");

                    // SQLite lets ADD COLUMN declare NOT NULL only with a non-null default, so
                    // existing Feed rows get upload_timestamp 0.
                    db.execSql("ALTER TABLE Feed ADD COLUMN upload_timestamp INTEGER NOT NULL DEFAULT 0");

                    // The composite primary key allows one row per question_type and
                    // question_reference pair. A second insert for the same pair conflicts.
                    db.execSql("\n                CREATE TABLE IF NOT EXISTS Survey (\n                    'question_type' INTEGER NOT NULL,\n                    'question_reference' TEXT NOT NULL,\n                    'answer' INTEGER NOT NULL,\n                    'timestamp' INTEGER NOT NULL,\n                    'time_zone_offset' INTEGER NOT NULL,\n                    'flags' INTEGER NOT NULL,\n                     PRIMARY KEY ('question_type', 'question_reference')\n                )\n            ");

                    return Unit.INSTANCE;
                }
            }
            case 12: {
                final Database db = (Database) __arg;
                {
                    // Moves the high part of an id from bit 16 up to bit 24 and keeps the low 16
                    // bits. For example, id 196613 (0x30005) gives (3 << 24) | 5 = 50331653. Only
                    // Feed rows of type 1 or 3 change, and bits 0 to 15 above 0xFFFF are not kept:
                    // bits 16 to 23 are dropped on the way.
                    db.execSql("\n                UPDATE Feed\n                SET id = /* type */ ((id >> 16) << 24) | /* subId */ (id & 0xFFFF)\n                WHERE type = 1 OR type = 3\n             ");

                    return Unit.INSTANCE;
                }
            }
            // The order of steps matters. Icon references get columns first, then CustomIcon is
            // rebuilt with an id, then App and Shortcut point at the new ids, and only then is
            // flag 64, which the copy selects on, cleared.
            case 13: {
                final Database db = (Database) __arg;
                {
                    // The new column is nullable and defaults to NULL. ON DELETE SET NULL clears
                    // it when its CustomIcon row is deleted, provided foreign keys are enforced on
                    // the connection.
                    db.execSql("ALTER TABLE App ADD COLUMN custom_icon_id INTEGER DEFAULT NULL REFERENCES CustomIcon(id) ON DELETE SET NULL");

                    db.execSql("ALTER TABLE Shortcut ADD COLUMN custom_icon_id INTEGER DEFAULT NULL REFERENCES CustomIcon(id) ON DELETE SET NULL");

                    // The primary key covers the original package, the similar package and the
                    // index, so one package can have several similar apps at different indexes.
                    db.execSql("\n                CREATE TABLE IF NOT EXISTS SimilarApp (\n                    'timestamp' INTEGER NOT NULL,\n                    'original_app_package_name' TEXT NOT NULL,\n                    'similar_app_package_name' TEXT NOT NULL,\n                    'similar_app_index' INTEGER NOT NULL,\n                    'flags' INTEGER NOT NULL,\n                     PRIMARY KEY ('original_app_package_name', 'similar_app_package_name', 'similar_app_index')\n                )\n            ");

                    // The '~none~' marker is replaced with an empty string before the copy below,
                    // so copied rows carry '' in source_ippn and launcher_ippn.
                    db.execSql("UPDATE CustomIcon SET launcher_icon_pack_package_name = '' WHERE launcher_icon_pack_package_name = '~none~'");

                    db.execSql("UPDATE CustomIcon SET icon_icon_pack_package_name = '' WHERE icon_icon_pack_package_name = '~none~'");

                    // rebuild the CustomIcon table with an id column
                    {
                        {
                            // The replacement table renames the pack columns to source_ippn and
                            // launcher_ippn, adds id and icon_package_name, and has no icon blob,
                            // icon_color, suggestion_index or version columns.
                            db.execSql(TextBlocks.stripIndent("\n                CREATE TABLE IF NOT EXISTS CustomIconTemp (\n                    'id' INTEGER NOT NULL,\n                    'item_id' INTEGER NOT NULL,\n                    'item_type' INTEGER NOT NULL,\n                    'flags' INTEGER NOT NULL,\n                    'source_ippn' TEXT NOT NULL,\n                    'icon_package_name' TEXT,\n                    'icon_resource_name' TEXT,\n                    'launcher_ippn' TEXT NOT NULL,\n                    'timestamp' INTEGER NOT NULL,\n                    PRIMARY KEY ('id')\n                )\n            "));

                            // The unique index is created on the temporary table, so it moves with
                            // the table when it is renamed below. It makes each item_type, item_id
                            // and launcher_ippn combination unique.
                            db.execSql("CREATE UNIQUE INDEX index_" + "custom_icon_info" + "_id_launcher_ippn ON " + "CustomIconTemp" + " ('item_type', 'item_id', 'launcher_ippn')");

                            // Every row copied below gets this one millisecond timestamp, taken
                            // when the migration runs.
                            long t = System.currentTimeMillis();
                            // Copies only the CustomIcon rows whose icon equals the icon of an App
                            // (item_type 0) or Shortcut (item_type 2) row that has flag bit 64
                            // set. INSERT OR IGNORE skips rows that would break the unique index.
                            // id is left out of the column list.
                            if (DebugFlags.enabled) {
                                try {
                                    db.execSql("INSERT OR IGNORE INTO CustomIconTemp (item_id, item_type, flags, source_ippn  , icon_package_name, icon_resource_name, launcher_ippn  , timestamp) SELECT item_id, item_type, 0,            icon_icon_pack_package_name, null,                     icon_resource_name, launcher_icon_pack_package_name, "
                                            + t
                                            + "              FROM CustomIcon WHERE (item_type, item_id, icon) IN (  SELECT 0, id, icon FROM App WHERE flags & 64 != 0  UNION  SELECT 2, id, icon FROM Shortcut WHERE flags & 64 != 0)");
                                } catch (SQLException e) {
                                    // A failed copy is reported and the step goes on, so the drop
                                    // and rename below still run.
                                    ErrorReporter.report(e);
                                }
                            }

                            // The old table is dropped before the rename, because the rename needs
                            // the name CustomIcon to be free.
                            db.execSql(("DROP TABLE " + "CustomIcon"));

                            db.execSql(("ALTER TABLE " + "CustomIconTemp") + (" RENAME TO " + "CustomIcon"));
                        }
                    }

                    {
                        // The correlated subquery sets custom_icon_id to NULL for App rows with no
                        // matching item_type 0 icon, and it overwrites any earlier value.
                        db.execSql("UPDATE App SET custom_icon_id = (SELECT CustomIcon.id FROM CustomIcon WHERE CustomIcon.item_type = 0 AND CustomIcon.item_id = App.id)");

                        db.execSql("UPDATE Shortcut SET custom_icon_id = (SELECT CustomIcon.id FROM CustomIcon WHERE CustomIcon.item_type = 2 AND CustomIcon.item_id = Shortcut.id)");

                        // clear flag 64
                        db.execSql("UPDATE App SET flags = flags & ~64");
                        // Bit 64 is cleared only after the copy above has used it to choose rows,
                        // so moving these updates earlier would empty the copy.
                        db.execSql("UPDATE Shortcut SET flags = flags & ~64");
                    }

                    return Unit.INSTANCE;
                }
            }
            // Adds a nullable text column. Existing CustomIcon rows get NULL.
            case 14: {
                final Database db = (Database) __arg;
                {
                    db.execSql("ALTER TABLE CustomIcon ADD COLUMN icon_class_name TEXT DEFAULT NULL");

                    return Unit.INSTANCE;
                }
            }
            // Indexes the custom_icon_id columns added in step 13, deletes shortcuts with flag bit
            // 32 and drops two tables.
            case 15: {
                final Database db = (Database) __arg;
                {
                    {
                        db.execSql("CREATE INDEX IF NOT EXISTS app_entity_custom_icon_id_index ON App (custom_icon_id)");

                        db.execSql("CREATE INDEX IF NOT EXISTS shortcut_entity_custom_icon_id_index ON Shortcut (custom_icon_id)");

                        // A nonzero bitwise AND counts as true in SQLite, so every Shortcut row
                        // with bit 32 set is deleted, whatever its other bits.
                        db.execSql("DELETE FROM Shortcut WHERE flags & 32 != 0");

                        // DROP TABLE without IF EXISTS throws SQLException when the table is
                        // absent, which would stop the rest of this step.
                        db.execSql("DROP TABLE Post");

                        db.execSql("DROP TABLE VoteOption");
                    }

                    return Unit.INSTANCE;
                }
            }
            // Clears survey, activity and purchase data and adds section_label to three tables.
            case 16: {
                final Database db = (Database) __arg;
                {
                    db.execSql("DELETE FROM Survey WHERE question_type = 0");

                    // Deletes Activity rows of types 0 and 2 to 6. Type 1 rows stay here and are
                    // trimmed again in step 18.
                    db.execSql("DELETE FROM Activity\nWHERE type IN (\n    0,\n    2,\n    3,\n    4,\n    5,\n    6\n)");

                    // Keeps only durations from 1 to 86400000 inclusive, so rows with zero or
                    // negative durations go as well.
                    db.execSql("DELETE FROM Activity WHERE duration < 1 OR duration > 86400000");

                    // Clears bits 256 and 32 (mask 288) and keeps the rest. For example, flags 300
                    // (256+32+8+4) becomes 300 & ~288 = 12.
                    db.execSql("UPDATE Purchase SET flags = flags & ~(256 | 32)");

                    // Existing App rows get '#' as their section label. The same default is used
                    // for Shortcut and Widget below.
                    db.execSql("ALTER TABLE App ADD COLUMN section_label TEXT NOT NULL DEFAULT '#'");

                    db.execSql("ALTER TABLE Shortcut ADD COLUMN section_label TEXT NOT NULL DEFAULT '#'");

                    db.execSql("ALTER TABLE Widget ADD COLUMN section_label TEXT NOT NULL DEFAULT '#'");

                    return Unit.INSTANCE;
                }
            }
            // Builds one WHEN arm of a SQL CASE expression for a category. A category whose string
            // is x and whose int is 2 gives WHEN 'x' THEN 2. Step 18 joins these arms.
            case 17: {
                final NotificationCategory category = (NotificationCategory) __arg;
                return "WHEN '" + category.getAsString() + "' THEN " + category.getAsInt();
            }
            // Rebuilds Notification around a separate channel table, then removes implausible
            // Activity rows. Channels have to exist before notifications are copied, because the
            // copy joins on them to get channel_internal_id.
            case 18: {
                final Database db = (Database) __arg;
                {
                    // Channels are later filled with one row per user, package and channel id
                    // group taken from the old Notification table. SQLite takes the other columns
                    // from the row holding Max(post_time), so each channel keeps its most recent
                    // name and parent.
                    db.execSql("CREATE TABLE IF NOT EXISTS NotificationChannel (\n    'internal_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    'user' INTEGER NOT NULL,\n    'package_name' TEXT NOT NULL,\n    'channel_id' TEXT NOT NULL,\n    'parent_channel_id' TEXT,\n    'channel_name' TEXT\n)");

                    // Together with the grouped insert, the unique index keeps one channel row per
                    // user, package_name and channel_id.
                    db.execSql("CREATE UNIQUE INDEX IF NOT EXISTS notification_channel_user_package_cid_index ON NotificationChannel ('user', 'package_name', 'channel_id')");

                    // The new table replaces the text key and post_time primary key with an
                    // autoincrement id. The copy sets key_hash to 0 for every migrated row, maps a
                    // null sentiment to -2, and turns the text category into ints through the CASE
                    // built from step 17, with ELSE NONE for unknown values.
                    db.execSql(TextBlocks.stripIndent(
                            ("\n" +
                                    "            CREATE TABLE IF NOT EXISTS " + "NotificationTemp" + "(\n" +
                                    "                'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                                    "                'key_hash' INTEGER NOT NULL,\n" +
                                    "                'channel_internal_id' INTEGER NOT NULL,\n" +
                                    "                'post_time' INTEGER NOT NULL,\n" +
                                    "                'reference_time' INTEGER NOT NULL,\n" +
                                    "                'removed_time' INTEGER NOT NULL,\n" +
                                    "                'time_zone_offset' INTEGER NOT NULL,\n" +
                                    "                'importance' INTEGER NOT NULL,\n" +
                                    "                'user_sentiment' INTEGER NOT NULL,\n" +
                                    "                'removal_reason' INTEGER NOT NULL,\n" +
                                    "                'category' INTEGER NOT NULL,\n" +
                                    "                'flags' INTEGER NOT NULL\n" +
                                    "            )\n" +
                                    "            ")
                    ));

                    // The post_time index is built on the temporary table and goes with it when it
                    // is renamed to Notification.
                    db.execSql("CREATE INDEX IF NOT EXISTS " + "notification_post_time_index" + " ON " + "NotificationTemp" + " ('" + "post_time" + "')");

                    // migrate channels
                    db.execSql("INSERT INTO NotificationChannel (\n    user, package_name, channel_id, parent_channel_id, channel_name\n)\nSELECT\n    user,\n    package,\n    COALESCE(channel_id, ''),\n    parent_channel_id,\n    channel_name\nFROM (\n    SELECT *, Max(post_time)\n    FROM Notification\n    GROUP BY user, package, channel_id\n);");

                    // migrate notifications
                    db.execSql(TextBlocks.stripIndent(("\n" +
                            "            INSERT INTO " + "NotificationTemp" + " (" + "\n" +
                            "                " + "key_hash" + ",\n" +
                            "                " + "channel_internal_id" + ",\n" +
                            "                " + "post_time" + ",\n" +
                            "                " + "reference_time" + ",\n" +
                            "                " + "removed_time" + ",\n" +
                            "                " + "time_zone_offset" + ",\n" +
                            "                " + "importance" + ",\n" +
                            "                " + "user_sentiment" + ",\n" +
                            "                " + "removal_reason" + ",\n" +
                            "                " + "category" + ",\n" +
                            "                " + "flags" + "\n" +
                            "            )\n" +
                            "            SELECT 0,\n" +
                            "            nc." + "internal_id" + ",\n" +
                            "            n." + "post_time" + ",\n" +
                            "            n." + "reference_time" + ",\n" +
                            "            n." + "removed_time" + ",\n" +
                            "            n." + "time_zone_offset" + ",\n" +
                            "            n." + "importance" + ",\n" +
                            "            COALESCE(n." + "sentiment" + ", -2),\n" +
                            "            n." + "removed_reason" + ",\n" +
                            "            CASE n." + "category" + "\n" +
                            "                " + IterableText.join(NotificationCategory.getEntries(), "\n", null, null, MIGRATION_17, 30) + "\n" +
                            "                " + "ELSE " + NotificationCategory.NONE.getAsInt() + "\n" +
                            "            END,\n" +
                            "            n." + "flags" + "\n" +
                            "            FROM " + "Notification" + " n" + ", " + "NotificationChannel" + " nc" + "\n" +
                            "            WHERE n." + "user" + " = nc." + "user" + "\n" +
                            "                AND n." + "package" + " = nc." + "package_name" + "\n" +
                            "                AND COALESCE(n." + "channel_id" + ", '') = nc." + "channel_id" + ";\n" +
                            "            "))
                    );

                    // switch tables
                    db.execSql("DROP TABLE Notification");
                    // The rename comes after the drop, because the name Notification has to be
                    // free. The notification copy joins through COALESCE(channel_id, '') on both
                    // sides, so null channel ids still match their channel row.
                    db.execSql("ALTER TABLE NotificationTemp RENAME TO Notification");

                    // remove activity with an implausible duration
                    db.execSql("DELETE FROM Activity\nWHERE type = 1 AND\n    (duration < 1 OR duration > 10800000)");
                }

                // Returned only after the Activity cleanup, which keeps type 1 rows whose duration
                // is from 1 to 10800000.
                return Unit.INSTANCE;
            }

            // DROP INDEX without IF EXISTS throws SQLException when the index is absent.
            case 19: {
                final Database db = (Database) __arg;
                {
                    {
                        db.execSql("DROP INDEX index_NShortcutEntity_shortcut_id");
                    }

                    return Unit.INSTANCE;

                }
            }
            // Adds rank to the legacy AppEntity table, and step 21 copies that column into
            // App.rank.
            case 20: {
                final Database db = (Database) __arg;
                {
                    {
                        db.execSql("ALTER TABLE AppEntity ADD COLUMN rank INTEGER NOT NULL DEFAULT 0");
                    }

                    return Unit.INSTANCE;

                }
            }
            case 21: {
                // Replaces the legacy entity tables with the new tables; see
                // migrateLegacyEntities.
                return migrateLegacyEntities((Database) __arg);
            }
            // Creates the post, vote and purchase tables and rebuilds Shortcut with its label and
            // icon columns changed.
            case 22: {
                final Database db = (Database) __arg;
                {
                    {
                        db.execSql("CREATE TABLE IF NOT EXISTS Post ('id' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'type' TEXT NOT NULL, 'timestamp' INTEGER NOT NULL, 'img_url' TEXT, 'content' TEXT, 'flags' INTEGER NOT NULL, PRIMARY KEY('id'))");

                        // Deleting or re-keying a Post cascades to its VoteOption rows when
                        // foreign keys are enforced.
                        db.execSql("CREATE TABLE IF NOT EXISTS VoteOption ('id' INTEGER NOT NULL, 'post' INTEGER NOT NULL, 'data' TEXT NOT NULL, PRIMARY KEY('id'), FOREIGN KEY('post') REFERENCES 'Post'('id') ON UPDATE CASCADE ON DELETE CASCADE)");

                        // CREATE INDEX without IF NOT EXISTS throws if the index already exists,
                        // unlike the table statements around it.
                        db.execSql("CREATE INDEX " + "index_VoteOption_post" + " ON " + "VoteOption" + " ('" + "post" + "')");

                        db.execSql("CREATE TABLE IF NOT EXISTS Purchase ('purchase_token' TEXT NOT NULL,'sku' TEXT NOT NULL, 'purchase_time' INTEGER NOT NULL, 'order_id' TEXT NOT NULL, 'jwt' TEXT, 'flags' INTEGER NOT NULL, PRIMARY KEY('purchase_token'))");

                        // rebuild the Shortcut table with the new columns
                        db.execSql("CREATE TABLE IF NOT EXISTS ShortcutNew (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_color` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)");

                        // Keeps id and the shared columns. original_label and original_icon start
                        // NULL and original_icon_color starts at 0. The columns custom_icon,
                        // custom_icon_color, disabled_message and disabled_reason have no place in
                        // ShortcutNew.
                        db.execSql("INSERT INTO ShortcutNew (id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, original_label, normalized_label, flags, icon, icon_color, original_icon, original_icon_color, time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank) SELECT id, package_name, class_name, user, shortcut_id, launch_intents, categories, label, NULL,           normalized_label, flags, icon, icon_color, NULL,          0,                   time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank FROM Shortcut");

                        db.execSql("DROP TABLE Shortcut");

                        // Runs after the old table is dropped, so the name Shortcut is free.
                        db.execSql("ALTER TABLE ShortcutNew RENAME TO Shortcut");
                    }

                    return Unit.INSTANCE;
                }
            }

            // Shifts alignment values down by one, so 1 becomes 0 and 2 becomes 1.
            case 23: {
                final Database db = (Database) __arg;
                {

                    // This update must run first. If the statements were swapped, rows that start
                    // at 2 would become 1 and then 0.
                    db.execSql("UPDATE Widget SET alignment = 0 WHERE alignment = 1");

                    db.execSql("UPDATE Widget SET alignment = 1 WHERE alignment = 2");

                    return Unit.INSTANCE;
                }


            }
            // Creates CustomIcon and ContextualProfile along with their indexes.
            case 24: {
                final Database db = (Database) __arg;
                {
                    {
                        // The primary key allows several icon rows for one item, one for each
                        // launcher icon pack and suggestion_index.
                        db.execSql(
                                "\n" +
                                        "                        CREATE TABLE IF NOT EXISTS CustomIcon (\n" +
                                        "                            'item_id' INTEGER NOT NULL,\n" +
                                        "                            'item_type' INTEGER NOT NULL,\n" +
                                        "                            'flags' INTEGER NOT NULL,\n" +
                                        "                            'icon_icon_pack_package_name' TEXT NOT NULL,\n" +
                                        "                            'icon_resource_name' TEXT,\n" +
                                        "                            'icon' BLOB,\n" +
                                        "                            'icon_color' INTEGER NOT NULL,\n" +
                                        "                            'launcher_icon_pack_package_name' TEXT NOT NULL,\n" +
                                        "                            'suggestion_index' INTEGER NOT NULL,\n" +
                                        "                            'version' INTEGER NOT NULL,\n" +
                                        "                            PRIMARY KEY ('item_id', 'item_type', 'launcher_icon_pack_package_name', 'suggestion_index')\n" +
                                        "                        )\n" +
                                        "                        "
                        );

                        db.execSql(("CREATE INDEX IF NOT EXISTS index_" + "CustomIcon" + "_" + "item_id" + "_" + "item_type" + " ON ") + ("CustomIcon" + " ('" + "item_id" + "', '" + "item_type" + "')"));

                        db.execSql(("CREATE INDEX IF NOT EXISTS index_" + "CustomIcon" + "_" + "launcher_icon_pack_package_name" + " ON ") + ("CustomIcon" + " ('" + "launcher_icon_pack_package_name" + "')"));

                        db.execSql(
                                "\n" +
                                        "                        CREATE TABLE IF NOT EXISTS ContextualProfile (\n" +
                                        "                            'feed_type' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                                        "                            'uuid' TEXT NOT NULL,\n" +
                                        "                            'flags' INTEGER NOT NULL,\n" +
                                        "                            'creation_time' INTEGER NOT NULL,\n" +
                                        "                            'last_trigger_time' INTEGER NOT NULL\n" +
                                        "                        )\n" +
                                        "                        "
                        );

                        // Each uuid can appear in only one ContextualProfile row.
                        db.execSql(("CREATE UNIQUE INDEX IF NOT EXISTS index_" + "ContextualProfile" + "_" + "uuid" + " ON ") + ("ContextualProfile" + " (" + "uuid" + ")"));

                        return Unit.INSTANCE;
                    }
                }
            }

            // Creates Notification and Activity, marks some shortcuts and adds columns to
            // Shortcut, Oc and Feed.
            case 25: {
                final Database db = (Database) __arg;
                {
                    {
                        // Keyed by key and post_time, so one notification key can hold several
                        // rows with different post times.
                        db.execSql(
                                "\n" +
                                        "                        CREATE TABLE IF NOT EXISTS Notification (\n" +
                                        "                            'key' TEXT NOT NULL,\n" +
                                        "                            'package' TEXT NOT NULL,\n" +
                                        "                            'user' INTEGER NOT NULL,\n" +
                                        "                            'post_time' INTEGER NOT NULL,\n" +
                                        "                            'reference_time' INTEGER NOT NULL,\n" +
                                        "                            'removed_time' INTEGER NOT NULL,\n" +
                                        "                            'time_zone_offset' INTEGER NOT NULL,\n" +
                                        "                            'channel_id' TEXT,\n" +
                                        "                            'parent_channel_id' TEXT,\n" +
                                        "                            'channel_name' TEXT,\n" +
                                        "                            'importance' INTEGER NOT NULL,\n" +
                                        "                            'sentiment' INTEGER,\n" +
                                        "                            'removed_reason' INTEGER NOT NULL,\n" +
                                        "                            'category' TEXT,\n" +
                                        "                            'shortcut_id' TEXT,\n" +
                                        "                            'flags' INTEGER NOT NULL,\n" +
                                        "                            PRIMARY KEY ('key', 'post_time')\n" +
                                        "                        )\n" +
                                        "                        "
                        );

                        // Every Shortcut row with bit 2 set also gets bit 512, and its other bits
                        // are kept.
                        db.execSql("UPDATE Shortcut SET " + "flags" + " = " + "flags" + " | " + "512" + " WHERE " + " " + "flags" + " & " + "2");

                        // The new blob column is nullable with no default, so existing rows get
                        // NULL.
                        db.execSql("ALTER TABLE Shortcut ADD COLUMN icon_not_badged BLOB");


                        // The device's offset from UTC, in milliseconds including daylight saving
                        // at migration time, becomes the stored default. For example, a UTC+2 zone
                        // gives 7200000 to every existing Oc row.
                        db.execSql(("ALTER TABLE Oc ADD COLUMN " + "time_zone_offset") + " INTEGER NOT NULL DEFAULT " + TimeZone.getDefault().getOffset(System.currentTimeMillis()));

                        // Existing Oc rows get a duration of 0.
                        db.execSql("ALTER TABLE Oc ADD COLUMN duration INTEGER NOT NULL DEFAULT 0");

                        db.execSql(
                                "\n" +
                                        "                        CREATE TABLE IF NOT EXISTS Activity (\n" +
                                        "                            'type' INTEGER NOT NULL,\n" +
                                        "                            'start_time' INTEGER NOT NULL,\n" +
                                        "                            'duration' INTEGER NOT NULL,\n" +
                                        "                            'time_zone_offset' INTEGER NOT NULL,\n" +
                                        "                            'flags' INTEGER NOT NULL,\n" +
                                        "                             PRIMARY KEY ('start_time', 'type')\n" +
                                        "                        )\n" +
                                        "                        "
                        );

                        // Existing Feed rows get flags 0.
                        db.execSql("ALTER TABLE Feed ADD COLUMN flags INTEGER NOT NULL DEFAULT 0");
                    }

                    return Unit.INSTANCE;
                }
            }

            // Deletes only Feed rows matching all three conditions together: type 0, id 9 and a
            // nonzero item_type.
            case 26: {
                final Database db = (Database) __arg;
                {
                    db.execSql(
                            "DELETE FROM Feed WHERE type = 0 AND id = 9 AND item_type != 0"
                    );

                    return Unit.INSTANCE;
                }
            }

            // Fills the deep-link check dialog with its localized title and a fixed English
            // message.
            case 27: {
                final DialogBuilder builder = (DialogBuilder) __arg;
                final CharSequence title = builder.context
                        .getText(R.string.deep_links_check_title);

                builder.setTitle(
                        title
                );

                // The message is a literal string, not a resource, so it is not localized.
                DialogBuilders.setMessage(
                        builder, "Cannot check that on below Android 12", false, false, 6
                );

                return Unit.INSTANCE;
            }

            // Uses the same title as step 27, with a different literal message.
            case 28: {

                final DialogBuilder builder = (DialogBuilder) __arg;
                final CharSequence title = builder.context
                        .getText(R.string.deep_links_check_title);

                builder.setTitle(
                        title
                );

                DialogBuilders.setMessage(
                        builder, "UserState is null", false, false, 6
                );

                return Unit.INSTANCE;
            }

            // Reached by step 29 and any other step without a case. It throws ClassCastException
            // if the argument is not an ItemHolder.
            default:
                return ((ItemHolder) __arg).item;
        }
    }

    /**
     * Creates the new Feed, App, Widget, Shortcut and Oc tables, copies rows from FeedEntity,
     * AppEntity and ItemInfoLaunchEntity, remaps one feed id, drops six legacy tables and then
     * adds a unique index. The drops have no IF EXISTS, so a missing legacy table throws
     * SQLException. Widget and Shortcut are created empty here.
     */
    private static Object migrateLegacyEntities(final Database db) {
        db.execSql(
                "CREATE TABLE IF NOT EXISTS Feed ( 'id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL,'item_index' INTEGER NOT NULL, PRIMARY KEY('id','type','item_index'))"
        );

        db.execSql(
                "CREATE TABLE IF NOT EXISTS App ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB NOT NULL, 'icon_color' INTEGER NOT NULL, 'version_code' 'INTEGER' NOT NULL, 'install_date' INTEGER NOT NULL, 'added_to_db_date' INTEGER NOT NULL, 'last_updated_date' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'categories' INTEGER NOT NULL, 'store_cat' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'rank' INTEGER NOT NULL, PRIMARY KEY(id))"
        );

        db.execSql(
                "CREATE TABLE IF NOT EXISTS Widget ( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'widget_id' INTEGER NOT NULL, 'width' INTEGER NOT NULL, 'height' INTEGER NOT NULL, 'alignment' INTEGER NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY(`id`))"
        );

        db.execSql(
                "CREATE TABLE IF NOT EXISTS Shortcut( 'id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT, 'user' INTEGER NOT NULL, 'shortcut_id' TEXT NOT NULL, 'launch_intents' TEXT NOT NULL, 'categories' TEXT NOT NULL, 'label' TEXT NOT NULL, 'normalized_label' TEXT NOT NULL, 'flags' INTEGER NOT NULL, 'icon' BLOB, 'icon_color' INTEGER NOT NULL, 'custom_icon' BLOB, 'custom_icon_color' INTEGER NOT NULL, 'time_stamp' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'fallback_app_id' INTEGER NOT NULL, 'app_id' INTEGER NOT NULL, 'usage' INTEGER NOT NULL, 'icon_res' TEXT, 'long_label' TEXT, 'rank' INTEGER NOT NULL, 'disabled_message' TEXT, 'disabled_reason' INTEGER NOT NULL, PRIMARY KEY(`id`))"
        );

        // The primary key is date alone, so two rows with the same date cannot both be stored.
        db.execSql(
                "CREATE TABLE IF NOT EXISTS Oc ( 'date' INTEGER NOT NULL, 'item_id' INTEGER NOT NULL, 'item_type' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, PRIMARY KEY('date'))"
        );

        // migrate data
        db.execSql(
                "INSERT INTO Feed (id, type, item_index, item_id, item_type) SELECT feed_type, 0, feed_index, id, type FROM FeedEntity"
        );

        // Renames columns as it copies: icon_color_vibrant goes to icon_color, usage_rank to
        // usage, app_type to categories, modified_icon to icon and corrected_label to
        // normalized_label, and store_cat starts at 0. Duplicate package, class and user rows
        // would make the unique index created at the end fail.
        db.execSql(
                "INSERT INTO App (id, package_name, class_name, user, flags, icon_color, version_code, install_date, added_to_db_date, last_updated_date, usage ,rank, store_cat, categories,icon,label,normalized_label) SELECT id, package_name, class_name, user, flags, icon_color_vibrant, version_code, install_date, added_to_db_date, last_updated_date, usage_rank, rank, 0, app_type, modified_icon, label, corrected_label FROM AppEntity"
        );

        // Each launch row becomes an Oc row with item_type 0 and flags 1. Two launches with the
        // same date break the Oc primary key and make the insert throw.
        db.execSql(
                "INSERT INTO Oc (date, item_id, item_type, flags) SELECT date, id, 0, 1 FROM ItemInfoLaunchEntity"
        );

        // remap feed id 24 to 7
        db.execSql(
                "UPDATE Feed SET id = 7 WHERE id = 24"
        );

        // delete old tables
        db.execSql("DROP TABLE AppEntity");
        // FeedEntity is dropped only after its rows are copied into Feed and the id remap has run.
        db.execSql("DROP TABLE FeedEntity");
        // WidgetEntity, NSCEntity and ShortcutEntity are dropped without any copy in this method.
        db.execSql("DROP TABLE WidgetEntity");
        db.execSql("DROP TABLE NSCEntity");
        db.execSql("DROP TABLE ShortcutEntity");
        db.execSql("DROP TABLE ItemInfoLaunchEntity");

        // create index
        db.execSql(
                "CREATE UNIQUE INDEX app_entity_pcu_index ON App (package_name, class_name, user)"
        );

        // Returned after the unique App index, which is created last so it checks all the copied
        // rows.
        return Unit.INSTANCE;
    }
}
