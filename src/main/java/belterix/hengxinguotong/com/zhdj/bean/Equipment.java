/*
 * Read-only id and name; DialogMenuAdapter shows the name and passes the whole object on when a
 * row is tapped.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * 环境监测设备
 */
public class Equipment {
    private String equipmentId;
    private String name;

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getName() {
        return name;
    }
}
