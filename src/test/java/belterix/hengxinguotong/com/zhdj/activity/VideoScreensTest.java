/*
 * Robolectric tests of the camera list (menu entry 200) and the video player it opens. The first
 * test filters cameras by offline and online state. It checks that an offline camera is refused,
 * then opens an online camera and walks through login, playback, snapshot, next and previous,
 * stream quality and back. The second test reuses the intent the list would start, rebuilt with
 * one extra changed, to check the control pad flag and an empty NVR login. The third test sets a
 * project with no video devices and checks that the server's message is shown.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class VideoScreensTest extends Harness {

    @Test
    public void camerasFilterAndAnOnlineOnePlaysWithItsControls() throws Exception {
        VideoListActivity list = openFromMenu(200);
        // The full list in the server's order, before any filter is applied.
        assertEquals("[大门口, 塔吊, 材料堆场, 基坑东侧, 生活区, 钢筋加工棚]", texts(list.videoRv, R.id.name_tv));
        tap(list, R.id.monitor_offline);
        assertEquals("[基坑东侧, 钢筋加工棚]", texts(list.videoRv, R.id.name_tv));
        // An offline camera shows a toast and starts no activity.
        tap(list.videoRv, 0);
        assertEquals(list.getString(R.string.vedio_off_line), toast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Online order is 大门口, 塔吊, 材料堆场, 生活区, so row 1 below is 塔吊.
        tap(list, R.id.monitor_online);
        assertEquals("[大门口, 塔吊, 材料堆场, 生活区]", texts(list.videoRv, R.id.name_tv));

        // the PTZ camera: NVR login with the decrypted nvrStr, live preview, and the pad (the menu allows action)
        tap(list.videoRv, 1);
        // Builds the activity from the intent the list tap started.
        VideoActivity video = startNext(list);
        // showedToast matches any toast shown so far, so both the login toast and the play toast
        // can be checked, not only the latest.
        assertTrue(ShadowToast.showedToast("用户登录成功"));
        assertTrue(ShadowToast.showedToast("播放成功"));
        assertEquals(View.GONE, video.llBg.getVisibility());
        assertEquals("塔吊", video.videoName.getText().toString());
        assertEquals(View.VISIBLE, video.orientationRl.getVisibility());

        // snapshot of the first preview (handle 0) to a BMP file on the external storage
        tap(video, R.id.iv_snap);
        assertEquals("图片捕获成功，请在相册中查看", toast());
        // Only one .bmp file may exist on the external storage, so the snapshot must have written
        // exactly one file.
        File[] shots = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".bmp"));
        assertEquals(1, shots.length);
        try (FileInputStream in = new FileInputStream(shots[0])) {
            // A BMP file starts with the bytes 'B' 'M'.
            assertEquals('B', in.read());
            assertEquals('M', in.read());
        }

        // next and previous camera, wrapping round; the pad only for PTZ cameras
        tap(video, R.id.iv_next);
        assertEquals("材料堆场", video.videoName.getText().toString());
        assertEquals(View.GONE, video.orientationRl.getVisibility());
        tap(video, R.id.iv_last);
        tap(video, R.id.iv_last);
        tap(video, R.id.iv_last);
        assertEquals("生活区", video.videoName.getText().toString());
        assertEquals(View.VISIBLE, video.orientationRl.getVisibility());
        // The background stays hidden after switching cameras, so playback carries on across the
        // switch.
        assertEquals(View.GONE, video.llBg.getVisibility());

        // stream quality through its popup
        tap(video, R.id.tv_video_quality);
        PopupWindow quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing tv_sub sets the label to the standard quality and closes the popup.
        quality.getContentView().findViewById(R.id.tv_sub).performClick();
        assertEquals(video.getString(R.string.standard), video.tvVideoQuality.getText().toString());
        assertFalse(quality.isShowing());

        tap(video, R.id.iv_back);
        assertTrue(video.isFinishing());
    }

    @Test
    public void padNeedsTheMenusActionAndSnapshotNeedsAPreview() throws Exception {
        VideoListActivity list = openFromMenu(200);
        texts(list.videoRv, R.id.name_tv);
        tap(list.videoRv, 1);
        // Captures the intent without starting it, so each case below can build its own
        // VideoActivity.
        Intent intent = shadowOf(list).getNextStartedActivity();

        // without the menu's action flag a PTZ camera shows no pad
        VideoActivity noAction = Robolectric.buildActivity(VideoActivity.class,
                new Intent(intent).putExtra("hasAction", false)).setup().get();
        assertEquals(View.GONE, noAction.orientationRl.getVisibility());
        tap(noAction, R.id.iv_back);

        // no NVR login: the background stays, and there is no picture to capture
        VideoActivity noLogin = Robolectric.buildActivity(VideoActivity.class,
                new Intent(intent).putExtra("nvrStr", "")).setup().get();
        // An empty nvrStr first gives the empty-login toast, and login_failed is the latest toast.
        assertTrue(ShadowToast.showedToast("登录信息不能为空"));
        assertEquals(noLogin.getString(R.string.login_failed), toast());
        assertEquals(View.VISIBLE, noLogin.llBg.getVisibility());
        tap(noLogin, R.id.iv_snap);
        // With no preview running, a snapshot only shows a prompt.
        assertEquals("请先开启预览", toast());
    }

    @Test
    public void projectWithoutVideoShowsTheServersMessage() {
        login();
        // Selects project "3" before building the list directly, without going through the menu.
        onProject("3");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitUntil(() -> toast() != null && toast().contains("该项目未配置视频设备"));
        assertEquals(0, count(list.videoRv));
    }
}
