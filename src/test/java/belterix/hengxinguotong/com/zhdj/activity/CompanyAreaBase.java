package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

/** Shared setup of the company/partner/person/position/project/user screen tests: stub server, admin logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class CompanyAreaBase {
    Harness h;

    @Before
    public void logIn() throws Exception {
        h = Harness.start();
        h.login();
    }

    @After
    public void stopServer() {
        h.stop();
    }

    /** Runs the main looper, 600 ms on: the screens start their loads 500 ms after asking. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Idles for half a second of real time, so that a reply that is on its way arrives. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    static void waitFor(Callable<Boolean> condition) {
        Harness.waitUntil(() -> {
            idle();
            return condition.call();
        });
    }

    /** The list of a screen: its refresh_list's pullable view, or data_rv. */
    static RecyclerView list(Activity a) {
        View pull = a.findViewById(R.id.refresh_list);
        return pull != null ? (RecyclerView) ((PullToRefreshLayout) pull).getPullableView()
                : (RecyclerView) a.findViewById(R.id.data_rv);
    }

    /** Waits for the screen's list to hold n rows. */
    static void rows(Activity a, int n) {
        RecyclerView list = list(a);
        waitFor(() -> list.getAdapter().getItemCount() == n);
    }

    /** A view of row `position`, scrolled into view. */
    static View rowView(Activity a, int position, int id) {
        RecyclerView list = list(a);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String rowText(Activity a, int position, int id) {
        return ((TextView) rowView(a, position, id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps entry i of the picker dialog shown last. */
    static void pick(int i) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        shadowOf(dialog).clickOnItem(i);
        idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags a finger over the pull layout from y `from` to y `to` and lets go (down: refresh, up: load more). */
    static void pull(Activity a, float from, float to) {
        PullToRefreshLayout layout = a.findViewById(R.id.refresh_list);
        RecyclerView list = (RecyclerView) layout.getPullableView();
        list.scrollToPosition(from < to ? 0 : list.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
        idle();
    }

    /** Hands the result of a finished screen back to the screen that started it, as the system does. */
    static void back(Activity caller, Activity finished) {
        assertTrue("screen still open", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }
}
