/*
 * Two read-only counts for one day. Each stays 0 when the reply leaves it out.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * 某天项目的出勤总数：locale 为当前在场人数，total 为当天最高人数
 */
public class TotalAttendanceNum {
    private int locale;
    private int total;

    public int getLocale() {
        return locale;
    }

    public int getTotal() {
        return total;
    }
}
