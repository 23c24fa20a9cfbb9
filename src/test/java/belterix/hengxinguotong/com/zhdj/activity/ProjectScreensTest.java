/*
 * Tests the current project: switching it from the home screen, the project picker, and the detail
 * screen with its chart image. Tapping a project row writes the chosen project into the stored
 * user before the list's result reaches home. Home then shows the new name and reloads its
 * notices. The picker test logs in and builds ProjectSelectActivity directly, without the menu,
 * and checks that it shows cached projects first and then the server's first page.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

public class ProjectScreensTest extends Harness {

    @Test
    public void homeProjectNameSwitchesTheCurrentProject() {
        MainActivity main = home();
        assertEquals("滨江商业综合体", text(main, R.id.project_tv));
        tap(main, R.id.project_tv);
        ProjectListActivity projects = startNext(main);
        RecyclerView rows = list(projects);
        waitUntil(() -> count(rows) == 10);
        // The arrow marker is visible on row 0 and gone on row 2.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.youjiantou).getVisibility());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.youjiantou).getVisibility());
        pull(projects.findViewById(R.id.refresh_list), 400, 100);
        waitUntil(() -> count(rows) == 12);
        assertEquals("东城安置房二期", text(row(rows, 2), R.id.project_name));
        tap(rows, 2);
        // The tap alone has updated the saved user to project id 3 and its name, before any result
        // is returned to home.
        User user = UserUtil.getUser(RuntimeEnvironment.getApplication());
        assertEquals("3", user.getProjectId());
        assertEquals("东城安置房二期", user.getProjectName());
        returnResult(main, projects);
        assertEquals("东城安置房二期", text(main, R.id.project_tv));
        // home reloads its notices for the new project, which has none
        waitUntil(() -> text(main, R.id.top_notice_tv).equals(main.getString(R.string.empty_notices)));
    }

    @Test
    public void projectPickerShowsCachedThenServerProjectsAndReturnsTheChoice() {
        login();
        ProjectSelectActivity select = Robolectric.buildActivity(ProjectSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectSelectActivity.class)).setup().get();
        RecyclerView rows = list(select);
        assertEquals("选择项目", text(select, R.id.title_tv));
        // Right after setup the list holds twelve cached rows; it drops to the server's first page
        // of ten once the request completes.
        assertEquals(12, count(rows));
        waitUntil(() -> count(rows) == 10);
        tap(select, R.id.add_tv);
        // Confirming with nothing chosen leaves the screen open and only shows a toast.
        assertEquals("选择项目", toast());
        tap(rows, 1);
        // The tapped row shows its flag while row 0 hides it as INVISIBLE, which keeps its layout
        // space.
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.flag_image).getVisibility());
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.flag_image).getVisibility());
        tap(select, R.id.add_tv);
        // Confirming returns RESULT_OK with the chosen project's id and name as extras; row 1
        // gives id 2.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("2", shadowOf(select).getResultIntent().getStringExtra("projectId"));
        assertEquals("高新园区研发楼", shadowOf(select).getResultIntent().getStringExtra("projectName"));
    }

    @Test
    public void projectDetailShowsTheCurrentProjectAndItsChart() throws Exception {
        ProjectDetailActivity detail = openFromMenu(410);
        // The detail fills in after a request, so the test waits for the project name before
        // reading the other fields.
        waitUntil(() -> text(detail, R.id.project_name).equals("滨江商业综合体"));
        assertEquals("5万平方米", text(detail, R.id.project_volumes));
        assertEquals("滨江新区1号地块", text(detail, R.id.project_site));
        assertEquals("360天", text(detail, R.id.construction_period));
        assertEquals("2027-01-28", text(detail, R.id.end_time));
        ImageView chart = detail.findViewById(R.id.person_chart_path);
        // Glide keeps its request on the view: complete once the chart image has loaded.
        waitUntil(() -> ((Request) chart.getTag()).isComplete());
    }
}
