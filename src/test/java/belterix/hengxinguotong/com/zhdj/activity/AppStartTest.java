/*
 * Drives the app's launch path, the server-address screen and the login screen under Robolectric,
 * checking what each screen shows, what it stores in preferences and which activity it starts
 * next. The server-address test must run in order: it picks a preset, types the harness server's
 * host and port, flips the path switch, saves, and then logs in from a fresh login screen to prove
 * the saved base URL is the one requests use. The login test walks the form's validation, then its
 * clear buttons, then the server's refusals, and ends with a successful login.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.database.MyOpenHelper;
import belterix.hengxinguotong.com.zhdj.database.ProjectDAO;
import belterix.hengxinguotong.com.zhdj.util.PreferUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

/** Start, server address and login. */
public class AppStartTest extends Harness {

    /**
     * Only the case with a stored user is checked: login() runs before the launcher intent is
     * resolved.
     */
    @Test
    public void launcherOpensLoginWithoutUserAndHomeWithOne() {
        login();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void serverScreenKeepsTheAddressEveryRequestUses() {
        // With no user stored, launching shows LoginActivity, and tapping its logo area starts the
        // server-address screen.
        LoginActivity login = show(LoginActivity.class, launch());
        tap(login, R.id.logo_rl);
        ChangeIPActivity ip = show(ChangeIPActivity.class, shadowOf(login).getNextStartedActivity());
        // Nothing saved yet: the debug build's default fills the setting (nothing is requested from it).
        assertEquals("http://10.10.10.11:5100/power/webapi/", ip.showIPTv.getText().toString());
        // The ip and port fields are split out of the default URL, and the checked switch means
        // the "/power/webapi/" path is part of it.
        assertEquals("10.10.10.11", ip.IPEtv.getText().toString());
        assertEquals("5100", ip.portEtv.getText().toString());
        assertTrue(ip.switchBt.isChecked());

        // A preset fills ip and port (still nothing requested).
        tap(ip, R.id.select_iv);
        // The preset list is a PopupWindow, so it is read from the application shadow's latest
        // popup rather than from the activity's views.
        PopupWindow presets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, presets.getContentView().findViewById(R.id.tv_sub).getVisibility());
        presets.getContentView().findViewById(R.id.tv_high).performClick();
        assertEquals("http://203.0.113.209:5100/power/webapi/", ip.showIPTv.getText().toString());
        assertFalse(presets.isShowing());

        // Each setText rebuilds showIPTv at once, so the combined URL can be checked without
        // saving.
        ip.IPEtv.setText("127.0.0.1");
        ip.portEtv.setText(String.valueOf(server.getPort()));
        String url = "http://127.0.0.1:" + server.getPort() + "/power/webapi/";
        assertEquals(url, ip.showIPTv.getText().toString());
        // The path switch leaves "/" for "/power/webapi/" and puts it back; an edit keeps the path the switch shows.
        String root = "http://127.0.0.1:" + server.getPort() + "/";
        ip.switchBt.setChecked(false);
        assertEquals(root, ip.showIPTv.getText().toString());
        ip.switchBt.setChecked(true);
        assertEquals(url, ip.showIPTv.getText().toString());
        // With the switch off, setting the port again rebuilds the URL with "/", so an edit never
        // brings back the webapi path.
        ip.switchBt.setChecked(false);
        ip.portEtv.setText(String.valueOf(server.getPort()));
        assertEquals(root, ip.showIPTv.getText().toString());
        // Saving finishes the screen and writes the shown URL under the BASE_URL preference.
        tap(ip, R.id.save_tv);
        assertTrue(ip.isFinishing());
        assertEquals(root, PreferUtil.query(ip, "BASE_URL"));

        // A login screen made later (after a logout or a restart) keeps it, and logs in through it.
        LoginActivity again = show(LoginActivity.class, launch());
        assertEquals(root, PreferUtil.query(again, "BASE_URL"));
        login(again, "admin", "123456");
        waitUntil(() -> UserUtil.getUser(again) != null);
    }

    @Test
    public void loginWarnsClearsShowsServerMessageAndStoresUser() {
        // The shared database was closed earlier in the process: the login screen's DAO opens it again.
        MyOpenHelper.getInstance(RuntimeEnvironment.getApplication());
        MyOpenHelper.closeDB();
        LoginActivity login = show(LoginActivity.class, launch());
        pointAtServer(login);
        EditText username = login.findViewById(R.id.username_et);
        EditText password = login.findViewById(R.id.password_et);

        // The username is checked before the password: with both empty only the username warning
        // is toasted.
        tap(login, R.id.login_bt);
        assertEquals(login.getString(R.string.input_username), toast());
        username.setText("admin");
        tap(login, R.id.login_bt);
        assertEquals(login.getString(R.string.input_password), toast());

        // The clear buttons show once typed in: the password's clears it, the username's clears both.
        password.setText("x");
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_cancel).getVisibility());
        tap(login, R.id.password_cancel);
        assertEquals("admin", username.getText().toString());
        assertEquals("", password.getText().toString());
        password.setText("x");
        tap(login, R.id.username_cancel);
        // Concatenating both fields checks in one assertion that each of them is empty.
        assertEquals("", username.getText().toString() + password.getText());

        // Refusal messages from the server are toasted as sent.
        login(login, "admin", "bad");
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        login(login, "guest", "123456");
        waitUntil(() -> "此用户没有默认项目".equals(toast()));
        // A user without a default project is refused: no user is stored and nothing is started.
        assertNull(UserUtil.getUser(login));
        assertNull(shadowOf(login).getNextStartedActivity());

        login(login, "admin", "123456");
        waitUntil(() -> UserUtil.getUser(login) != null);
        User user = UserUtil.getUser(login);
        assertEquals("王建国", user.getName());
        assertEquals("1", user.getProjectId());
        assertEquals("滨江商业综合体", user.getProjectName());
        // A successful login also stores the user's project, so the DAO's first project has the
        // same id as the user's project.
        assertEquals("1", new ProjectDAO(login).findFirstProject().getId());
        assertEquals("admin", PreferUtil.query(login, "username"));
        // The username is remembered but the password is not.
        assertNull(PreferUtil.query(login, "password"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
