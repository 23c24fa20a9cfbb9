/*
 * Starts and stops one live stream of a logged-in device through HCNetSDK. startPreview stores the
 * handle the SDK returns. stopPreview stops the stream and resets the handle to -1. When no stream
 * is playing, stopPreview does nothing, so it may be called repeatedly.
 */
package belterix.hengxinguotong.com.zhdj.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;

/**
 * 实时预览画面：在这个 Surface 上打开 NVR 一个通道的实时播放。
 * m_iPreviewHandle 为实时播放句柄，小于 0 表示没有在播放。
 */
public class PlaySurfaceView extends SurfaceView {
    private static final String TAG = "PlaySurfaceView";

    public int m_iPreviewHandle = -1;

    public PlaySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param iUserID     登录返回的用户 ID
     * @param iChan       通道号
     * @param iStreamType 码流类型（0：主码流，1：子码流）
     */
    public void startPreview(int iUserID, int iChan, int iStreamType) {
        NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
        clientInfo.lChannel = iChan;
        // 最高位为码流类型（主码流 0 / 子码流 1）
        clientInfo.lLinkMode = iStreamType << 31;
        m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(iUserID, clientInfo, realPlayCallBack, true);
        // On failure the handle stays negative, so a later stopPreview does nothing. The SDK's
        // error code is only logged.
        if (m_iPreviewHandle < 0) {
            Log.e(TAG, "NET_DVR_RealPlay_V30 failed, error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
    }

    public void stopPreview() {
        if (m_iPreviewHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
            m_iPreviewHandle = -1;
        }
    }

    private RealPlayCallBack realPlayCallBack = new RealPlayCallBack() {
        @Override
        public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
        }
    };
}
