/*
 * Serializable company record read through getters, except the selected flag, which a picker
 * toggles with setSelected.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A company of the project: type 1..6 (professional, labor service, leasing, construction,
 * building, construction control). selected is kept only on the client, for the picker.
 */
public class Company implements Serializable {
    private String id;
    private String name;
    private int type;
    /**
     * Defaults to false, so every new or received Company starts unselected until
     * setSelected(true) is called.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
