/*
 * A read-only, serializable record of one training or plan. The start and end dates are kept as
 * the server's text and are never parsed here. pictureList stays null when the reply leaves it
 * out, so readers must check it before iterating.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A safety training (type 1) or safety plan (type 2) record with its pictures.
 */
public class SafetyStudy implements Serializable {
    private String theme;
    private String startDate;
    private String endDate;
    private String contactPerson;
    private String place;
    private String remark;
    private List<Picture> pictureList;

    public String getTheme() {
        return theme;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getPlace() {
        return place;
    }

    public String getRemark() {
        return remark;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }
}
