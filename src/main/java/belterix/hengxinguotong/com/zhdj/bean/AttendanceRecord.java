/*
 * Serializable holder pairing one clock date string with its list of ClockTime entries, through
 * plain getters and setters.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceRecord implements Serializable {

    private String clockDate;
    /**
     * Stays null until setVos is called; getVos returns it as is.
     */
    private List<ClockTime> vos;

    public String getClockDate() {
        return clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public List<ClockTime> getVos() {
        return vos;
    }

    public void setVos(List<ClockTime> vos) {
        this.vos = vos;
    }

}
