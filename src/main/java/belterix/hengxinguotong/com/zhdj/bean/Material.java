/*
 * Serializable material record with getters only, so it can be put in an Intent or Bundle.
 * MaterialAdapter shows only the name; the four situation fields are plain strings with no parsing
 * here.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A material of the project with its four situation texts.
 */
public class Material implements Serializable {
    private String id;
    private String name;
    private String presentSituation;
    private String inventorySituation;
    private String inspectionSituation;
    private String acceptanceSituation;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPresentSituation() {
        return presentSituation;
    }

    public String getInventorySituation() {
        return inventorySituation;
    }

    public String getInspectionSituation() {
        return inspectionSituation;
    }

    public String getAcceptanceSituation() {
        return acceptanceSituation;
    }
}
