/*
 * Holds one monitored item's curve as two parallel lists, where element i of xData and element i
 * of yData form one point.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * 一个监测项的曲线，xData 与 yData 按下标配对
 */
public class RealtimeMonitorData {
    private List<Float> xData;
    private List<Float> yData;

    public List<Float> getxData() {
        return xData;
    }

    public List<Float> getyData() {
        return yData;
    }
}
