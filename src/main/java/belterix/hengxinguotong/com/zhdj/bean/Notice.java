/*
 * Read-only strings with no setters; createTime is kept as text, so any ordering or formatting is
 * left to the caller.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * One notice from notice/queryList: its title, time, picture and the page it opens.
 */
public class Notice {
    private String title;
    private String createTime;
    private String path;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
