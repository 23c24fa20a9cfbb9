/*
 * Serializable partner record with getters only. type is a plain int with no check, so a value
 * outside 1 to 3 passes through unchanged and callers must handle it.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A partner of the project: type 1 owner, 2 subcontractor, 3 supplier.
 */
public class Partner implements Serializable {
    private String id;
    private String name;
    private String contact;
    private String contactMobile;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public int getType() {
        return type;
    }
}
