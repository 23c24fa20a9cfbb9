/*
 * Wraps the Hikvision network SDK and the PlayM4 player in one shared instance that logs in to an
 * NVR, previews a channel on a surface view, sends PTZ commands and saves snapshots. Callers set
 * the static context and play view first, then call loginSdk. Its login handle and first channel
 * are kept in fields that startMultiPreview and controlWithSpeed_Other reuse with a channel
 * offset. The preview handle in m_iPlayID gates screenShot and is reset by stopMultiPreview and
 * cleanUp, while feedback goes through toasts and a loading dialog kept across calls.
 */
package belterix.hengxinguotong.com.zhdj.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.MediaPlayer.PlayM4.Player;

import belterix.hengxinguotong.com.zhdj.activity.BaseActivity;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.DesUtils;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class NvrVideoHelper {

    private HCNetSDK hcNetSDK;
    private static Context context;
    private static PlaySurfaceView playView;
    private Player player;

    private String strIP;
    private String strPsd;


    /**
     * Filled in by NET_DVR_Login_V30 during loginSdk and read straight afterwards to work out the
     * channel range.
     */
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
    /**
     * Stays -1 until a login succeeds; later preview and PTZ calls pass it to the SDK without
     * checking it.
     */
    private int m_iLogID = -1;
    private int m_iPlayID = -1;
    /**
     * The first channel number reported by the device; callers pass a zero-based offset that is
     * added to it.
     */
    private int m_iStartChan = 0;
    private int m_iChanNum = 0;
    /**
     * Default only; loginSdk overwrites it with the port parsed from the login string.
     */
    private int nPort = 8000;
    
    private boolean m_bNeedDecode = true;
    private String strUser;
    /**
     * Built eagerly when the class loads, so the SDK and player instances exist before any static
     * setter runs.
     */
    private static final NvrVideoHelper helper = new NvrVideoHelper();
    private static final String TAG = "NvrVideoHelper";
    Dialog progressDialog;

    private NvrVideoHelper() {
        Log.e(TAG, "new NvrVideoHelper");
        hcNetSDK = HCNetSDK.getInstance();
        Log.e(TAG, "HCNetSDK.getInstance===>>>" + hcNetSDK);
        player = Player.getInstance();
        Log.e(TAG, "Player.getInstance===>>>" + player);
    }

    public static NvrVideoHelper getHelper() {
        return helper;
    }

    public static void setContext(Context context) {
        NvrVideoHelper.context = context;
        Log.e(TAG, "setContext===>>>" + context);
    }

    public static void setPlayView(PlaySurfaceView playView) {
        NvrVideoHelper.playView = playView;

        Log.e(TAG, "setPlayView===>>>" + playView);
    }

    /**
     * Returns the SDK login handle on success and -1 on any failure, showing a toast for most
     * failures, so the context must already be set.
     */
    public int loginSdk(String nvrStr) throws Exception {
        if (CommUtil.isEmpty(nvrStr)) {
            showToast("登录信息不能为空");
            return -1;
        }
        if (!hcNetSDK.NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            showToast("SDK初始化失败");
            return -1;
        }
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30) {
            Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
            showToast("nvr信息创建失败");
            return -1;
        }

        // The decrypted text must hold at least four underscore-separated parts: IP, port, user
        // and password. For example "host_8000_u_p" gives port 8000, while fewer parts throw
        // ArrayIndexOutOfBoundsException and a non-numeric port throws NumberFormatException, both
        // of which reach the caller.
        String nvrString = DesUtils.decrypt(nvrStr);
        String[] nvrStrArray = nvrString.split("_");
        this.strIP = nvrStrArray[0];
        nPort = Integer.parseInt(nvrStrArray[1]);
        this.strUser = nvrStrArray[2];
        this.strPsd = nvrStrArray[3];

        m_iLogID = hcNetSDK.NET_DVR_Login_V30(strIP, nPort, strUser, strPsd, m_oNetDvrDeviceInfoV30);
        if (m_iLogID < 0) {
            String err = "NET_DVR_Login is failed!Err:" + hcNetSDK.NET_DVR_GetLastError();
            Log.e(TAG, err);
            showToast("用户登录失败");
            return -1;
        }
        showToast("用户登录成功");
        // Analog channels win when the device reports any; otherwise the digital (IP) channel
        // range is used. If both counts are zero, the start and count keep their earlier values.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            // The count is split across two bytes, so 32 low and 1 high gives 32 + 256 = 288
            // channels.
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum
                    + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }

        ExceptionCallBack oexceptionCbf = getExceptiongCbf();
        if (oexceptionCbf == null) {
            return -1;
        }
        if (!hcNetSDK.NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
            String err = "NET_DVR_SetExceptionCallBack is failed!Err:"
                    + hcNetSDK.NET_DVR_GetLastError();
            Log.e(TAG, err);
            return -1;
        }
        return m_iLogID;
    }

    public boolean startMultiPreview(int mStreamType, int m_iNum) {
        startLoading();
        Log.i("test", "m_iStartChan" + m_iStartChan + "m_iNum" + m_iNum);
        // The channel is the device's start channel plus the offset, so with start 33 an offset of
        // 2 previews channel 35.
        playView.startPreview(m_iLogID, m_iStartChan + m_iNum,
                mStreamType);
        // The view stores its own preview handle; a negative value means the preview did not
        // start.
        m_iPlayID = playView.m_iPreviewHandle;
        if (m_iPlayID < 0) {
            stopMultiPreview();
            showToast("播放失败");
            stopLoading();
            Log.e(TAG, "startMultiPreview failed with error code: "
                    + hcNetSDK.NET_DVR_GetLastError());
            return false;
        } else {
            showToast("播放成功");
            stopLoading();
            return true;
        }
    }

    public void stopMultiPreview() {
        if (null != playView) {
            playView.stopPreview();
        }
        m_iPlayID = -1;
    }

    /**
     * Releases the player port and shuts the whole SDK down, so loginSdk must run again, including
     * NET_DVR_Init, before any further use.
     */
    public void cleanUp() {
        player.freePort(m_iPlayID);

        m_iPlayID = -1;

        hcNetSDK.NET_DVR_Cleanup();
    }

    public void controlWithSpeed_Other(int m_iNum, int ptzCommand, int flag, int dwSpeed) {
        Log.e(TAG, "currentTimeMillis===>>>" + System.currentTimeMillis());
        // The same start-plus-offset channel rule as the preview applies; a false result is only
        // reported and not retried.
        boolean result = hcNetSDK.NET_DVR_PTZControlWithSpeed_Other(m_iLogID, m_iStartChan + m_iNum, ptzCommand, flag, dwSpeed);

        if (!result) {
            showToast("设备不支持此功能");
            Log.e(TAG, "start controlWithSpeed_Other failed with error code: " + hcNetSDK.NET_DVR_GetLastError());
        }
    }

    public void screenShot() {
        try {
            // Only the preview handle is checked, so a capture attempt needs a successful
            // startMultiPreview that has not since been stopped.
            if (m_iPlayID < 0) {
                Log.e(TAG, "please start preview first");
                showToast("请先开启预览");
            } else {
                Player.MPInteger stWidth = new Player.MPInteger();
                Player.MPInteger stHeight = new Player.MPInteger();
                if (!player.getPictureSize(0, stWidth, stHeight)) {
                    Log.e(TAG, "getPictureSize failed with error code:" + player.getLastError(0));
                } else {
                    // Allows five bytes per pixel, so a 1920 by 1080 picture gets a
                    // 10,368,000-byte buffer, of which only the stSize.value bytes filled by
                    // getBMP are written.
                    int nSize = 5 * stWidth.value * stHeight.value;
                    byte[] picBuf = new byte[nSize];
                    Player.MPInteger stSize = new Player.MPInteger();
                    if (!player.getBMP(0, picBuf, nSize, stSize)) {
                        Log.e(TAG, "getBMP failed with error code:" + player.getLastError(0));
                    } else {
                        // 24-hour time, and no colons, which external storage may not allow in names.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        String date = sDateFormat.format(new Date());
                        FileOutputStream file = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + date + ".bmp");
                        try {
                            file.write(picBuf, 0, stSize.value);
                        } finally {
                            file.close();
                        }
                        // Asks the media scanner to index the new file so it shows up in the
                        // gallery that the toast points to.
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile((new File(Environment.getExternalStorageDirectory(), date + ".bmp")));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        showToast("图片捕获成功，请在相册中查看");

                    }
                }
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
            showToast("图片捕获失败");
        }
    }

    private ExceptionCallBack getExceptiongCbf() {
        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
        return oExceptionCbf;
    }

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException.
     */
    public void showToast(String content) {
        ((BaseActivity) context).showToast(content);
    }

    /**
     * Creates and shows the dialog when none is held. If one is held but hidden, it is dismissed
     * and the method recurses once, which ends because stopLoading clears the field.
     */
    public void startLoading() {
        String marked = "视频加载中…";
        if (progressDialog == null) {
            progressDialog = Utils.createLoadingDialog(context, marked);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            stopLoading();
            startLoading();
        }
    }

    /**
     * Clearing the field lets the next startLoading build a fresh dialog for the current context.
     */
    public void stopLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
