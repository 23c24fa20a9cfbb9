package belterix.hengxinguotong.com.zhdj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.util.concurrent.Callable;

import backend.StubServer;
import belterix.hengxinguotong.com.zhdj.activity.LoginActivity;
import belterix.hengxinguotong.com.zhdj.activity.MainActivity;
import belterix.hengxinguotong.com.zhdj.activity.MenuActivity;
import belterix.hengxinguotong.com.zhdj.util.PreferUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

/**
 * Runs the app against the stub server: starts the server on a free port, points the app's BASE_URL at it, logs in
 * through the login screen and opens screens through the home menu, waiting for the HTTP callbacks on the main looper.
 */
public final class Harness {
    public final StubServer server;

    private Harness(StubServer server) {
        this.server = server;
        PreferUtil.save(RuntimeEnvironment.getApplication(), "BASE_URL",
                "http://127.0.0.1:" + server.getPort() + "/power/webapi/");
    }

    public static Harness start() throws Exception {
        return new Harness(StubServer.start(0));
    }

    public void stop() {
        server.stop();
    }

    /** Logs in as admin through the login screen; returns the screen it opened (MainActivity). */
    public Intent login() {
        return login("admin", "123456");
    }

    public Intent login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(username);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> UserUtil.getUser(login) != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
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

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home screen as the app does after login. */
    public MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.home_menu_rv);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Taps the menu item with this id as a user would: on the home grid, then, for an item of a group, in the group's
     * MenuActivity. Returns the screen the tap opened, shown.
     */
    public <T extends Activity> T openFromMenu(int id) throws Exception {
        MainActivity main = home();
        JsonArray menus = new JsonParser().parse(new FileReader("stubs/backend/data.json")).getAsJsonObject()
                .getAsJsonArray("menus");
        for (int i = 0; i < menus.size(); i++) {
            JsonObject group = menus.get(i).getAsJsonObject();
            if (group.get("id").getAsInt() == id) {
                tap(main.findViewById(R.id.home_menu_rv), i);
                return startNext(main);
            }
            JsonArray children = group.getAsJsonArray("data");
            for (int j = 0; children != null && j < children.size(); j++) {
                JsonElement child = children.get(j);
                if (child.getAsJsonObject().get("id").getAsInt() == id) {
                    tap(main.findViewById(R.id.home_menu_rv), i);
                    MenuActivity menu = startNext(main);
                    tap(menu.findViewById(R.id.menu_rv), j);
                    return startNext(menu);
                }
            }
        }
        throw new AssertionError("no menu " + id);
    }

    /** Scrolls a list to a row and taps it. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A reply that arrives meanwhile may rebind the list: its rows are back after the next layout.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
