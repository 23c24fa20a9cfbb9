package belterix.hengxinguotong.com.zhdj.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

/** Attendance, environment, map and video tests: the stub server, logged in as admin (current project 1). */
@RunWith(RobolectricTestRunner.class)
public abstract class FieldScreensTestBase {
    protected Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        h.login();
    }

    @After
    public void tearDown() {
        idle(); // runs ButterKnife's re-enabling of clicks, which is static and would stay off for the next test
        h.stop();
    }

    /** Makes another project the logged-in user's current one, as choosing a project does. */
    static void onProject(String id) {
        User user = UserUtil.getUser(RuntimeEnvironment.getApplication());
        Project project = new Project();
        project.setId(id);
        user.setProject(project);
        UserUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    /** The texts of one view of every row of a list, once the list has rows. */
    static String rows(RecyclerView list, int viewId) {
        Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int row = i;
            list.scrollToPosition(row);
            Harness.waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames come 15 ms apart
                return list.findViewHolderForAdapterPosition(row) != null;
            });
            TextView text = list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId);
            texts.append(i == 0 ? "" : ", ").append(text.getText());
        }
        return "[" + texts + "]";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
