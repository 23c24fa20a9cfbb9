/*
 * Immutable record of one thread's share of a download: startPos and endPos bound its range and
 * compeleteSize counts progress from startPos, so startPos 1000 with compeleteSize 400 puts the
 * next byte at 1400. The int fields cap positions at Integer.MAX_VALUE, about 2 GB.
 */
package belterix.hengxinguotong.com.zhdj.bean;

/**
 * The byte range one download thread fetches and how much of it is done (table download_info).
 */
public class DownloadInfo {
    private int threadId;
    private int startPos;
    private int endPos;
    private int compeleteSize;
    private String url;

    public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public String getUrl() {
        return url;
    }
}
