/*
 * Per-url, per-thread download bookkeeping over the shared database that MyOpenHelper.getInstance
 * returns. hasNoInfos tells whether a url has any rows yet. saveInfos writes the first ranges, and
 * updataInfos moves one thread's completed count forward. getInfos reads the rows back to resume,
 * and delete drops every row of the url.
 */
package belterix.hengxinguotong.com.zhdj.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.bean.DownloadInfo;

/**
 * Keeps the progress of each download thread in the download_info table, so a download can
 * resume where it stopped.
 */
public class DownloadDAO {
    private SQLiteDatabase sqLiteDatabase = null;

    public DownloadDAO(Context context) {
        sqLiteDatabase = MyOpenHelper.getInstance(context);
    }

    /**
     * Downloader.isFirst uses this as "nothing saved yet": true when no row exists for url.
     */
    public boolean hasNoInfos(String url) {
        String sql = "SELECT count(*) FROM " + MyOpenHelper.DOWNLOAD_INFO + " WHERE url = ?";
        // The url is bound as a parameter, so quotes or other special characters in it need no
        // escaping.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{url});
        // count(*) always yields exactly one row, so moving to the first row succeeds even when
        // nothing matches.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count == 0;
    }

    public void saveInfos(List<DownloadInfo> infos) {
        String sql = "INSERT INTO " + MyOpenHelper.DOWNLOAD_INFO
                + "(thread_id,start_pos,end_pos,compelete_size,url) VALUES (?,?,?,?,?)";
        // Each row is inserted by its own statement, with no enclosing transaction here. A failure
        // partway leaves the earlier rows stored.
        for (DownloadInfo info : infos) {
            sqLiteDatabase.execSQL(sql, new Object[]{info.getThreadId(), info.getStartPos(),
                    info.getEndPos(), info.getCompeleteSize(), info.getUrl()});
        }
    }

    public List<DownloadInfo> getInfos(String url) {
        List<DownloadInfo> list = new ArrayList<>();
        String sql = "SELECT thread_id,start_pos,end_pos,compelete_size,url FROM "
                + MyOpenHelper.DOWNLOAD_INFO + " WHERE url = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{url});
        while (cursor.moveToNext()) {
            // The column indexes follow the SELECT list: thread id, start, end, completed size and
            // url.
            list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }

    public void updataInfos(int threadId, int compeleteSize, String url) {
        String sql = "UPDATE " + MyOpenHelper.DOWNLOAD_INFO
                + " SET compelete_size = ? WHERE thread_id = ? AND url = ?";
        // Only the row with this thread id and url changes. If no row matches, nothing changes and
        // no error is raised.
        sqLiteDatabase.execSQL(sql, new Object[]{compeleteSize, threadId, url});
    }

    public void delete(String url) {
        // This removes the rows of every thread for the url, after which hasNoInfos(url) returns
        // true again.
        sqLiteDatabase.execSQL("DELETE FROM " + MyOpenHelper.DOWNLOAD_INFO + " WHERE url = ?",
                new Object[]{url});
    }
}
