/*
 * A base class for Robolectric tests that drive the real app through its screens. Before each test
 * it starts a fresh server, and after each test it runs the looper, then stops the server. The
 * helpers build on each other in order: launch, then pointAtServer and login, then home, which
 * waits for the home screen's loads, then openFromMenu. All waiting runs the main looper in steps,
 * because the app's HTTP callbacks are posted to it.
 */
package belterix.hengxinguotong.com.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jingchen.pulltorefresh.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.StubServer;
import belterix.hengxinguotong.com.zhdj.activity.ChangeIPActivity;
import belterix.hengxinguotong.com.zhdj.activity.LoginActivity;
import belterix.hengxinguotong.com.zhdj.activity.MainActivity;
import belterix.hengxinguotong.com.zhdj.activity.MenuActivity;
import belterix.hengxinguotong.com.zhdj.activity.WelcomeActivity;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

/**
 * Runs the app against the stub server, which each test starts on a free port: starts the app from its launcher, points
 * it at the server on the server screen, logs in on the login screen and opens screens through the home menu, running
 * the main looper while it waits for the HTTP callbacks. The screen tests extend it and use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // getPort later gives the port actually bound, which pointAtServer types into the app.
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        // ButterKnife takes clicks again only once its posted runnable has run.
        idle();
        server.stop();
    }

    /** Starts the app from its launcher and returns the intent of the screen it opens after the welcome delay. */
    public static Intent launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // This advances looper time by 500 ms. If the welcome screen waited longer than that, the
        // finishing check below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(welcome.isFinishing());
        // This is null if the welcome screen started nothing, and show would then fail on the
        // component lookup.
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Shows the screen an intent opens, after checking that it is of this type. */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        // Comparing class names makes an intent for another screen fail here, with both names in
        // the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the screen's views are attached and can
        // be laid out and tapped.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Shows the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        // Each call takes the next queued intent off the shadow's list, so a second call returns a
        // later one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // The class comes from the intent, so a mismatch with the type the caller expects
            // appears as a ClassCastException at the call site.
            return show((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Login screen: taps the logo, types 127.0.0.1 and the stub server's port on the server screen and saves. */
    public void pointAtServer(LoginActivity login) {
        tap(login, R.id.logo_rl);
        // The logo tap has already run the looper, so its queued intent is ready to show.
        ChangeIPActivity ip = show(ChangeIPActivity.class, shadowOf(login).getNextStartedActivity());
        type(ip, R.id.ip_etv, "127.0.0.1");
        type(ip, R.id.port_etv, String.valueOf(server.getPort()));
        tap(ip, R.id.save_tv);
    }

    /** Types the fields of the login screen and taps login. */
    public static void login(LoginActivity login, String username, String password) {
        type(login, R.id.username_et, username);
        type(login, R.id.password_et, password);
        // This only taps. The login reply arrives later, and callers wait for it.
        tap(login, R.id.login_bt);
    }

    /** From the launcher: points the app at the stub server and logs in as admin; returns the login screen. */
    public LoginActivity login() {
        LoginActivity login = show(LoginActivity.class, launch());
        pointAtServer(login);
        login(login, "admin", "123456");
        // Login counts as done once a user is stored on the device, not once a new screen starts.
        waitUntil(() -> UserUtil.getUser(login) != null);
        return login;
    }

    /** Logs in and shows the home screen that the login opens, once it has loaded. */
    public MainActivity home() {
        LoginActivity login = login();
        // The home screen is the one the login screen started most recently.
        MainActivity main = show(MainActivity.class, shadowOf(login).getNextStartedActivity());
        // Three replies must be in before home counts as loaded: the badge reads 9, the notice
        // text is set, and the version line shows the up-to-date string. These values depend on
        // the stub's data.
        waitUntil(() -> badge(main).equals("9") && text(main, R.id.bottom_notice_tv).length() > 0
                && text(main, R.id.version_tv).equals(main.getString(R.string.mine_version_new)));
        return main;
    }

    /**
     * Taps the menu item with this id as a user would: on the home grid, then, for an item of a group, in the group's
     * MenuActivity. Returns the screen the tap opened, shown.
     */
    public <T extends Activity> T openFromMenu(int id) throws Exception {
        MainActivity main = home();
        // The menu data is read from a path relative to the working directory, so tests must run
        // from the directory that holds stubs.
        JsonArray menus = new JsonParser().parse(new FileReader("stubs/backend/data.json")).getAsJsonObject()
                .getAsJsonArray("menus");
        for (int i = 0; i < menus.size(); i++) {
            JsonObject group = menus.get(i).getAsJsonObject();
            // This relies on the home grid listing groups at the same index as in the data. A
            // group's own id is checked before its children's ids.
            if (group.get("id").getAsInt() == id) {
                tap(main.findViewById(R.id.home_menu_rv), i);
                return startNext(main);
            }
            JsonArray children = group.getAsJsonArray("data");
            // A group without data has no children and is skipped. The first match in data order
            // wins.
            for (int j = 0; children != null && j < children.size(); j++) {
                JsonElement child = children.get(j);
                if (child.getAsJsonObject().get("id").getAsInt() == id) {
                    tap(main.findViewById(R.id.home_menu_rv), i);
                    // Tapping a group opens its MenuActivity. The child is then tapped at its
                    // index within the group's data.
                    MenuActivity menu = startNext(main);
                    tap(menu.findViewById(R.id.menu_rv), j);
                    return startNext(menu);
                }
            }
        }
        throw new AssertionError("no menu " + id);
    }

    /** The badge of the last home menu (800, question feedback). */
    public static String badge(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.home_menu_rv);
        // A RecyclerView holds view holders only for rows that are laid out, so it scrolls to the
        // last row first, and idle lets that row be laid out.
        grid.scrollToPosition(count(grid) - 1);
        idle();
        RecyclerView.ViewHolder last = grid.findViewHolderForAdapterPosition(count(grid) - 1);
        // If no holder exists, the row is still not laid out, and that counts as no badge.
        if (last == null) {
            return "";
        }
        View badge = last.itemView.findViewById(R.id.red_point_tv);
        // A hidden badge reads as "", so callers compare against "" to mean no badge.
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    /** Makes another project the logged-in user's current one, as choosing a project does. */
    public static void onProject(String id) {
        User user = UserUtil.getUser(RuntimeEnvironment.getApplication());
        // Only the id is set here, so the stored project name becomes whatever a fresh Project
        // holds.
        Project project = new Project();
        project.setId(id);
        user.setProject(project);
        // The user is saved back so that screens reading it afresh see the new project.
        UserUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        // This runs only tasks due now. Delayed tasks need the looper clock to move, as waitUntil
        // does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (10 s at most): frames come 15 ms apart,
     * the screens start their loads 500 ms after asking, and replies arrive on their own time.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            // Each round advances the looper clock by 100 ms, then sleeps 10 ms of real time so
            // the server's threads can answer. 1000 rounds bound the wait.
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** Gives work that is on its way (delayed loads, replies) a second to arrive. */
    public static void settle() {
        // This waits on the wall clock rather than the looper clock, so server threads get a full
        // real second, while each round still runs the looper.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    public static void tap(View view) {
        // performClick runs the click listener at once, and idle then runs whatever the listener
        // posted.
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Scrolls a list to a row and taps it. */
    public static void tap(RecyclerView list, int position) {
        // row may wait for the row to be laid out again before it is tapped.
        tap(row(list, position));
    }

    /**
     * This sets the text directly, with no key events, so text watchers still fire but focus and
     * the keyboard are not involved.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps entry i of the picker dialog shown last. */
    public static void pick(int i) {
        // This returns the latest dialog ever shown, which may no longer be on screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        // clickOnItem needs a dialog with a list of items, and idle runs what the choice posted.
        shadowOf(dialog).clickOnItem(i);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list of a screen: its refresh_list's pullable view, or data_rv. */
    public static RecyclerView list(Activity activity) {
        // Screens with pull-to-refresh nest their list inside it. Other screens are looked up by
        // data_rv, and a screen with neither yields null.
        View pull = activity.findViewById(R.id.refresh_list);
        return pull != null ? (RecyclerView) ((PullToRefreshLayout) pull).getPullableView()
                : activity.findViewById(R.id.data_rv);
    }

    public static int count(RecyclerView list) {
        // An adapter must be set, which is why texts waits for one before counting.
        return list.getAdapter().getItemCount();
    }

    /** A row of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // a reply arriving meanwhile may reload the list: let frames pass until the row is laid out again
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of one view of every row of a list, once the list has rows. */
    public static String texts(RecyclerView list, int viewId) {
        // This waits for an adapter with rows, so an empty list times out here instead of
        // returning "[]".
        waitUntil(() -> list.getAdapter() != null && count(list) > 0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            // Rows are scrolled into view one by one and joined as [a, b, c].
            texts.append(i == 0 ? "" : ", ").append(text(row(list, i), viewId));
        }
        return "[" + texts + "]";
    }

    /**
     * Drags a finger over a pull-to-refresh layout from one height to another and lets go, from the top of its list
     * when pulling down (refresh) and from the end when pulling up (load more).
     */
    public static void pull(PullToRefreshLayout layout, float fromY, float toY) {
        if (layout.getPullableView() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) layout.getPullableView();
            // The drag starts at the top row when moving down (fromY < toY) and at the last row
            // otherwise, so the list's edge allows the pull.
            row(list, fromY < toY ? 0 : count(list) - 1);
        }
        long t = SystemClock.uptimeMillis();
        // One down, ten moves 10 ms apart and one up at 120 ms. For example, going from 100 to 600
        // the moves reach 150, 200, and so on up to 600.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // idle runs what the release posted. A reply from a refresh still has to be awaited with
        // waitUntil.
        idle();
    }

    /** Hands the result of a finished screen back to the screen that started it, as the system does. */
    public static void returnResult(Activity caller, Activity finished) {
        // Only a screen that is finishing has a result to hand back.
        assertTrue("screen still open", finished.isFinishing());
        // The finished screen's own starting intent identifies the request, from which the
        // caller's request code is found.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }
}
