/*
 * Robolectric tests of Database's schema migrations. The first test builds the oldest schema in
 * memory and seeds it with rows. It then calls onUpgrade over successive version ranges, inserting
 * rows in each intermediate layout before the next range, so each step converts data it really
 * receives. The second test opens a fresh database at the newest version, then upgrades a
 * base-version file through the normal open path, and requires both to end with identical tables,
 * columns and indexes.
 */
package bitpit.launcher.savesystem;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Robolectric's application context; the second test creates and deletes the file
     * Database.NAME under it.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The rows a query gives, each as its columns joined by ",", rows joined by ";". */
    static String rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // getString gives Java null for SQL NULL, which String.join writes as "null",
                    // while an empty string adds nothing: a row (1, NULL, '') becomes "1,null,". A
                    // query with no rows yields "".
                    columns.add(c.getString(i));
                }
                rows.add(String.join(",", columns));
            }
        }
        return String.join(";", rows);
    }

    /** Each table and index, with its columns: name, type, not null, key position. */
    static String schema(SQLiteDatabase db) {
        return rows(db, "SELECT m.type, m.name, p.name, p.type, p.\"notnull\", p.pk FROM sqlite_master m"
                + " LEFT JOIN pragma_table_info(m.name) p WHERE m.name NOT LIKE 'sqlite_%'"
                + " AND m.name != 'android_metadata' ORDER BY m.name, p.cid");
    }

    private static void exec(SQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /** Creates the tables of a version BASE_VERSION database, which the first step starts from. */
    static void createBaseSchema(SQLiteDatabase db) {
        // The statements run in array order, so the index is created after its table, NSCEntity.
        for (String sql : BASE_SCHEMA) {
            db.execSQL(sql);
        }
    }

    /**
     * The oldest layout the migrations start from. Rows put into AppEntity reappear in App after
     * the first steps, and the final upgrade assertion checks that AppEntity and NSCEntity no
     * longer exist.
     */
    private static final String[] BASE_SCHEMA = {
            "CREATE TABLE AppEntity ('id' INTEGER NOT NULL, 'package_name' TEXT NOT NULL, 'class_name' TEXT NOT NULL, 'user' INTEGER NOT NULL, 'flags' INTEGER NOT NULL, 'icon_color_vibrant' INTEGER NOT NULL, 'version_code' INTEGER NOT NULL, 'install_date' INTEGER NOT NULL, 'added_to_db_date' INTEGER NOT NULL, 'last_updated_date' INTEGER NOT NULL, 'usage_rank' INTEGER NOT NULL, 'app_type' INTEGER NOT NULL, 'modified_icon' BLOB NOT NULL, 'label' TEXT NOT NULL, 'corrected_label' TEXT NOT NULL, PRIMARY KEY('id'))",
            "CREATE TABLE FeedEntity ('id' INTEGER NOT NULL, 'type' INTEGER NOT NULL, 'feed_type' INTEGER NOT NULL, 'feed_index' INTEGER NOT NULL, PRIMARY KEY('feed_type', 'feed_index'))",
            "CREATE TABLE WidgetEntity ('id' INTEGER NOT NULL, PRIMARY KEY('id'))",
            "CREATE TABLE NSCEntity ('id' INTEGER NOT NULL, 'shortcut_id' TEXT NOT NULL, PRIMARY KEY('id'))",
            "CREATE INDEX index_NShortcutEntity_shortcut_id ON NSCEntity ('shortcut_id')",
            "CREATE TABLE ShortcutEntity ('id' INTEGER NOT NULL, PRIMARY KEY('id'))",
            "CREATE TABLE ItemInfoLaunchEntity ('date' INTEGER NOT NULL, 'id' INTEGER NOT NULL, PRIMARY KEY('date'))",
    };

    @Test
    public void upgradeRunsEveryStepOnTheRowsItHolds() {
        // An in-memory database with onUpgrade called directly, so the version arguments only
        // choose which steps run.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        createBaseSchema(db);
        Database database = new Database(context);
        // Row 1 has a negative icon colour and usage rank 7 while rows 2 and 3 hold other values,
        // so the App check shows values being carried over rather than defaulted.
        exec(db, "INSERT INTO AppEntity VALUES (1,'com.a','com.a.Main',0,64,-1,3,10,11,12,7,2,x'AA','A','a'),"
                        + " (2,'com.b','com.b.Main',0,1,5,3,10,11,12,0,0,x'BB','B','b'), (3,'com.c','com.c.Main',0,0,5,3,10,11,12,0,0,x'CC','C','c')",
                "INSERT INTO FeedEntity VALUES (5,0,24,0), (2,0,9,1)",
                "INSERT INTO ItemInfoLaunchEntity VALUES (1000,1), (2000,2)");
        // Stopping at version 4 leaves the tables in that version's layout, so the next inserts
        // can use its columns.
        database.onUpgrade(db, 1, 4); // steps 20, 19, 21
        assertEquals("1,-1,2,7,0,0,a", rows(db, "SELECT id, icon_color, categories, usage, store_cat, rank, normalized_label FROM App WHERE id = 1"));
        // Each Feed row gets a new id; the old entity id moves to item_id and feed_index to
        // item_index. For example, (5,0,24,0) becomes id 7, item 5, index 0.
        assertEquals("7,0,5,0,0;9,0,2,0,1", rows(db, "SELECT id, type, item_id, item_type, item_index FROM Feed ORDER BY id"));
        assertEquals("1000,1,0,1;2000,2,0,1", rows(db, "SELECT * FROM Oc"));

        // The two shortcuts differ only in the value at %d, 66 and 33, so the flag checks below
        // show what each step does to it.
        String shortcut = "'com.a',NULL,0,'s','','','S','s',%d,x'DD',0,NULL,0,0,0,0,1,0,NULL,NULL,0,NULL,0";
        exec(db, "INSERT INTO Shortcut VALUES (10," + String.format(shortcut, 66) + "), (11," + String.format(shortcut, 33) + ")",
                "INSERT INTO Widget VALUES (1,'p','c',0,0,1,1,1,0,'W','w',0), (2,'p','c',0,0,2,1,1,1,'W','w',0), (3,'p','c',0,0,3,1,1,2,'W','w',0)");
        database.onUpgrade(db, 4, 7); // steps 22, 23, 24
        assertEquals("10,null,0,66", rows(db, "SELECT id, original_label, original_icon_color, flags FROM Shortcut WHERE id = 10"));
        assertEquals("0,0,1", rows(db, "SELECT group_concat(alignment) FROM Widget"));

        exec(db, "INSERT INTO CustomIcon VALUES (1,0,0,'~none~',NULL,x'AA',0,'~none~',0,1), (1,0,0,'~none~',NULL,x'AA',0,'~none~',1,1),"
                        + " (2,0,0,'src',NULL,x'BB',0,'p',0,1), (3,0,0,'src',NULL,x'CC',0,'p',0,1), (10,2,0,'src','r',x'DD',0,'p',0,1)",
                "INSERT INTO Feed (id, type, item_id, item_type, item_index) VALUES (9,0,3,2,2), (196613,1,1,0,0)");
        database.onUpgrade(db, 7, 9); // steps 25, 26
        assertEquals("10,578;11,33", rows(db, "SELECT id, flags FROM Shortcut"));
        // The migration stamps the current default zone offset, so the expected value is computed
        // the same way when the test runs.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        assertEquals(offset + "," + offset, rows(db, "SELECT group_concat(time_zone_offset) FROM Oc"));

        exec(db, "INSERT INTO Notification VALUES ('k1','com.a',0,100,0,0,0,'chat',NULL,'Chats',3,NULL,0,'msg',NULL,0),"
                        + " ('k2','com.a',0,200,0,0,0,'chat',NULL,'Chats2',3,1,0,'call',NULL,0), ('k3','com.a',0,150,0,0,0,NULL,NULL,NULL,3,NULL,0,'odd',NULL,0)",
                "INSERT INTO Activity VALUES (1,1,0,0,0), (1,2,20000000,0,0), (1,3,5000,0,0), (7,4,5000,0,0), (2,5,5000,0,0)",
                "INSERT INTO Purchase VALUES ('t','sku',0,'o',NULL,511)");
        // Stopping at 10 lets Survey rows be inserted in that version's layout before the last
        // steps convert them.
        database.onUpgrade(db, 9, 10); // step 11
        exec(db, "INSERT INTO Survey VALUES (0,'q',1,0,0,0), (1,'q2',1,0,0,0)");
        database.onUpgrade(db, 10, Database.VERSION); // steps 12, 13, 14, 15, 16, 18
        assertEquals("0,0", rows(db, "SELECT group_concat(flags) FROM Oc"));
        assertEquals("7,0;9,0;50331653,0", rows(db, "SELECT id, upload_timestamp FROM Feed ORDER BY id"));
        // Two of the five CustomIcon rows remain. One is for item 1, whose '~none~' markers are
        // now empty strings, and one is for item 10 of type 2. The App and Shortcut checks show
        // those items linking to them through custom_icon_id.
        assertEquals("1,1,0,,,null,null;2,10,2,src,p,null,null",
                rows(db, "SELECT id, item_id, item_type, source_ippn, launcher_ippn, icon_package_name, icon_class_name FROM CustomIcon"));
        // Every App row gets the section label '#', and only app 1 points to a custom icon.
        assertEquals("1,0,1,#;2,1,null,#;3,0,null,#", rows(db, "SELECT id, flags, custom_icon_id, section_label FROM App"));
        assertEquals("10,514,2,#", rows(db, "SELECT id, flags, custom_icon_id, section_label FROM Shortcut"));
        assertEquals("223", rows(db, "SELECT flags FROM Purchase"));
        assertEquals("1", rows(db, "SELECT question_type FROM Survey"));
        assertEquals("1,3;7,4", rows(db, "SELECT type, start_time FROM Activity ORDER BY start_time"));
        // Channels are split out of notifications. k1 and k2 share channel id 'chat' and so map to
        // one channel, named Chats2 as in the later-posted k2. k3, which has no channel, gets a
        // channel with an empty id and a null name.
        assertEquals("1,com.a,,null;2,com.a,chat,Chats2", rows(db, "SELECT internal_id, package_name, channel_id, channel_name FROM NotificationChannel"));
        assertEquals("100,0,2,-2,2;150,0,1,-2,0;200,0,2,1,1",
                rows(db, "SELECT post_time, key_hash, channel_internal_id, user_sentiment, category FROM Notification ORDER BY post_time"));
        // An empty result means that every listed table, including AppEntity and NSCEntity from
        // the base schema, has been dropped.
        assertEquals("", rows(db, "SELECT name FROM sqlite_master WHERE name IN ('Post', 'VoteOption', 'NSCEntity', 'AppEntity')"));
    }

    @Test
    public void newInstallHasTheSchemaThatAnUpgradeEndsWith() {
        Database fresh = new Database(context);
        String newest = schema(fresh.getWritableDatabase());
        fresh.close();
        // Deleting the file lets the helper below create a new one at BASE_VERSION instead of
        // opening the newest schema.
        context.deleteDatabase(Database.NAME);

        // A plain helper at BASE_VERSION writes the base schema and one row; its empty onUpgrade
        // is never reached because the file is new.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, Database.NAME, null, Database.BASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createBaseSchema(db);
                db.execSQL("INSERT INTO AppEntity VALUES (4,'com.d','com.d.Main',0,0,5,3,10,11,12,0,0,x'DD','D','d')");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        old.close();
        // Opening at Database's current version makes SQLiteOpenHelper call onUpgrade from
        // BASE_VERSION, the same path as opening an older existing file.
        SQLiteDatabase upgraded = new Database(context).getWritableDatabase();
        assertEquals(Database.VERSION, upgraded.getVersion());
        assertEquals(newest, schema(upgraded));
        // The seeded row keeps its label and gains the '#' section label from the upgrade.
        assertEquals("4,D,#", rows(upgraded, "SELECT id, label, section_label FROM App"));
    }
}
