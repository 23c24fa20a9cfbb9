/*
 * nvrStr arrives encrypted and is read through DesUtils.decrypt. cameraList is the stored list
 * itself and stays null if the reply leaves it out.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * 项目的视频监控：nvrStr 为加密的硬盘录像机登录信息（ip_端口_用户名_密码），cameraList 为其下的摄像头
 */
public class Video {
    private String nvrStr;
    private List<Camera> cameraList;

    public String getNvrStr() {
        return nvrStr;
    }

    public List<Camera> getCameraList() {
        return cameraList;
    }
}
