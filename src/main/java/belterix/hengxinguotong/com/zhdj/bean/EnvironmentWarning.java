/*
 * Read-only pair of strings with no setters or constructor; WarningAdapter shows both without
 * formatting.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * 环境监测预警：content 为预警内容，warningTime 为预警时间
 */
public class EnvironmentWarning {
    private String content;
    private String warningTime;

    public String getContent() {
        return content;
    }

    public String getWarningTime() {
        return warningTime;
    }
}
