/*
 * Read-only snapshot: an equipment name, the acquisition time as text, and its measured values,
 * whose enabled flags are the only mutable part.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.util.List;

/**
 * 一台设备最近一次采集的实时数据
 */
public class EquipmentRealtimeData {
    private String equipmentName;
    private String acquisitionTime;
    private List<RealtimeData> realtimeData;

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getAcquisitionTime() {
        return acquisitionTime;
    }

    public List<RealtimeData> getRealtimeData() {
        return realtimeData;
    }
}
