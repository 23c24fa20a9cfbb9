/*
 * Serializable position record. companyId and companyName tie it to its company, and selected is
 * the only mutable field; it defaults to false, so new objects start unselected until
 * setSelected(true).
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A position (post) of a company. selected is kept only on the client, for the picker.
 */
public class Position implements Serializable {
    private String id;
    private String name;
    private String companyId;
    private String companyName;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
