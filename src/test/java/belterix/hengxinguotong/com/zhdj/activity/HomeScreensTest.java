/*
 * Covers the main screen: the bottom bar that shows one of three fragments tagged community, mews
 * and my, plus the home fragment's menu grid, notices, project switch and pull-down refresh, the
 * notice list and the news tab. assertShown reads tab state from the fragments' hidden flags
 * rather than from views. One test restarts the shared server on a copy of the data file without
 * its menus. The menu test walks every grid item and every entry inside grouped menus, recording
 * the screen each intent opens.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.StubServer;
import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.HomeMenuAdapter;

/** Main screen: tabs, home, project switch, notices and news. */
public class HomeScreensTest extends Harness {

    private static void assertShown(MainActivity main, String shown) {
        FragmentManager fragments = main.getSupportFragmentManager();
        for (String tag : new String[]{"community", "mews", "my"}) {
            // Only the shown tag may be visible; the tag is the assertion message, so a failure
            // names the fragment.
            assertEquals(tag, !tag.equals(shown), fragments.findFragmentByTag(tag).isHidden());
        }
    }

    @Test
    public void bottomBarSwitchesTabs() {
        MainActivity main = home();
        assertShown(main, "community");
        tap(main, R.id.main_my);
        assertShown(main, "my");
        tap(main, R.id.main_news);
        assertShown(main, "mews");
        tap(main, R.id.main_home);
        assertShown(main, "community");
    }

    /** Rotated or restored, the main screen keeps one page of each kind and opens on home. */
    @Test
    public void recreatedMainScreenKeepsOnePageOfEach() {
        LoginActivity login = login();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        tap(controller.get(), R.id.main_my);
        // recreate rebuilds the activity from saved state; the restored fragments have to be
        // reused rather than added again, so there are exactly 3.
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        // After recreation home is shown again, even though my was selected before.
        assertShown(main, "community");
        tap(main, R.id.main_my);
        assertShown(main, "my");
    }

    /** A menu answer without a list (no menus for this user): home still takes a project change. */
    @Test
    public void homeWithoutAMenuListTakesAProjectChange() throws Exception {
        JsonObject data = new JsonParser().parse(new FileReader("stubs/backend/data.json")).getAsJsonObject();
        // The menus key is removed from a parsed copy of the data file and written to a temp file,
        // leaving the original untouched.
        data.remove("menus");
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The server is stopped and started again while the data property points at the edited
        // copy, because the property is cleared as soon as start returns.
        server.stop();
        System.setProperty("data", file.getPath());
        try {
            server = StubServer.start(0);
        } finally {
            // Cleared in finally so that later tests in the same JVM use the normal data even if
            // the start fails.
            System.clearProperty("data");
        }
        LoginActivity login = login();
        MainActivity main = show(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // The notices still load, showing home got past the menu answer even though the grid stays
        // empty.
        waitUntil(() -> text(main, R.id.bottom_notice_tv).length() > 0);
        assertEquals(0, count(main.findViewById(R.id.home_menu_rv)));
        tap(main, R.id.project_tv);
        ProjectListActivity projects = startNext(main);
        waitUntil(() -> count(list(projects)) == 10);
        tap(list(projects), 2);
        returnResult(main, projects);
        // The project at index 2 has no notices, so the top notice falls back to the empty_notices
        // text.
        waitUntil(() -> text(main, R.id.top_notice_tv).equals(main.getString(R.string.empty_notices)));
    }

    @Test
    public void homeShowsMenusBadgeNoticesProjectAndRefreshes() {
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.home_menu_rv);
        // The grid holds 8 menus; the map's icon is the top compound drawable at index 1, and it
        // shows no red point.
        assertEquals(8, count(grid));
        TextView map = row(grid, 0).findViewById(R.id.home_menu_tv);
        assertEquals("地图", map.getText().toString());
        assertNotNull(map.getCompoundDrawables()[1]);
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.red_point_tv).getVisibility());
        assertEquals("9", badge(main));
        assertEquals("滨江商业综合体", text(main, R.id.project_tv));
        assertEquals("关于开展安全生产月活动的通知", text(main, R.id.top_notice_tv));
        assertEquals("冬季施工注意事项", text(main, R.id.bottom_notice_tv));

        // Pulling down asks again for the menus and the notices.
        ((HomeMenuAdapter) grid.getAdapter()).setDataList(new ArrayList<>());
        ((TextView) main.findViewById(R.id.top_notice_tv)).setText("");
        // Dragging from y 100 down to 400 is a pull-down.
        pull(main.findViewById(R.id.refresh_list), 100, 400);
        waitUntil(() -> count(grid) == 8
                && text(main, R.id.top_notice_tv).equals("关于开展安全生产月活动的通知"));
    }

    @Test
    public void menusOpenEveryScreenWithTitleAndAuthority() {
        MainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.home_menu_rv);
        List<String> opened = new ArrayList<>();
        // Only the first 7 items are walked here; item 7 starts its screen for a result and is
        // checked separately below.
        for (int i = 0; i < 7; i++) {
            tap(grid, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Any intent not aimed at MenuActivity opens a screen directly; MenuActivity is a
            // group whose entries each open a screen.
            if (!intent.getComponent().getClassName().equals(MenuActivity.class.getName())) {
                opened.add(opened(intent, text(row(grid, i), R.id.home_menu_tv)));
                continue;
            }
            MenuActivity group = show(MenuActivity.class, intent);
            assertEquals(text(row(grid, i), R.id.home_menu_tv), text(group, R.id.title_tv));
            RecyclerView items = group.findViewById(R.id.menu_rv);
            for (int j = 0; j < count(items); j++) {
                tap(items, j);
                opened.add(opened(shadowOf(group).getNextStartedActivity(), text(row(items, j), R.id.menu_name)));
            }
        }
        // Entries with a type extra are recorded with it, so SafetyStudyListActivity1 and
        // SafetyStudyListActivity2 share one class.
        assertEquals("[MapActivity, VideoListActivity, EnvironmentActivity, ProjectDetailActivity, DocumentListActivity, "
                + "PartnerListActivity, MaterialListActivity, CompanyListActivity, PositionListActivity, "
                + "PersonListActivity, AttendanceRecordActivity, AttendanceStatisticsActivity, SafetyStudyListActivity1, "
                + "SafetyStudyListActivity2, SafeKnowledgeListActivity, SchedulePlanListActivity, "
                + "ScheduleManageListActivity]", opened.toString());

        // 800 opens the feedback list for a result.
        tap(grid, 7);
        ShadowActivity.IntentForResult feedback = shadowOf(main).getNextStartedActivityForResult();
        // When a fragment starts an activity for a result, the support library keeps the request
        // code in the low 16 bits, so masking with 0xffff recovers 1.
        assertEquals(1, feedback.requestCode & 0xffff);
        assertEquals("QuestionFeedbackListActivity", opened(feedback.intent, "问题反馈"));
    }

    /** The screen an intent opens (with its type extra if any), after checking its title and authority extras. */
    private static String opened(Intent intent, String title) {
        assertEquals(title, intent.getStringExtra("title"));
        assertNotNull(intent.getSerializableExtra("authority"));
        // getShortClassName gives the name relative to the package, such as .activity.MapActivity,
        // and removing .activity. leaves MapActivity.
        String name = intent.getComponent().getShortClassName().replace(".activity.", "");
        return intent.hasExtra("type") ? name + intent.getIntExtra("type", 0) : name;
    }

    @Test
    public void noticeListPagesAndOpensANotice() {
        MainActivity main = home();
        tap(main, R.id.notice_ll);
        NoticeListActivity notices = show(NoticeListActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        RecyclerView list = list(notices);
        waitUntil(() -> count(list) == 10);

        // A full page turns pull-up on; the second page (3 rows) turns it off again.
        pull(notices.refreshList, 400, 100);
        waitUntil(() -> count(list) == 13);
        pull(notices.refreshList, 400, 100);
        // With pull-up turned off, the list is not moved by the drag and its translation stays 0.
        assertEquals(0f, list.getTranslationY(), 0);
        // Pulling down starts again from page 1.
        pull(notices.refreshList, 100, 400);
        waitUntil(() -> count(list) == 10);

        assertEquals("关于开展安全生产月活动的通知", text(row(list, 0), R.id.notice_title));
        tap(list, 0);
        ShowActivity show = show(ShowActivity.class, shadowOf(notices).getNextStartedActivity());
        // The page address is built from the server's port and the id 701 of the first notice.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/pages/notices/701",
                shadowOf((WebView) show.findViewById(R.id.mWebView)).getLastLoadedUrl());

        // Back finishes the notice list with RESULT_OK, which goes to the main screen that started
        // it for a result.
        notices.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(notices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notices).getResultCode());
    }

    @Test
    public void newsTabListsTheNews() {
        MainActivity main = home();
        tap(main, R.id.main_news);
        RecyclerView news = main.findViewById(R.id.news_list);
        // The news tab shows 3 items; the row at index 2 is checked for its title and formatted
        // time.
        assertEquals(3, count(news));
        assertEquals("住建部：工程质量出问题，实行终身责任追究！", text(row(news, 2), R.id.news_title_tv));
        assertEquals("2018-06-29 14:29", text(row(news, 2), R.id.news_date_tv));
    }
}
