package belterix.hengxinguotong.com.zhdj.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import org.MediaPlayer.PlayM4.Player;

/**
 * 实时预览画面：NET_DVR 实时播放把码流交给一个 PlayM4 播放端口，由它解码显示在这个 Surface 上。
 * m_iPreviewHandle 为实时播放句柄，小于 0 表示没有在播放。
 */
public class PlaySurfaceView extends SurfaceView {
    private static final String TAG = "PlaySurfaceView";

    public int m_iPreviewHandle = -1;
    private int m_iPort = -1;

    public PlaySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param iUserID     登录返回的用户 ID
     * @param iChan       通道号
     * @param iStreamType 码流类型（0：主码流，1：子码流）
     */
    public void startPreview(int iUserID, int iChan, int iStreamType) {
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = iChan;
        previewInfo.dwStreamType = iStreamType;
        m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(iUserID, previewInfo, realPlayCallBack);
        if (m_iPreviewHandle < 0) {
            Log.e(TAG, "NET_DVR_RealPlay_V40 failed, error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
    }

    public void stopPreview() {
        if (m_iPreviewHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
            m_iPreviewHandle = -1;
        }
        stopPlayer();
    }

    private RealPlayCallBack realPlayCallBack = new RealPlayCallBack() {
        @Override
        public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
            processRealData(iDataType, pDataBuffer, iDataSize);
        }
    };

    /**
     * 码流头打开播放端口并开始显示，之后的数据送入该端口解码
     */
    private synchronized void processRealData(int iDataType, byte[] buffer, int size) {
        Player player = Player.getInstance();
        if (iDataType == HCNetSDK.NET_DVR_SYSHEAD) {
            if (m_iPort >= 0) {
                return;
            }
            m_iPort = player.getPort();
            if (m_iPort < 0) {
                Log.e(TAG, "getPort failed");
                return;
            }
            if (!player.openStream(m_iPort, buffer, size, 2 * 1024 * 1024) || !player.play(m_iPort, getHolder())) {
                Log.e(TAG, "open or play failed, error: " + player.getLastError(m_iPort));
                stopPlayer();
            }
        } else if (m_iPort >= 0) {
            if (!player.inputData(m_iPort, buffer, size)) {
                Log.e(TAG, "inputData failed, error: " + player.getLastError(m_iPort));
            }
        }
    }

    private synchronized void stopPlayer() {
        if (m_iPort < 0) {
            return;
        }
        Player player = Player.getInstance();
        player.stop(m_iPort);
        player.closeStream(m_iPort);
        player.freePort(m_iPort);
        m_iPort = -1;
    }
}
