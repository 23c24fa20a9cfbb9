/*
 * Downloads one URL into a local file over several threads, each fetching its own byte range with
 * an HTTP Range request and writing it at the matching offset. The first time a URL is downloaded,
 * download() asks for the size, preallocates the file, splits it into per-thread ranges and saves
 * them through the DAO. Later runs rebuild the ranges and counts from the saved rows, so a paused
 * download resumes. Workers share fileComplete and state with the outer object: each chunk updates
 * its saved row and the shared count, pause() stops every worker after its current chunk, and
 * ended() reports completion once.
 */
package belterix.hengxinguotong.com.zhdj.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import belterix.hengxinguotong.com.zhdj.bean.DownloadInfo;
import belterix.hengxinguotong.com.zhdj.database.DownloadDAO;

public class Downloader {

    /**
     * state moves from INIT to DOWNLOADING in download(), to PAUSE in pause(), and back to INIT in
     * reset() or when ended() reports the finished file.
     */
    private static final int INIT = 1;
    private static final int PAUSE = 3;
    private static final int DOWNLOADING=2;
    private Context context = null;
    private DownloadDAO dao = null;
    private String urlstr = null;
    private String localfile = null;
    private int threadcount = 0;
    /**
     * mid is only passed back through the OnDownload callbacks, so the receiver can tell downloads
     * apart.
     */
    private int mid = 0;
    private OnDownload onDownload = null;

    /**
     * Both are byte counts held as int, so sizes are limited to the int range; fileComplete is
     * raised by every worker under the Downloader lock.
     */
    private int fileSize = 0;
    private int fileComplete = 0;
    /**
     * One DownloadInfo per thread, holding thread id, inclusive start and end offsets, bytes
     * already done and URL.
     */
    private List<DownloadInfo> infos = null;
    private int state = INIT;


    public Downloader(Builder builder) {
        this.context = builder.context;
        this.dao = builder.dao;
        this.urlstr = builder.urlstr;
        this.localfile = builder.localfile;
        this.threadcount = builder.threadcount;
        this.mid = builder.mid;
        this.onDownload = builder.onDownload;
    }

    /**
     * The first call for a URL blocks on a network request, since initDownloadInfo calls
     * getFileInfo before any worker starts.
     */
    public void download() {
        initDownloadInfo();
        // Workers start only when not already downloading; after pause() state is PAUSE, so a
        // second call restarts them from the saved progress.
        if (infos != null && state!=DOWNLOADING) {
            state=DOWNLOADING;
            // onStart gets the total and the bytes already saved, so on resume progress starts
            // where it stopped.
            this.onDownload.onStart(this.fileSize, this.fileComplete, mid);
            for (DownloadInfo info : infos) {
                MyThread thread = new MyThread(info.getThreadId(),
                        info.getStartPos(), info.getEndPos(),
                        info.getCompeleteSize(), info.getUrl());
                thread.start();
            }
        } else if (infos != null) {
            // Without infos the file-info request failed and has reported its error already.
            this.onDownload.onError(mid);
        }
    }

    private void initDownloadInfo() {
        if (isFirst(urlstr)) {
            if (getFileInfo()) {
                // range uses integer division and the last thread takes the remainder: fileSize 10
                // with threadcount 3 gives 0-2, 3-5 and 6-9. threadcount must be at least 1, or
                // the division throws.
                int range = fileSize / threadcount;
                infos = new ArrayList<DownloadInfo>();
                for (int i = 0; i < threadcount - 1; i++) {
                    DownloadInfo info = new DownloadInfo(i, i * range, (i + 1)
                            * range - 1, 0, urlstr);
                    infos.add(info);
                }
                DownloadInfo info = new DownloadInfo(threadcount - 1,
                        (threadcount - 1) * range, fileSize - 1, 0, urlstr);
                infos.add(info);
                // Saving the rows makes isFirst false on later calls, which then resume from the
                // stored ranges instead of asking for the size again.
                dao.saveInfos(infos);
            }
        } else {
            infos = dao.getInfos(urlstr);
            // Counted again from the saved rows, also when this downloader resumes after a pause.
            fileSize = 0;
            fileComplete = 0;
            for (DownloadInfo info : infos) {
                fileComplete += info.getCompeleteSize();
                // Each range is inclusive, so its length is end - start + 1; the three ranges
                // above sum back to 10.
                fileSize += info.getEndPos() - info.getStartPos() + 1;
            }
        }
    }

    private boolean getFileInfo() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlstr);
            // For https the connection uses the SSL context and hostname verifier from
            // ClientFactory; plain http uses the default connection.
            if(url.getProtocol().toLowerCase().equals("https")){
                SSLContext sslContext = ClientFactory.getSSLContext();
                HttpsURLConnection https = (HttpsURLConnection)url.openConnection();
                https.setSSLSocketFactory(sslContext.getSocketFactory());
                https.setHostnameVerifier(ClientFactory.getVerifier());
                conn=https;
            }else{
                conn = (HttpURLConnection) url.openConnection();
            }

            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // Only a 200 response counts; its Content-Length becomes fileSize and the progress
            // count restarts at zero.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                this.fileSize = conn.getContentLength();
                this.fileComplete = 0;
                File file = new File(localfile);
                //判断文件夹是否存在,不存在则创建文件夹
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                //判断文件是否存在，不存在则创建新文件
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Preallocating the full length lets each worker seek to its own offset and write
                // on its own; mode rwd writes content to storage synchronously.
                RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                try {
                    raf.setLength(fileSize);
                } finally {
                    raf.close();
                }
                return true;
            } else {
                // On a non-200 answer the error is reported and the method falls through to return
                // false, so initDownloadInfo builds no ranges.
                onDownload.onError(mid);
            }
        } catch (Exception e) {
            onDownload.onError(mid);
            e.printStackTrace();
            return false;
        }finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }


    public boolean isdownloading(){
        return state==DOWNLOADING;
    }
    /**
     * True when the DAO holds no saved ranges for the URL, either because it never started or
     * because ended() cleared them.
     */
    private boolean isFirst(String urlstr) {
        return dao.hasNoInfos(urlstr);
    }

    /**
     * Workers check state after each chunk, so they stop after writing and saving at most one more
     * buffer; the saved rows keep the resume point.
     */
    public void pause() {
        state = PAUSE;
    }

    /**
     * Sets INIT without touching workers or saved rows, so a following download() is allowed to
     * start workers again.
     */
    public void reset() {
        state = INIT;
    }

    public static class Builder {
        private Context context = null;
        private DownloadDAO dao = null;
        private String urlstr = null;
        private String localfile = null;
        private int threadcount = 0;
        private int mid = 0;
        private OnDownload onDownload = null;

        public Builder(Context context) {
            this.context = context;
            // The DAO is created from the context here, so every built Downloader gets its own DAO
            // instance.
            this.dao = new DownloadDAO(context);
        }

        public Builder remoteUrl(String url) {
            this.urlstr = url;
            return this;
        }

        public Builder localUrl(String local) {
            this.localfile = local;
            return this;
        }

        /**
         * Must be at least 1; it is only used when a URL has no saved ranges, since a resumed
         * download takes its thread count from the saved rows.
         */
        public Builder threadCount(int count) {
            this.threadcount = count;
            return this;
        }

        public Builder callback(OnDownload callback) {
            this.onDownload = callback;
            return this;
        }

        public Builder mid(int mid) {
            this.mid = mid;
            return this;
        }

        public Downloader build() {
            return new Downloader(this);
        }
    }

    /**
     * Downloads one saved range; compeleteSize starts from the saved progress and grows as chunks
     * are written.
     */
    public class MyThread extends Thread {
        private int threadId = -1;
        private int startPos = 0;
        private int endPos = 0;
        private int compeleteSize = 0;
        private String urlstr = null;

        public MyThread(int threadId, int startPos, int endPos,
                        int compeleteSize, String urlstr) {
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            this.compeleteSize = compeleteSize;
            this.urlstr = urlstr;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream is = null;
            try {
                if (startPos + compeleteSize > endPos) {
                    // Finished before a pause: there is nothing left to ask for, only the end of the
                    // whole file to report.
                    ended();
                    return;
                }
                URL url = new URL(urlstr);
                if(url.getProtocol().toLowerCase().equals("https")){
                    SSLContext sslContext = ClientFactory.getSSLContext();
                    HttpsURLConnection https = (HttpsURLConnection)url.openConnection();
                    https.setSSLSocketFactory(sslContext.getSocketFactory());
                    https.setHostnameVerifier(ClientFactory.getVerifier());
                    conn=https;
                }else{
                    conn = (HttpURLConnection) url.openConnection();
                }
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                // The range is inclusive and skips bytes already saved: startPos 3, compeleteSize
                // 1 and endPos 5 send bytes=4-5.
                conn.setRequestProperty(
                        "Range",
                        "bytes=" + (startPos + compeleteSize) + "-"
                                + endPos);
                // Only 206 Partial Content is accepted; a server that ignores Range and answers
                // 200 is reported as an error.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    raf = new RandomAccessFile(localfile, "rwd");
                    raf.seek(startPos + compeleteSize);
                    is = conn.getInputStream();
                    byte[] buf = new byte[1024 * 6];
                    int len = -1;
                    while ((len = is.read(buf)) != -1) {
                        raf.write(buf, 0, len);
                        compeleteSize += len;
                        // Each chunk's progress is saved before the next read, so a later resume
                        // starts right after the last written chunk.
                        dao.updataInfos(threadId, compeleteSize, urlstr);
                        // fileComplete is shared by all workers, so the increment takes the
                        // Downloader lock that ended() also takes.
                        synchronized (Downloader.this) {
                            fileComplete += len;
                        }
                        onDownload.onProgress(fileComplete, mid);
                        // Returning here leaves the row and file as they are; the finally block
                        // still closes stream, file and connection.
                        if(state==PAUSE) {
                            return;
                        }
                    }
                    Log.e("downloader", startPos+"/"+compeleteSize+"/"+endPos+"/"+fileSize);
                    // The range is whole when the next byte to write is endPos + 1: startPos 3 and
                    // endPos 5 need compeleteSize 3.
                    if (startPos+compeleteSize==(endPos+1)) {
                        ended();
                    } else {
                        // The stream ended short of the range and this is reported as an error;
                        // the saved progress remains for a later download().
                        onDownload.onError(mid);
                    }

                } else {
                    onDownload.onError(mid);
                }
            } catch (Exception e) {
                onDownload.onError(mid);
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports the end once the whole file is there. Threads that finish together check in turn, and only the first
     * to see the whole file reports it.
     */
    private synchronized void ended() {
        if (fileSize == fileComplete && state == DOWNLOADING) {
            state = INIT;
            // Clearing the saved rows makes the next download() of this URL a fresh start with a
            // new size request.
            dao.delete(urlstr);
            onDownload.onEnd(mid);
        }
    }

    /**
     * onProgress, onEnd and most onError calls run on worker threads, so a receiver that touches
     * views must switch to the main thread itself.
     */
    public interface OnDownload {
        public void onStart(int max, int progress, int mid);

        public void onProgress(int progress, int mid);

        public void onEnd(int mid);

        public void onError(int mid);
    }
}
