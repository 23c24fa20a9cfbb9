/*
 * Stand-in for the Hikvision NetSDK (HCNetSDK), written for this project: only the members the app calls, and the
 * preview calls its PlaySurfaceView needs. It plays one NVR with 16 IP channels numbered from 33: it logs in any user
 * once initialised (filling the device info), opens and stops previews on its channels (handles from 0, counted again
 * after a cleanup), accepts PTZ commands on them and remembers the last error. It makes no network connection and sends
 * no stream data.
 */
package com.hikvision.netsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HCNetSDK {
    // Error numbers as the SDK gives them.
    private static final int NET_DVR_NOERROR = 0;
    private static final int NET_DVR_NOINIT = 3;
    private static final int NET_DVR_CHANNEL_ERROR = 4;
    private static final int NET_DVR_PARAMETER_ERROR = 17;
    private static final int NET_DVR_USERNOTEXIST = 47;

    private static final int IP_CHANNELS = 16;
    private static final int START_DCHAN = 33;

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialized;
    private int lastError = NET_DVR_NOERROR;
    private int nextUserId;
    private int nextPreviewHandle;
    private final Set<Integer> users = new HashSet<>();
    /** Open previews: handle to user id. */
    private final Map<Integer, Integer> previews = new HashMap<>();

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public boolean NET_DVR_Init() {
        initialized = true;
        lastError = NET_DVR_NOERROR;
        return true;
    }

    public boolean NET_DVR_Cleanup() {
        initialized = false;
        users.clear();
        previews.clear();
        // Handles count from 0 again, as after the SDK's own cleanup.
        nextPreviewHandle = 0;
        return true;
    }

    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        return true;
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    public int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword,
                                 NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialized) {
            return fail(NET_DVR_NOINIT);
        }
        if (sDVRIP == null || sDVRIP.isEmpty() || sUserName == null || sUserName.isEmpty()
                || wDVRPort <= 0 || wDVRPort > 65535 || deviceInfo == null) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        deviceInfo.byChanNum = 0;
        deviceInfo.byStartChan = 1;
        deviceInfo.byIPChanNum = IP_CHANNELS;
        deviceInfo.byStartDChan = START_DCHAN;
        deviceInfo.byHighDChanNum = 0;
        int userId = nextUserId++;
        users.add(userId);
        lastError = NET_DVR_NOERROR;
        return userId;
    }

    /** Opens a preview of clientInfo.lChannel; returns its handle, -1 on failure. */
    public int NET_DVR_RealPlay_V30(int lUserID, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callBack,
                                    boolean bBlocked) {
        int error = check(lUserID, clientInfo == null ? -1 : clientInfo.lChannel);
        if (error != NET_DVR_NOERROR) {
            return fail(error);
        }
        int handle = nextPreviewHandle++;
        previews.put(handle, lUserID);
        lastError = NET_DVR_NOERROR;
        return handle;
    }

    public boolean NET_DVR_StopRealPlay(int lRealHandle) {
        if (previews.remove(lRealHandle) == null) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return false;
        }
        lastError = NET_DVR_NOERROR;
        return true;
    }

    /** dwStop: 0 starts the movement, 1 stops it; dwSpeed runs from 1 to 7. */
    public boolean NET_DVR_PTZControlWithSpeed_Other(int lUserID, int lChannel, int dwPTZCommand, int dwStop,
                                                     int dwSpeed) {
        int error = check(lUserID, lChannel);
        if (error == NET_DVR_NOERROR && (dwStop < 0 || dwStop > 1 || dwSpeed < 1 || dwSpeed > 7)) {
            error = NET_DVR_PARAMETER_ERROR;
        }
        lastError = error;
        return error == NET_DVR_NOERROR;
    }

    private int check(int userId, int channel) {
        if (!initialized) {
            return NET_DVR_NOINIT;
        }
        if (!users.contains(userId)) {
            return NET_DVR_USERNOTEXIST;
        }
        if (channel < START_DCHAN || channel >= START_DCHAN + IP_CHANNELS) {
            return NET_DVR_CHANNEL_ERROR;
        }
        return NET_DVR_NOERROR;
    }

    private int fail(int error) {
        lastError = error;
        return -1;
    }
}
