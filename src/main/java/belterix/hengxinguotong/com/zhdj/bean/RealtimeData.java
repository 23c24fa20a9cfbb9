/*
 * One monitored value. value is text, not a number, so any comparison needs parsing first.
 * isWarning and type are ints with no check, and enabled is the only field with a setter; it
 * defaults to false, so a new item starts unmarked.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * 一项实时监测值。isWarning 为 1 时超标；type 为监测类型（1：温度）；enabled 只在客户端使用，标记选中的监测项
 */
public class RealtimeData {
    private String name;
    private String value;
    private String unit;
    private int isWarning;
    private int type;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public int getIsWarning() {
        return isWarning;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
