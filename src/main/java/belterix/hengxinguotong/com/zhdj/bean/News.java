/*
 * Simple row model for the news list. Title and date have setters, but news_img has only a getter,
 * so it stays null for objects built through the setters.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * One row of the news tab (built locally).
 */
public class News {
    private String news_title;
    private String news_date;
    private String news_img;

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }

    public String getNews_img() {
        return news_img;
    }
}
