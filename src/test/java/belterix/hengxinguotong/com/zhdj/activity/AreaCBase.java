package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

/**
 * Shared setup of the documents/materials/safety/schedule/feedback screen tests: stub server, admin logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AreaCBase {
    protected Harness h;

    @Before
    public void startAndLogIn() throws Exception {
        h = Harness.start();
        h.login();
    }

    @After
    public void stopServer() {
        h.stop();
    }

    /** Lets the screens' delayed loads run (the clock moves on) until the condition holds, 10 s at most. */
    static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** Gives pending work (delayed loads, replies) time to run. */
    static void settle() {
        final long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) ((PullToRefreshLayout) a.findViewById(R.id.refresh_list)).getPullableView();
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** A view in a row (scrolled into view). */
    static <V extends View> V view(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags a finger up over a pull-to-refresh layout at the list's end (400 -> 100): loads more when enabled. */
    static void pullUp(PullToRefreshLayout layout) {
        RecyclerView list = (RecyclerView) layout.getPullableView();
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 30 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Shows the screen the given one started last. */
    static <T extends Activity> T next(Activity from) {
        return Harness.startNext(from);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps a view; idles after, as ButterKnife lets the next click through only then. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }
}
