package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.MyFragmentPagerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Auth;

/** Question feedback (menu 800 on the home grid). */
public class FeedbackScreensTest extends AreaCBase {

    static PullToRefreshLayout tab(QuestionFeedbackListActivity a, int i) {
        Fragment f = ((MyFragmentPagerAdapter) a.feedbackVp.getAdapter()).getItem(i);
        return f.getView().findViewById(R.id.refresh_list);
    }

    static RecyclerView rows(QuestionFeedbackListActivity a, int i) {
        return (RecyclerView) tab(a, i).getPullableView();
    }

    @Test
    public void feedbackTabsPageAndAddEditView() throws Exception {
        QuestionFeedbackListActivity a = h.openFromMenu(800);
        RecyclerView notRead = rows(a, 0), read = rows(a, 1);
        await(() -> count(notRead) == 10 && count(read) == 10);
        pullUp(tab(a, 0));
        await(() -> count(notRead) == 12);
        click(a, R.id.has_read);
        assertEquals(1, a.feedbackVp.getCurrentItem());
        pullUp(tab(a, 1));
        await(() -> count(read) == 12);
        assertEquals("基坑边防护栏杆松动，已整改", text(read, 0, R.id.question_description_tv));

        click(a, R.id.add_tv);
        UpdateQuestionFeedbackActivity add = next(a);
        click(add, R.id.assignor_tv);
        UserSelectActivity users = next(add);
        RecyclerView userRows = users.findViewById(R.id.data_rv);
        await(() -> count(userRows) == 2);
        Harness.tap(userRows, 1);
        returnResult(add, users);
        assertEquals("张三", add.assignorTv.getText().toString());
        add.contactNameEt.setText("李明");
        add.contactMobileEt.setText("13900000001");
        add.questionDescriptionEt.setText("外架防护网破损");
        click(add, R.id.add_tv);
        await(add::isFinishing);
        returnResult(a, add);
        assertEquals(0, a.feedbackVp.getCurrentItem());
        await(() -> text(notRead, 0, R.id.question_description_tv).equals("外架防护网破损"));
        assertEquals(View.GONE, view(notRead, 1, R.id.edit_rl).getVisibility());

        click(view(notRead, 0, R.id.edit_rl));
        UpdateQuestionFeedbackActivity edit = next(a);
        await(() -> "外架防护网破损".equals(edit.questionDescriptionEt.getText().toString()));
        edit.questionDescriptionEt.setText("外架防护网破损，已更换");
        click(edit, R.id.add_tv);
        await(edit::isFinishing);
        returnResult(a, edit);
        await(() -> text(notRead, 0, R.id.question_description_tv).equals("外架防护网破损，已更换"));

        Harness.tap(notRead, 0);
        UpdateQuestionFeedbackActivity view = next(a);
        await(() -> "张三".equals(view.assignorTv.getText().toString()));
        assertEquals("王建国", view.createByTv.getText().toString());
        assertFalse(view.questionDescriptionEt.isEnabled());
        assertEquals(View.GONE, view.addTv.getVisibility());
        // The home screen started the list for a result and reloads its counts on OK.
        click(a, R.id.return_back);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void feedbackFormWarnsOnFirstEmptyField() throws Exception {
        QuestionFeedbackListActivity a = h.openFromMenu(800);
        click(a, R.id.add_tv);
        UpdateQuestionFeedbackActivity add = next(a);
        click(add, R.id.add_tv);
        assertEquals(add.getString(R.string.select_assignor), toast());
        click(add, R.id.assignor_tv);
        UserSelectActivity users = next(add);
        RecyclerView userRows = users.findViewById(R.id.data_rv);
        await(() -> count(userRows) == 2);
        Harness.tap(userRows, 0);
        returnResult(add, users);
        EditText[] fields = {add.contactNameEt, add.contactMobileEt, add.questionDescriptionEt};
        int[] warnings = {R.string.input_contact_name, R.string.input_contact_mobile, R.string.question_description_hint};
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.add_tv);
            assertEquals(add.getString(warnings[i]), toast());
            fields[i].setText("x");
        }
        assertFalse(add.isFinishing());
    }

    @Test
    public void screensWithoutRightsHideAddEditAndFinish() throws Exception {
        Auth viewOnly = new Auth();
        viewOnly.setView(1);
        viewOnly.setList(1);
        MaterialListActivity materials = open(MaterialListActivity.class, viewOnly);
        await(() -> count(list(materials)) == 10);
        assertEquals(View.GONE, materials.addTv.getVisibility());
        assertEquals(View.GONE, view(list(materials), 0, R.id.edit_rl).getVisibility());

        SchedulePlanListActivity plans = open(SchedulePlanListActivity.class, viewOnly);
        await(() -> count(plans.dataRv) == 3);
        assertEquals(View.GONE, plans.addTv.getVisibility());
        assertEquals(View.GONE, view(plans.dataRv, 2, R.id.modify_tv).getVisibility());
        assertEquals(View.GONE, view(plans.dataRv, 2, R.id.finish_tv).getVisibility());

        assertEquals(View.GONE, open(QuestionFeedbackListActivity.class, viewOnly).addTv.getVisibility());
    }

    /** Opens a screen with the extras a menu item gives it. */
    static <T extends Activity> T open(Class<T> screen, Auth auth) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", "只读").putExtra("authority", auth);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
