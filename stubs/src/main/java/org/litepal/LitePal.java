/*
 * Stand-in for LitePal's entry point (org.litepal.LitePal), which no registry serves. A small ORM
 * over Android's SQLite: each model class (a LitePalSupport subclass) has a table named after the
 * class, made on first use, with an "id" key and one column per persisted field (see
 * crud.Mapping). assets/litepal.xml gives the database name (<dbname value=".."/>) and version
 * (<version value=".."/>); without it they are "litepal" and 1. Conditions are a where clause
 * followed by its arguments, which are always bound as parameters.
 */
package org.litepal;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.Mapping;
import org.litepal.tablemanager.callback.DatabaseListener;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static DatabaseListener databaseListener;

    public static synchronized void initialize(Context appContext) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = appContext.getApplicationContext();
    }

    public static void registerDatabaseListener(DatabaseListener listener) {
        databaseListener = listener;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String[] config = readConfig();
            Mapping.reset();
            helper = new SQLiteOpenHelper(context, config[0], null, Integer.parseInt(config[1].trim())) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    if (databaseListener != null) {
                        databaseListener.onCreate();
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Tables gain the columns of new fields when next used.
                    if (databaseListener != null) {
                        databaseListener.onUpgrade(oldVersion, newVersion);
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** {database file name, version} from assets/litepal.xml. */
    private static String[] readConfig() {
        String[] config = {"litepal", "1"};
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equalsIgnoreCase(parser.getName())) {
                    config[0] = value;
                } else if ("version".equalsIgnoreCase(parser.getName())) {
                    config[1] = value;
                }
            }
        } catch (FileNotFoundException e) {
            // No litepal.xml: the defaults stand.
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        if (!config[0].endsWith(".db")) {
            config[0] += ".db";
        }
        return config;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        return db.delete(Mapping.table(db, modelClass), Mapping.where(conditions), Mapping.args(conditions));
    }

    public static int count(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, Mapping.table(db, modelClass));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = getDatabase();
        String table = Mapping.table(db, modelClass);
        return Mapping.read(modelClass,
                db.query(table, null, Mapping.where(conditions), Mapping.args(conditions), null, null, orderBy, limit));
    }
}
