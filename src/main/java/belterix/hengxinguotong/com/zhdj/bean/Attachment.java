/*
 * Serializable holder with getters only; with no constructor or setters, its fields are filled
 * only through deserialisation.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A file attached to a document or a safety-knowledge entry: its name and its extension (type),
 * e.g. "pdf" or "docx".
 */
public class Attachment implements Serializable {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
