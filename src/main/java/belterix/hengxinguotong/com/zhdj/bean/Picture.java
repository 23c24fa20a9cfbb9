/*
 * Serializable picture entry. The one-argument constructor sets only smallFilePath and filePath
 * has no setter, so filePath stays null for such objects, the "addpic" placeholder included.
 */
package belterix.hengxinguotong.com.zhdj.bean;

import java.io.Serializable;

/**
 * A picture of a safety study: a thumbnail path and the full file path. A Picture whose small
 * file path is "addpic" stands for the add tile of the picture list.
 */
public class Picture implements Serializable {
    private String smallFilePath;
    private String filePath;

    public Picture(String smallFilePath) {
        this.smallFilePath = smallFilePath;
    }

    public String getSmallFilePath() {
        return smallFilePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
