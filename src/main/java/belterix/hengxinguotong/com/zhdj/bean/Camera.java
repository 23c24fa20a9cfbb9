/*
 * Read-only camera description, Serializable so it can be put in an Intent or Bundle; VideoAdapter
 * treats only isOnline == 1 as online.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * 摄像头：channelNum 从 1 开始；isOnline 1 在线、0 离线；flag 为 1 时支持云台控制
 */
public class Camera implements Serializable {
    private int channelNum;
    private String name;
    private int isOnline;
    private int flag;

    public int getChannelNum() {
        return channelNum;
    }

    public String getName() {
        return name;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getFlag() {
        return flag;
    }
}
