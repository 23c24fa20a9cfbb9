/*
 * Serializable person record with getters only; Attendance groups hold lists of it. Company and
 * position are each carried as an id and a name side by side, and nothing here keeps each pair in
 * step. sex and status are plain ints with no check, so unlisted values pass through unchanged.
 * idCard and mobile are kept as text, not numbers.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A person working on the project: sex 1 male, 2 female; status is the attendance state (0 on
 * site) in the attendance lists.
 */
public class Person implements Serializable {
    private String id;
    private String headPath;
    private String name;
    private int sex;
    private String mobile;
    private String companyId;
    private String companyName;
    private String positionId;
    private String positionName;
    private String idCard;
    private int status;

    public String getId() {
        return id;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getStatus() {
        return status;
    }
}
