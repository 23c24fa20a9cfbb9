/*
 * Robolectric tests of two utilities. The first stores a user with a project, checks that the
 * stored string does not contain the name in plain text, reads the user back and removes it. The
 * second starts a local JDK HttpServer and points the server URL at it. It then calls
 * Utils.requestData twice and checks the POST method, the secretKey header and a token equal to
 * the MD5 of the path, the timestamp header and "escst". A reply with status 1 must reach
 * onSuccess with the raw JSON, and any other status must reach onFailure with its msg.
 */
package belterix.hengxinguotong.com.zhdj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.bean.UserBean;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void storedUserSurvivesRoundTripAndIsNotPlainText() {
        User user = new User(new Gson().fromJson("{\"id\":\"7\",\"name\":\"张三\",\"mobile\":\"138\"}", UserBean.class));
        user.setSecretKey("key-1");
        Project project = new Project();
        project.setId("p9");
        project.setName("一号工地");
        user.setProject(project);
        UserUtil.saveUser(RuntimeEnvironment.getApplication(), user);

        // The user is stored under the preference key "user". Its stored string must not contain
        // the plain name.
        String stored = PreferUtil.query(RuntimeEnvironment.getApplication(), "user");
        assertFalse(stored.contains("张三"));
        User read = UserUtil.getUser(RuntimeEnvironment.getApplication());
        assertEquals("7", read.getId());
        assertEquals("张三", read.getName());
        assertEquals("key-1", read.getSecretKey());
        assertEquals("p9", read.getProjectId());
        assertEquals("一号工地", read.getProjectName());

        // After removal, getUser returns null rather than an empty user.
        UserUtil.removeUser(RuntimeEnvironment.getApplication());
        assertNull(UserUtil.getUser(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void requestDataPostsWithHeadersAndSplitsStatus() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/power/webapi/", exchange -> {
            // The path without the prefix, such as "ok" or "bad". The token check below puts the
            // prefix back.
            String path = exchange.getRequestURI().getPath().substring("/power/webapi/".length());
            String ts = exchange.getRequestHeaders().getFirst("timestamp");
            // Each request is recorded as "METHOD path secretKey tokenMatches", for example "POST
            // ok sk true".
            seen.add(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().getFirst("secretKey")
                    + " " + MD5Util.getMD5("/power/webapi/" + path + ts + "escst")
                    .equals(exchange.getRequestHeaders().getFirst("token")));
            // Only the "ok" path answers status 1. Every other path answers status 0 with msg "m".
            byte[] body = ("{\"status\":" + ("ok".equals(path) ? 1 : 0) + ",\"msg\":\"m\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // finally stops the server even when an assertion fails, so no listening socket is left
        // behind.
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityController.addActivity(activity);
            User user = new User(new UserBean());
            user.setSecretKey("sk");
            // The saved user's secretKey "sk" is what requestData sends in the secretKey header.
            UserUtil.saveUser(activity, user);
            Utils.setServerUrl(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/power/webapi/");

            final List<String> results = new ArrayList<>();
            Utils.ListenerJson listener = new Utils.ListenerJson() {
                @Override
                public void onFailure(String error) {
                    results.add("failure " + error);
                }

                @Override
                public void onSuccess(String json) {
                    results.add("success " + json);
                }
            };
            Utils.requestData(null, activity, "ok", new RequestParams(), listener);
            waitFor(results, 1);
            // Null params still produce a POST, as the second recorded request shows.
            Utils.requestData(null, activity, "bad", null, listener);
            waitFor(results, 2);

            assertEquals("POST ok sk true", seen.get(0));
            assertEquals("POST bad sk true", seen.get(1));
            assertTrue(results.get(0).startsWith("success {\"status\":1"));
            assertEquals("failure m", results.get(1));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls at most 500 times at 10 ms, about 5 s. Each pass idles the main looper so that
     * callbacks posted to the main thread run, then the final assert fails if the expected count
     * was never reached.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, list.size());
    }
}
