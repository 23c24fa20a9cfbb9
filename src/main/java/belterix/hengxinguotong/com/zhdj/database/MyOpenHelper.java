/*
 * Creates the app's SQLite database and hands out one shared, writable connection to it. onCreate
 * builds a table of per-thread download ranges and a project table, then runs the same upgrade
 * loop as a version change, starting from 1. getInstance opens the database lazily with
 * double-checked locking, and closeDB closes it.
 */
package belterix.hengxinguotong.com.zhdj.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ZHDJ.db";
    public static final String DOWNLOAD_INFO = "download_info";
    public static final String PROJECT = "project";
    /**
     * volatile makes a fully opened database visible to other threads that read it outside the
     * lock in getInstance.
     */
    private static volatile SQLiteDatabase mSQLiteDatabase = null;
    private static final int NEW_VERSION = 2;

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //断点续传下载信息表
        String sql = "CREATE TABLE IF NOT EXISTS " + DOWNLOAD_INFO
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "thread_id INTEGER,start_pos INTEGER,end_pos INTEGER,"
                + "compelete_size INTEGER,"
                + "url VARCHAR(1000)"
                + ");";
        db.execSQL(sql);

        //项目表
        sql = "CREATE TABLE IF NOT EXISTS " + PROJECT
        + "(_id VARCHAR(200),_start_time VARCHAR(200),_end_time VARCHAR(200)," +
                "_volumes VARCHAR(200),_site VARCHAR(200),_name VARCHAR(200)," +
                "_construction_time VARCHAR(200)," +
                "_construction_period VARCHAR(200)," +
                "_owner VARCHAR(200),_supplier VARCHAR(200)," +
                "_subcontractor VARCHAR(200),_lng VARCHAR(200),_lat VARCHAR(200)" +
        ");";
        db.execSQL(sql);

        // Running the upgrade steps here brings a fresh install to NEW_VERSION; with version 2 the
        // loop visits step 1 only.
        onUpgrade(db, 1, NEW_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // One step per version, i running from oldVersion to newVersion - 1; every step currently
        // falls to default and changes nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                default:
                    break;
            }

        }
    }

    public static SQLiteDatabase getInstance(Context context) {
        if (mSQLiteDatabase == null) {
            synchronized (MyOpenHelper.class) {
                if (mSQLiteDatabase == null) {
                    // Only the first caller's context opens the database; later calls return the
                    // cached connection whatever context they pass.
                    MyOpenHelper myOpenHelper = new MyOpenHelper(context, DATABASE_NAME, null, NEW_VERSION);
                    mSQLiteDatabase = myOpenHelper.getWritableDatabase();
                }
            }
        }
        return mSQLiteDatabase;
    }

    // 关闭数据库
    public static void closeDB() {
        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
            // The next getInstance opens the database again instead of handing out the closed one.
            mSQLiteDatabase = null;
        }
    }


}
