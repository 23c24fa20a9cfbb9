/*
 * Tests the my page and what it starts: profile display, the update check and its resumable
 * multi-thread download, the terms and about pages, password change, the logout dialog, double
 * back and a rejected session. assertLoggedOut is the shared end state of every logout path: no
 * saved user, no saved project, and the login screen started with the clear-task and new-task
 * flags. acceptUpdate runs the main looper by hand so it can record each distinct progress text.
 * The download tests prepare DownloadDAO rows and a partial file first, then compare the final
 * file byte for byte with the server's copy.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.DownloadInfo;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.database.DownloadDAO;
import belterix.hengxinguotong.com.zhdj.database.ProjectDAO;
import belterix.hengxinguotong.com.zhdj.download.AppUpdateDialog;
import belterix.hengxinguotong.com.zhdj.download.Downloader;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.widget.ConfirmDialog;
import belterix.hengxinguotong.com.zhdj.widget.CustomPatient;

/** My page: profile, update, terms/about, password, logout. */
public class MyPageTest extends Harness {

    private MainActivity myPage() {
        MainActivity main = home();
        tap(main, R.id.main_my);
        return main;
    }

    /** Shows that a logout went through: the user and projects are gone and the login screen opens over a new task. */
    private static Intent assertLoggedOut(android.app.Activity from) {
        // Polled with waitUntil so that paths which clear the user later still pass.
        waitUntil(() -> UserUtil.getUser(from) == null);
        assertNull(new ProjectDAO(from).findFirstProject());
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags: the login screen replaces the whole task, so back cannot return
        // to a logged-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(from.isFinishing());
        return login;
    }

    /** Accepts the update offer; runs the main looper one task at a time and returns the texts the download dialog showed. */
    private static List<String> acceptUpdate(MainActivity main) throws InterruptedException {
        ConfirmDialog offer = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // confirm_left accepts the offer and opens the download dialog.
        offer.findViewById(R.id.confirm_left).performClick();
        AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> shown = new ArrayList<>();
        String error = main.getString(R.string.update_app_error);
        // Stops once the error text appears, or after 1000 passes; an idle looper means the
        // download threads are still working, so it sleeps 10 ms instead of spinning.
        for (int i = 0; i < 1000 && !shown.contains(error); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
            String text = text(dialog.getWindow().getDecorView(), R.id.dialog_progress_text);
            // Only changes are recorded, so repeated posts of the same progress collapse into one
            // entry.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
        }
        // The downloaded file is not signed like the app: nothing is installed and the dialog may be closed.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shadowOf(dialog).isCancelable());
        return shown;
    }

    @Test
    public void myPageShowsUserAndDownloadsTheUpdateUntilTheSignatureCheck() throws Exception {
        MainActivity main = myPage();
        assertEquals("王建国", text(main, R.id.name_tv));
        assertEquals("13800000001", text(main, R.id.mobile_tv));
        assertNotNull(((ImageView) main.findViewById(R.id.head_img)).getDrawable());
        // Checked on creation: the server has version 2, the app is 1.
        assertEquals(main.getString(R.string.mine_version_new), text(main, R.id.version_tv));

        // Without the storage permission, accepting only asks for it.
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_left).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        // Takes the started activity off the queue, so the null check in acceptUpdate only sees
        // what the download starts.
        shadowOf(main).getNextStartedActivity();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://127.0.0.1:" + server.getPort() + "/files/zhdj.apk";
        // The expected bytes are fetched straight from the server, without going through the app.
        byte[] apk = get(url);
        File file = new File(CommUtil.getSDDir() + "apk", "zhdj.apk");
        tap(main, R.id.our_gengxin);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String loading = main.getString(R.string.update_app_loading);
        String error = main.getString(R.string.update_app_error);
        // A fresh download shows only 0% before the signature check fails with the error text.
        assertEquals(Arrays.asList(String.format(loading, 0), error), acceptUpdate(main));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // hasNoInfos shows the saved segment rows were removed once the download completed.
        assertTrue(new DownloadDAO(main).hasNoInfos(url));

        // A download stopped half way goes on from the saved position (the first half is not fetched again).
        int half = apk.length / 2;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // The first half is filled with zeros instead of the real bytes, so the final file
            // proves that part was not fetched again.
            raf.write(new byte[half]);
        }
        // One saved row whose values make the download resume at byte half, as the progress and
        // file checks below confirm.
        new DownloadDAO(main).saveInfos(Collections.singletonList(new DownloadInfo(0, 0, apk.length - 1, half, url)));
        tap(main, R.id.our_gengxin);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // For a 1000-byte file, half is 500 and the middle text is 50%; multiplying as long avoids
        // int overflow on large files.
        assertEquals(Arrays.asList(String.format(loading, 0), String.format(loading, half * 100L / apk.length), error),
                acceptUpdate(main));
        byte[] resumed = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[half], Arrays.copyOf(resumed, half));
        assertArrayEquals(Arrays.copyOfRange(apk, half, apk.length), Arrays.copyOfRange(resumed, half, apk.length));
    }

    /**
     * A downloader paused and started again goes on from its saved rows: it counts them afresh, asks nothing for a
     * segment that was done before, and reports the end once.
     */
    @Test
    public void pausedDownloadGoesOnOnTheSameDownloader() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getPort() + "/files/zhdj.apk";
        byte[] apk = get(url);
        int half = apk.length / 2;
        File file = File.createTempFile("zhdj", ".apk");
        file.deleteOnExit();
        // The file already holds the real first half, and the two saved rows split the file at
        // half for the two threads.
        Files.write(file.toPath(), Arrays.copyOf(apk, half));
        new DownloadDAO(app).saveInfos(Arrays.asList(new DownloadInfo(0, 0, half - 1, half, url),
                new DownloadInfo(1, half, apk.length - 1, 0, url)));
        // Synchronized because the callbacks run on the download threads.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AtomicBoolean paused = new AtomicBoolean();
        // A one-element array lets the anonymous callback refer to the downloader built in the
        // same statement.
        Downloader[] downloader = new Downloader[1];
        downloader[0] = new Downloader.Builder(app).remoteUrl(url).localUrl(file.getPath()).threadCount(2)
                .callback(new Downloader.OnDownload() {
                    public void onStart(int max, int progress, int mid) {
                        events.add("start " + max);
                    }

                    public void onProgress(int progress, int mid) {
                        // Pauses once, on the first progress report; later reports do nothing.
                        if (!paused.get()) {
                            downloader[0].pause();
                            paused.set(true);
                        }
                    }

                    public void onEnd(int mid) {
                        events.add("end");
                    }

                    public void onError(int mid) {
                        events.add("error");
                    }
                }).build();
        downloader[0].download();
        // Waits until no MyThread is alive, so the second download starts only after the paused
        // threads have stopped.
        waitUntil(() -> paused.get() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof Downloader.MyThread));
        downloader[0].download();
        // Each download call reports start with the full length, then a single end; settle gives
        // any extra callback time to appear before the exact check.
        waitUntil(() -> events.size() == 3);
        settle();
        assertEquals(Arrays.asList("start " + apk.length, "start " + apk.length, "end"), events);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void termsAndAboutOpenTheirPages() {
        MainActivity main = myPage();
        for (String page : new String[]{"instructions", "about"}) {
            // Both pages load from a fixed base address rather than from the test server's port.
            tap(main, page.equals("about") ? R.id.our_guanyu : R.id.our_tiaokuan);
            ShowActivity show = show(ShowActivity.class, shadowOf(main).getNextStartedActivity());
            assertEquals("http://203.0.113.10:3000/app/" + page,
                    shadowOf((WebView) show.findViewById(R.id.mWebView)).getLastLoadedUrl());
        }
    }

    @Test
    public void modifyPasswordChecksFieldsAndLogsOutOnSuccess() {
        MainActivity main = myPage();
        tap(main, R.id.modify_pwd);
        ModifyPasswordActivity pwd = show(ModifyPasswordActivity.class, shadowOf(main).getNextStartedActivity());
        EditText old = pwd.findViewById(R.id.et_old_password);
        EditText fresh = pwd.findViewById(R.id.et_new_password);
        EditText confirm = pwd.findViewById(R.id.et_ok_new_password);
        // The rules are checked in order (old, new, confirm, match, then new differing from old),
        // and each tap stops at the first one that fails.
        tap(pwd, R.id.bt_ok);
        assertEquals(pwd.getString(R.string.input_pwd), toast());
        old.setText("123456");
        tap(pwd, R.id.bt_ok);
        assertEquals(pwd.getString(R.string.input_new_pwd), toast());
        fresh.setText("654321");
        tap(pwd, R.id.bt_ok);
        assertEquals(pwd.getString(R.string.input_confirm_pwd), toast());
        confirm.setText("654320");
        tap(pwd, R.id.bt_ok);
        assertEquals(pwd.getString(R.string.pwd_donot_same), toast());
        fresh.setText("123456");
        confirm.setText("123456");
        tap(pwd, R.id.bt_ok);
        // New and old passwords that are equal fail the last local check, so no request is sent.
        assertEquals(pwd.getString(R.string.pwd_cannot_same), toast());

        // A wrong old password: the server's failure answer is shown.
        old.setText("111111");
        fresh.setText("654321");
        confirm.setText("654321");
        tap(pwd, R.id.bt_ok);
        // String.valueOf keeps the poll from failing while no toast has been shown yet.
        waitUntil(() -> String.valueOf(toast()).contains("原密码错误"));

        old.setText("123456");
        tap(pwd, R.id.bt_ok);
        // On success the app logs out; logging in again with the new password shows the server
        // stored it.
        LoginActivity login = show(LoginActivity.class, assertLoggedOut(pwd));
        login(login, "admin", "654321");
        waitUntil(() -> UserUtil.getUser(login) != null);
    }

    @Test
    public void logoutDialogCancelsOrLogsOut() {
        MainActivity main = myPage();
        tap(main, R.id.logout_bt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // A dialog made after it does not take its view.
        new CustomPatient.Builder(main, R.layout.company_type_list).create();
        assertNotNull(((CustomPatient) dialog).getContentView().findViewById(R.id.tv_content));
        // positiveButton here only closes the dialog, and the user stays logged in; negativeButton
        // below is the one that logs out.
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(UserUtil.getUser(main));

        tap(main, R.id.logout_bt);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertLoggedOut(main);
        assertEquals("已退出登录", toast());
    }

    @Test
    public void twoBacksOnMainScreenLogOut() {
        MainActivity main = home();
        // The first back only warns with a toast; a second one logs out.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertLoggedOut(main);
    }

    @Test
    public void rejectedSessionLogsOutFromAnyScreen() {
        MainActivity main = myPage();
        User user = UserUtil.getUser(main);
        // Replacing the saved secret key makes the server reject the next request, and the update
        // check then logs out.
        user.setSecretKey("expired");
        UserUtil.saveUser(main, user);
        tap(main, R.id.our_gengxin);
        assertLoggedOut(main);
        assertEquals("登录已失效，请重新登录", toast());
    }
}
