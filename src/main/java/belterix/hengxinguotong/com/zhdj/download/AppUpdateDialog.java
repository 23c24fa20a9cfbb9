/*
 * Shows a dialog that downloads an app update package and then installs it. onCreate shows 0% and
 * blocks closing, then submits a DownloadAPPTask to ExecutorUtil's executor. The task's Downloader
 * callbacks post percentages through MyHandler, which updates the text and bar on the handler's
 * thread. When the download ends, the file's package name and signatures are compared with the
 * installed app's: a match starts the system installer and dismisses the dialog, and anything else
 * shows the error state and lets the user close the dialog.
 */
package belterix.hengxinguotong.com.zhdj.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;

public class AppUpdateDialog extends AlertDialog {

    private final static String TAG = "AppUpdateDialog";
    private final static String APKNAME = "zhdj.apk";
    private TextView dialogProgressText;
    private ProgressBar dialogProgressBar;
    private Context context;
    private Handler handler;
    private String path;
    private String loading;

    public AppUpdateDialog(Context context, String url) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.context = context;
        this.path = url;
        // Handler() binds to the looper of the thread building the dialog, so progress updates run
        // there.
        this.handler = new MyHandler(this);
        loading = context.getResources().getString(R.string.update_app_loading);
    }

    /**
     * This constructor and the next leave path, handler and loading unset, and onCreate and the
     * download task depend on all three.
     */
    public AppUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        dialogProgressText = findViewById(R.id.dialog_progress_text);
        dialogProgressText.setText(String.format(loading, 0));
        dialogProgressBar = findViewById(R.id.dialog_progress_bar);
        setCloseEnable(false);

        ExecutorUtil.getInstance().submit(new DownloadAPPTask(path));
    }

    private void setProgressStatus(int progress) {
        // A negative value means failure: the error text replaces the percentage, and ProgressBar
        // clamps the negative progress to 0.
        if (progress >= 0) {
            dialogProgressText.setText(String.format(loading, progress));
            dialogProgressBar.setProgress(progress);
        } else {
            dialogProgressText.setText(R.string.update_app_error);
            dialogProgressBar.setProgress(progress);
        }
    }

    private void setCloseEnable(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    /**
     * 打开系统安装界面安装已下载的APK文件
     *
     * @param file
     */
    private void installApk(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 执行动作
            intent.setAction(Intent.ACTION_VIEW);
            // 执行的数据类型
            String type = "application/vnd.android.package-archive";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 临时赋予对文件的操作权限
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = "belterix.hengxinguotong.com.zhdj.provider";
                Uri contentUri = FileProvider.getUriForFile(context, authority, file);
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            context.startActivity(intent);
        }
    }

    /**
     * True only if the archive parses, has this app's package name, carries at least one
     * signature, and its signature array equals the installed one in count and order. If this
     * app's own package is not found, the result is false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && context.getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static class MyHandler extends Handler {

        private WeakReference<AppUpdateDialog> appUpdateDialogWeakReference;

        public MyHandler(AppUpdateDialog appUpdateDialog) {
            this.appUpdateDialogWeakReference = new WeakReference<>(appUpdateDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the dialog be collected while messages are still queued;
            // once it is cleared, updates are dropped.
            AppUpdateDialog appUpdateDialog = appUpdateDialogWeakReference.get();
            if (appUpdateDialog != null) {
                appUpdateDialog.setProgressStatus(msg.arg1);
            }
        }
    }

    private class DownloadAPPTask implements Runnable {

        /**
         * Progress is posted at most once per 524,288 (512*1024) of newly completed size.
         */
        private final static long COUNT = 512 * 1024;//进度更新频率

        private File desFile;
        private String desPath;
        private String srcPath;
        private long increment = 0;
        private long progress = 0;
        private long maxSize = 1;

        private DownloadAPPTask(String path) {
            this.srcPath = path;
            desFile = new File(CommUtil.getSDDir() + "apk", APKNAME);
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }
            desPath = desFile.getPath();
            Log.e(TAG, "DES PATH = " + desPath);
        }

        @Override
        public void run() {
            Downloader.Builder builder = new Downloader.Builder(context);
            builder.remoteUrl(srcPath)
                    .localUrl(desPath)
                    .threadCount(1)
                    .callback(new Downloader.OnDownload() {
                        @Override
                        public void onStart(int maxSizes, int completeSize, int taskId) {
                            maxSize = maxSizes;
                            progress = completeSize;
                            // onStart may report a size already completed; e.g. 3,000,000 of
                            // 10,000,000 posts 30. Nothing is posted once the total is reached, so
                            // 100 comes only from onEnd.
                            if (progress >= 0 && maxSize > progress) {
                                // The product is computed in long, so totals above 21,474,836 do
                                // not overflow as int arithmetic would.
                                sendMessage((int) (progress * 100 / maxSize));
                            }
                        }

                        @Override
                        public void onProgress(int completeSize, int taskId) {
                            // completeSize is a running total, so the change since the last call
                            // is added; e.g. with a total of 10,000,000, totals of 300,000 and
                            // then 600,000 build an increment of 600,000, which passes 524,288 and
                            // posts 6.
                            increment = increment + (completeSize - progress);
                            progress = completeSize;
                            if (increment >= COUNT && maxSize > progress) {
                                increment = 0;
                                sendMessage((int) (progress * 100 / maxSize));
                            }
                        }

                        @Override
                        public void onEnd(int taskId) {
                            Log.e(TAG, "download success ");
                            // A file that fails the signature check is handled like a download
                            // error: -1 shows the error text and closing is enabled again.
                            if (desFile.exists() && isSignedLikeThisApp(desFile)) {
                                sendMessage(100);
                                installApk(desFile);
                                dismiss();
                            } else {
                                Log.e(TAG, "package signature mismatch");
                                sendMessage(-1);
                                setCloseEnable(true);
                            }
                        }

                        @Override
                        public void onError(int taskId) {
                            Log.e(TAG, "download error");
                            sendMessage(-1);
                            setCloseEnable(true);
                        }
                    });
            Downloader downloader = builder.build();
            downloader.download();
        }

        /**
         * Only arg1 carries data: a percentage, or -1, which MyHandler passes to
         * setProgressStatus.
         */
        private void sendMessage(int progress) {
            Message message = Message.obtain();
            message.arg1 = progress;
            handler.sendMessage(message);
        }
    }
}
