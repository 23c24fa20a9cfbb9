package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

public class ProjectScreensTest extends CompanyAreaBase {

    @Test
    public void homeProjectNameSwitchesTheCurrentProject() {
        MainActivity main = h.home();
        assertEquals("滨江商业综合体", text(main, R.id.project_tv));
        click(main, R.id.project_tv);
        ProjectListActivity projects = Harness.startNext(main);
        rows(projects, 10);
        assertEquals(View.VISIBLE, rowView(projects, 0, R.id.youjiantou).getVisibility());
        assertEquals(View.GONE, rowView(projects, 2, R.id.youjiantou).getVisibility());
        pull(projects, 400, 100);
        rows(projects, 12);
        assertEquals("东城安置房二期", rowText(projects, 2, R.id.project_name));
        Harness.tap(list(projects), 2);
        User user = UserUtil.getUser(RuntimeEnvironment.getApplication());
        assertEquals("3", user.getProjectId());
        assertEquals("东城安置房二期", user.getProjectName());
        back(main, projects);
        assertEquals("东城安置房二期", text(main, R.id.project_tv));
        // home reloads its notices for the new project, which has none
        waitFor(() -> text(main, R.id.top_notice_tv).equals(main.getString(R.string.empty_notices)));
    }

    @Test
    public void projectPickerShowsCachedThenServerProjectsAndReturnsTheChoice() {
        ProjectSelectActivity select = Robolectric.buildActivity(ProjectSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectSelectActivity.class)).setup().get();
        assertEquals("选择项目", text(select, R.id.title_tv));
        assertEquals(12, list(select).getAdapter().getItemCount());
        rows(select, 10);
        click(select, R.id.add_tv);
        assertEquals("选择项目", toast());
        Harness.tap(list(select), 1);
        idle();
        assertEquals(View.VISIBLE, rowView(select, 1, R.id.flag_image).getVisibility());
        assertEquals(View.INVISIBLE, rowView(select, 0, R.id.flag_image).getVisibility());
        click(select, R.id.add_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("2", shadowOf(select).getResultIntent().getStringExtra("projectId"));
        assertEquals("高新园区研发楼", shadowOf(select).getResultIntent().getStringExtra("projectName"));
    }

    @Test
    public void projectDetailShowsTheCurrentProjectAndItsChart() throws Exception {
        ProjectDetailActivity detail = h.openFromMenu(410);
        waitFor(() -> text(detail, R.id.project_name).equals("滨江商业综合体"));
        assertEquals("5万平方米", text(detail, R.id.project_volumes));
        assertEquals("滨江新区1号地块", text(detail, R.id.project_site));
        assertEquals("360天", text(detail, R.id.construction_period));
        assertEquals("2027-01-28", text(detail, R.id.end_time));
        ImageView chart = detail.findViewById(R.id.person_chart_path);
        // Glide keeps its request on the view: complete once the chart image has loaded.
        waitFor(() -> ((Request) chart.getTag()).isComplete());
    }

    @Test
    public void userPickerReturnsTheAssignorToTheFeedbackForm() throws Exception {
        QuestionFeedbackListActivity feedback = h.openFromMenu(800);
        click(feedback, R.id.add_tv);
        UpdateQuestionFeedbackActivity form = Harness.startNext(feedback);
        click(form, R.id.assignor_tv);
        UserSelectActivity users = Harness.startNext(form);
        assertEquals("选择人员", text(users, R.id.title_tv));
        rows(users, 2);
        assertEquals("张三", rowText(users, 1, R.id.company_name));
        Harness.tap(list(users), 1);
        assertEquals("22", ((User) shadowOf(users).getResultIntent().getSerializableExtra("user")).getId());
        back(form, users);
        assertEquals("张三", text(form, R.id.assignor_tv));
    }
}
