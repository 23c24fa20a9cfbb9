/*
 * Both fields are read-only strings. versionNo has to be parsed before it can be compared with an
 * installed version code as a number.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * The newest app build from app/getAppPath: its version code (as text) and the APK address.
 */
public class Version {
    private String versionNo;
    private String filePath;

    public String getVersionNo() {
        return versionNo;
    }

    public String getFilePath() {
        return filePath;
    }
}
