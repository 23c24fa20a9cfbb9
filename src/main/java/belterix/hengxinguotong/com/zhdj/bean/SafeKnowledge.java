/*
 * A read-only, serializable record of one knowledge entry. The basic fields describe the entry;
 * vos and picPath stay null unless the reply carries them.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A safety-knowledge entry. type: 1 safety investigation, 2 danger warning, 3 emergency plan. The
 * detail adds the attachments (vos) and the picture URLs (picPath).
 */
public class SafeKnowledge implements Serializable {
    private String id;
    private String name;
    private int type;
    private String link;
    private String content;
    /**
     * This is null until a detail reply supplies attachments, so callers must check it before
     * iterating.
     */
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

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public List<Attachment> getVos() {
        return vos;
    }

    public List<String> getPicPath() {
        return picPath;
    }
}
