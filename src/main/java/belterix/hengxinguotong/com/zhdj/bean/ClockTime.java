/*
 * Read-only holder for one time string; AttendanceRecordAdapter joins several of these into a
 * single row.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * 一次打卡，clockTime 为打卡时间（HH:mm:ss），属于 AttendanceRecord 的某一天
 */
public class ClockTime implements Serializable {
    private String clockTime;

    public String getClockTime() {
        return clockTime;
    }
}
