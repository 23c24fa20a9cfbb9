/*
 * Reads and writes project rows in the shared database from MyOpenHelper.getInstance.
 * rebuildAllProjects empties the table and inserts each Project inside one transaction, and the
 * find methods run raw SELECTs and turn each row into a Project through mapperToProject. Columns
 * are matched by name, so these keys must stay in step with the project table defined in
 * MyOpenHelper.
 */
package belterix.hengxinguotong.com.zhdj.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.bean.Project;

public class ProjectDAO {
    private SQLiteDatabase sqLiteDatabase = null;

    public ProjectDAO(Context context) {
        sqLiteDatabase = MyOpenHelper.getInstance(context);
    }

    //事务操作：清空并重建所有项目
    public void rebuildAllProjects(List<Project> projects) {
        sqLiteDatabase.beginTransaction();
        try {
            sqLiteDatabase.execSQL("delete from " + MyOpenHelper.PROJECT);
            // A null list throws inside the try, is caught below and rolls back the delete, so the
            // old rows remain.
            for (Project project : projects) {
                createProject(project);
            }
            // Marks the delete and all inserts for commit; if anything above throws, this is
            // skipped and endTransaction rolls everything back. The exception is printed and not
            // rethrown.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }


    //清空所有
    public void deletAllProjects() {
        // Runs on its own, outside any transaction, unlike the delete in rebuildAllProjects.
        sqLiteDatabase.execSQL("delete from " + MyOpenHelper.PROJECT);
    }

    //插入新工程
    private void createProject(Project project) {
        ContentValues cv = new ContentValues();
        cv.put("_id", project.getId());
        cv.put("_start_time", project.getStartTime());
        cv.put("_end_time", project.getEndTime());
        cv.put("_volumes", project.getVolumes());
        cv.put("_site", project.getSite());
        cv.put("_name", project.getName());
        cv.put("_construction_time", project.getConstructionTime());
        cv.put("_construction_period", project.getConstructionPeriod());
        cv.put("_owner", project.getOwner());
        cv.put("_supplier", project.getSupplier());
        cv.put("_subcontractor", project.getSubcontractor());
        cv.put("_lng", project.getLng());
        cv.put("_lat", project.getLat());
        // The _id column has no primary key or unique constraint, so inserting the same id twice
        // stores two rows.
        sqLiteDatabase.insert(MyOpenHelper.PROJECT, null, cv);
    }

    //查询所有工程
    public List<Project> findAllProjects() {
        List<Project> projectList = new ArrayList<>();

        String sql = "SELECT * FROM " + MyOpenHelper.PROJECT;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            projectList.add(mapperToProject(cursor));
        }
        cursor.close();

        return projectList;
    }

    private Project mapperToProject(Cursor cursor) {
        Project project = new Project();
        project.setId(cursor.getString(cursor.getColumnIndex("_id")));
        project.setStartTime(cursor.getString(cursor.getColumnIndex("_start_time")));
        project.setEndTime(cursor.getString(cursor.getColumnIndex("_end_time")));
        project.setVolumes(cursor.getString(cursor.getColumnIndex("_volumes")));
        project.setSite(cursor.getString(cursor.getColumnIndex("_site")));
        project.setName(cursor.getString(cursor.getColumnIndex("_name")));
        project.setConstructionTime(cursor.getString(cursor.getColumnIndex("_construction_time")));
        project.setConstructionPeriod(cursor.getString(cursor.getColumnIndex("_construction_period")));
        project.setOwner(cursor.getString(cursor.getColumnIndex("_owner")));
        project.setSupplier(cursor.getString(cursor.getColumnIndex("_supplier")));
        project.setSubcontractor(cursor.getString(cursor.getColumnIndex("_subcontractor")));
        // The _lng and _lat columns are VARCHAR with text affinity; getFloat converts the stored
        // text back, so "116.4" reads as 116.4f.
        project.setLng(cursor.getFloat(cursor.getColumnIndex("_lng")));
        project.setLat(cursor.getFloat(cursor.getColumnIndex("_lat")));
        return project;
    }

    //通过id查询工程
    public Project findProjectById(String id) {
        Project project = null;
        String sql = "SELECT * FROM " + MyOpenHelper.PROJECT + " WHERE _id = ?";
        // The id is bound as an argument rather than concatenated; String.valueOf turns a null id
        // into the text "null".
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
        // If several rows share the id, only the first one returned is mapped; no match leaves
        // null.
        if (cursor.moveToFirst()) {
            project = mapperToProject(cursor);
        }
        cursor.close();

        return project;
    }

    //查询第一个
    public Project findFirstProject() {
        Project project = null;
        // There is no ORDER BY, so "first" is whatever row SQLite returns first; an empty table
        // gives null.
        String sql = "SELECT * FROM " + MyOpenHelper.PROJECT;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            project = mapperToProject(cursor);
        }
        cursor.close();

        return project;
    }
}
