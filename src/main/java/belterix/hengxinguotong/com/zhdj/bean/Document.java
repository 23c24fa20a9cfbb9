/*
 * Serializable document record with getters only. List entries and detail responses fill the same
 * class, so callers reading vos or picPath must expect null wherever a response leaves them out.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A project document. type: 1 contract, 2 note. The detail adds the attachments (vos) and the
 * picture URLs (picPath).
 */
public class Document implements Serializable {
    private String id;
    private String name;
    private int type;
    private String createDate;
    private List<Attachment> vos;
    private List<String> picPath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<Attachment> getVos() {
        return vos;
    }

    public List<String> getPicPath() {
        return picPath;
    }
}
