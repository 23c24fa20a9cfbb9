package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StubServer;
import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

/** Shared path of the app-start tests: the stub server, the launcher, the server screen and the login screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        // ButterKnife takes clicks again only once its posted runnable has run.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Starts the app from its launcher and returns the intent of the screen it opens after the welcome delay. */
    protected static Intent launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    protected static <T extends Activity> T show(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Login screen: taps the logo, types 127.0.0.1 and the stub server's port on the server screen and saves. */
    protected void pointAtServer(LoginActivity login) {
        tap(login, R.id.logo_rl);
        ChangeIPActivity ip = show(ChangeIPActivity.class, shadowOf(login).getNextStartedActivity());
        ip.IPEtv.setText("127.0.0.1");
        ip.portEtv.setText(String.valueOf(server.getPort()));
        tap(ip, R.id.save_tv);
    }

    /** Types the fields of the login screen and taps login. */
    protected static void login(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username_et)).setText(username);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        tap(login, R.id.login_bt);
    }

    /** From the launcher: sets the server address, logs in as admin and shows the home screen once loaded. */
    protected MainActivity home() {
        LoginActivity login = show(LoginActivity.class, launch());
        pointAtServer(login);
        login(login, "admin", "123456");
        Harness.waitUntil(() -> UserUtil.getUser(login) != null);
        MainActivity main = show(MainActivity.class, shadowOf(login).getNextStartedActivity());
        Harness.waitUntil(() -> badge(main).equals("9") && text(main, R.id.bottom_notice_tv).length() > 0
                && text(main, R.id.version_tv).equals(main.getString(R.string.mine_version_new)));
        return main;
    }

    /** The badge of the last home menu (800, question feedback). */
    protected static String badge(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.home_menu_rv);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder last = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        if (last == null) {
            return "";
        }
        View badge = last.itemView.findViewById(R.id.red_point_tv);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "";
    }

    /** Taps a view of the screen and lets the main looper run what the tap posted. */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void waitToast(String text) {
        Harness.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void tapAndToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        tap(activity, id);
        waitToast(toast);
    }

    /** Drags a pull-to-refresh layout from one height to another, as a finger does. */
    protected static void pull(View layout, float fromY, float toY) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }
}
