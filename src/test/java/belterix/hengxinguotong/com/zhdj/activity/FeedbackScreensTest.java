/*
 * Exercises the question-feedback list, with its two pager tabs of unread and read items, and the
 * add, edit and view form. Each tab is a fragment holding a pull-to-refresh layout whose pullable
 * view is the RecyclerView; tab and rows reach these through the pager adapter. The add form needs
 * an assignor from the user picker, whose result is handed back with returnResult before the text
 * fields are filled; saving returns RESULT_OK to the list, which then reloads the unread tab.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.MyFragmentPagerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.User;

/** Question feedback (menu 800 on the home grid). */
public class FeedbackScreensTest extends Harness {

    static PullToRefreshLayout tab(QuestionFeedbackListActivity screen, int i) {
        // getItem returns the adapter's fragment for index i, and its view has to exist already,
        // so this only works after the list screen is set up.
        Fragment f = ((MyFragmentPagerAdapter) screen.feedbackVp.getAdapter()).getItem(i);
        return f.getView().findViewById(R.id.refresh_list);
    }

    static RecyclerView rows(QuestionFeedbackListActivity screen, int i) {
        // The pullable view is the list itself; the cast holds only while each tab uses a
        // RecyclerView.
        return (RecyclerView) tab(screen, i).getPullableView();
    }

    @Test
    public void feedbackTabsPageAndAddEditView() throws Exception {
        QuestionFeedbackListActivity feedback = openFromMenu(800);
        RecyclerView notRead = rows(feedback, 0), read = rows(feedback, 1);
        // Each tab loads its own first page of 10 when the screen opens.
        waitUntil(() -> count(notRead) == 10 && count(read) == 10);
        pull(tab(feedback, 0), 400, 100);
        // The unread tab's second page has 2 rows, making 12.
        waitUntil(() -> count(notRead) == 12);
        tap(feedback, R.id.has_read);
        // has_read switches the pager to the read tab at index 1.
        assertEquals(1, feedback.feedbackVp.getCurrentItem());
        pull(tab(feedback, 1), 400, 100);
        waitUntil(() -> count(read) == 12);
        assertEquals("基坑边防护栏杆松动，已整改", text(row(read, 0), R.id.question_description_tv));

        tap(feedback, R.id.add_tv);
        UpdateQuestionFeedbackActivity add = startNext(feedback);
        tap(add, R.id.assignor_tv);
        UserSelectActivity users = startNext(add);
        assertEquals("选择人员", text(users, R.id.title_tv));
        waitUntil(() -> count(list(users)) == 2);
        assertEquals("张三", text(row(list(users), 1), R.id.company_name));
        tap(list(users), 1);
        // The picker returns the chosen User as the serializable extra user; the row at index 1
        // has id 22.
        assertEquals("22", ((User) shadowOf(users).getResultIntent().getSerializableExtra("user")).getId());
        returnResult(add, users);
        assertEquals("张三", add.assignorTv.getText().toString());
        add.contactNameEt.setText("李明");
        add.contactMobileEt.setText("13900000001");
        add.questionDescriptionEt.setText("外架防护网破损");
        tap(add, R.id.add_tv);
        waitUntil(add::isFinishing);
        returnResult(feedback, add);
        // After a save the pager goes back to the unread tab, where the new item is listed first.
        assertEquals(0, feedback.feedbackVp.getCurrentItem());
        waitUntil(() -> text(row(notRead, 0), R.id.question_description_tv).equals("外架防护网破损"));
        // Only the new row shows edit_rl; the row after it hides it.
        assertEquals(View.GONE, row(notRead, 1).findViewById(R.id.edit_rl).getVisibility());

        tap(row(notRead, 0).findViewById(R.id.edit_rl));
        UpdateQuestionFeedbackActivity edit = startNext(feedback);
        // The edit form fills its fields after loading, so the description is polled before it is
        // changed.
        waitUntil(() -> "外架防护网破损".equals(edit.questionDescriptionEt.getText().toString()));
        edit.questionDescriptionEt.setText("外架防护网破损，已更换");
        tap(edit, R.id.add_tv);
        waitUntil(edit::isFinishing);
        returnResult(feedback, edit);
        waitUntil(() -> text(row(notRead, 0), R.id.question_description_tv).equals("外架防护网破损，已更换"));

        // A tap on the row, not on edit_rl, opens the read-only view, which also shows the
        // creator.
        tap(notRead, 0);
        UpdateQuestionFeedbackActivity view = startNext(feedback);
        waitUntil(() -> "张三".equals(view.assignorTv.getText().toString()));
        assertEquals("王建国", view.createByTv.getText().toString());
        assertFalse(view.questionDescriptionEt.isEnabled());
        assertEquals(View.GONE, view.addTv.getVisibility());
        // The home screen started the list for a result and reloads its counts on OK.
        tap(feedback, R.id.return_back);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
    }

    @Test
    public void feedbackFormWarnsOnFirstEmptyField() throws Exception {
        QuestionFeedbackListActivity feedback = openFromMenu(800);
        tap(feedback, R.id.add_tv);
        UpdateQuestionFeedbackActivity add = startNext(feedback);
        tap(add, R.id.add_tv);
        // With no assignor chosen, the assignor warning comes first, before any text field is
        // checked.
        assertEquals(add.getString(R.string.select_assignor), toast());
        tap(add, R.id.assignor_tv);
        UserSelectActivity users = startNext(add);
        waitUntil(() -> count(list(users)) == 2);
        tap(list(users), 0);
        returnResult(add, users);
        // Each tap warns about the first empty field in this order, and that field is then filled
        // so the next tap reaches the following one.
        EditText[] fields = {add.contactNameEt, add.contactMobileEt, add.questionDescriptionEt};
        int[] warnings = {R.string.input_contact_name, R.string.input_contact_mobile, R.string.question_description_hint};
        for (int i = 0; i < fields.length; i++) {
            tap(add, R.id.add_tv);
            assertEquals(add.getString(warnings[i]), toast());
            fields[i].setText("x");
        }
        // The last field is filled after its warning and no tap follows, so the form never
        // submits.
        assertFalse(add.isFinishing());
    }
}
