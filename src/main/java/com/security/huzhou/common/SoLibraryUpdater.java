/*
 * Installs, version-checks and loads a native liveness-detection library kept in the app's private
 * "libs" directory, and reports the result through the PairAction callback. checkLibrary loads the
 * existing copy when the HLKey checked versions match the expected ones; otherwise it deletes that
 * copy and asks the user to update. Accepting starts a background thread that downloads the file
 * to external storage, posting progress and result messages to a Handler. On the finished message
 * the file is copied into the private directory and loaded, then onSuccess or onFailure is called.
 * Cancelling either dialog, or any download error, ends in onFailure.
 */
package com.security.huzhou.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.HLKey;
import com.security.huzhou.callback.PairAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class SoLibraryUpdater {
    private final static String SO_FILE_NAME = "libHLLivenessDetection-jni.so";
    private final static String TAG = "HLSoLibraryUpdMgr";

    public SoLibraryUpdater(Context context) {
        this.context = context;
    }

    private Context context;


    /**
     * Set from the download dialog's cancel button and polled by the download thread after each
     * chunk it writes; nothing in this class resets it to false.
     */
    private boolean cancelled = false;

    /**
     * Gets exactly one onSuccess or onFailure per attempt, and each is skipped while this is null,
     * so assign it before calling checkLibrary.
     */
    public PairAction callback;

    // 外部调用接口：检查so是否存在以及版本是否正确
   public void checkLibrary(String expectedSDKVersion, String expectedSoVersion) {
        // Both versions must equal the HLKey values to reuse the installed file; a mismatch in
        // either one deletes it and offers a fresh download.
        if (libraryExists()) { // if the SO library exists
            // Already exists. Then check version and continue;
            if (expectedSDKVersion.equals(HLKey.CheckedSDKVersion) &&
                    expectedSoVersion.equals(HLKey.CheckedSoVersion)) {
                // A match still reports failure when loading returns false, for example if the
                // file vanished after libraryExists checked it.
                if(loadLibrary())
                    notifySuccess();
                else
                    notifyFailure();
            } else {
                deleteLibrary();
                showUpdateDialog();
            }
        } else {
            showUpdateDialog();
        }
    }

    // public - 方法 ===========================================================

    public boolean loadLibrary() {        // 加载私有目录中的SO
        boolean successful = false;
        try {
            // getDir creates the directory if needed, so the only missing piece can be the .so
            // file itself.
            File soFileDirectory = context.getDir("libs", Context.MODE_PRIVATE);
            File soFile = new File(soFileDirectory, SO_FILE_NAME);
            if(soFile.exists()) {
                Log.v(TAG, "### System.load start");
                // System.load needs an absolute path, which is why the path of the private copy is
                // passed rather than a library name.
                System.load(soFile.getAbsolutePath());
                Log.v(TAG, "### System.load End");
                successful = true;
            }

        } catch (Exception ex) {
            Log.v(TAG, "Exception   " + ex.getMessage());
        }
        return successful;
    }

    public boolean libraryExists() {
        boolean exist = false;

        File soFileDirectory = context.getDir("libs", Context.MODE_PRIVATE);

        File soFile = new File(soFileDirectory, SO_FILE_NAME);

        if(soFile.exists())
            exist = true;

        return exist;
    }

    /**
     * Returns true only when a file existed and delete was called; the result of delete itself is
     * not checked.
     */
    private boolean deleteLibrary() {
        boolean successful = false;

        File soFileDirectory = context.getDir("libs", Context.MODE_PRIVATE);

        File soFile = new File(soFileDirectory, SO_FILE_NAME);

        if(soFile.exists()) {
            soFile.delete();
            successful = true;
        }
        return successful;
    }

    /**
     * Moves the downloaded file from external storage into the private directory, where
     * loadLibrary looks for it; returns false when there is no downloaded file or any exception is
     * thrown.
     */
    private boolean copyLocalLibrary() {
        boolean successful = false;
        try {
            // /storage/emulated/0/hldownload/libHLLivenessDetection-jni.so
            String fileName = Environment.getExternalStorageDirectory() +
                    File.separator +
                    "hldownload" +
                    File.separator +
                    SO_FILE_NAME;

            File f = new File(fileName);

            if (!f.exists()) {
                return  successful;
            }

            FileInputStream FIS = new FileInputStream(f);

            File soFileDirectory = context.getDir("libs", Context.MODE_PRIVATE);

            File soFile = new File(soFileDirectory, SO_FILE_NAME);

            // The old private copy is removed first so the new bytes replace it completely.
            if(soFile.exists())
                soFile.delete();
            Log.v(TAG, "### " + soFile.getAbsolutePath() + " is not exists");

            FileOutputStream FOS = new FileOutputStream(soFile);
            Log.v(TAG, "FileOutputStream:" + FOS.toString() + ",tokens:" + SO_FILE_NAME);

            // The whole file is buffered in memory and then written in one call, so memory use
            // grows with the library's size.
            ByteArrayOutputStream BAOS = new ByteArrayOutputStream();
            int ch = 0;
            byte buffer[] = new byte[1024];
            while ((ch = FIS.read(buffer)) != -1) {
                BAOS.write(buffer,0,ch);
            }
            byte imgdata[] = BAOS.toByteArray();

            FOS.write(imgdata);

            BAOS.close();
            FOS.close();
            FIS.close();
            successful = true;
        } catch (Exception ex) {
            Log.v(TAG, "Exception   " + ex.getMessage());
            ex.printStackTrace();
        }
        return successful;
    }

    // private - 方法 ==========================================================

    private void showUpdateDialog() { // check 版本失败后显示，点击更新则下载
        // Non-cancelable, so the user must press update or cancel and each path ends in a
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置对话框标题
        builder.setTitle("提示");
        // 设置对话框消息
        builder.setMessage("当前版本不适用于此手机，请按更新键更新软件");
        // 设置参数
        builder.setCancelable(false);
        // 设置正面按钮
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The dialog is dismissed before the progress dialog from startDownload appears.
                startDownload();
            }
        });
        // 设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(callback != null)
                    callback.onFailure();
            }
        });
        // 创建对话框
        AlertDialog alertDialog = builder.create();
        // 显示对话框
        alertDialog.show();
    }

    /**
     * Keeps only a weak reference to the updater; this class's own handleMessage does nothing, and
     * the real handling is in the anonymous subclass below.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<SoLibraryUpdater> ref;

        WeakHandler(SoLibraryUpdater updater) {
            this.ref = new WeakReference<>(updater);
        }

        @Override
        public void handleMessage(Message msg) {
            SoLibraryUpdater updater = ref.get();
        }
    }

    /**
     * Runs on the looper of the thread that built this object, so the UI updates and the copy and
     * load happen there, not on the download thread.
     */
    private WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the fields the download thread last wrote, e.g. progress 50 with text
                // "(1.00M / 2.00M)".
                case MSG_PROGRESS:
                    progressBar.setProgress(progress);
                    percentText.setText("("+downloadedSize+" / "+totalSize+")");
                    break;

                case MSG_FINISHED:
                    // copyLocalLibrary runs first and loadLibrary only if the copy succeeded,
                    // because && stops at the first false.
                    if(! (copyLocalLibrary() && loadLibrary())  )
                        notifyFailure();
                    else {
                        notifySuccess();
                        return;
                    }
                    break;
                // MSG_CANCELLED arrives here, so a user cancel or a download exception is reported
                // as a failure.
                default:
                    notifyFailure();
                    break;
            }
        }
    };

    private ProgressBar progressBar;
    private Dialog progressDialog;
    private int progress;

    /**
     * Human-readable megabyte strings built by the download thread and read when a progress
     * message is handled.
     */
    private String totalSize;
    private String downloadedSize;
    TextView percentText = null;



    /**
     * The server root can be overridden with the "huzhou.so.url" system property, read once when
     * the class loads.
     */
    private static String baseUrl = System.getProperty("huzhou.so.url", "http://203.0.113.10:8080");

    private void startDownload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        percentText = (TextView) view.findViewById(R.id.percentTextView);
        builder.setView(view);
        builder.setCancelable(false);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Does not stop the thread immediately; the loop checks this flag after writing
                // the current chunk.
                cancelled = true;
            }
        });

        progressDialog = builder.create();
        progressDialog.show();

        // The thread is started after show(), so the progress views are already set up when the
        // first message is handled.
        startDownloadThread();
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                // Without mounted external storage nothing is downloaded and no result message is
                // sent, so the callback is not called.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    DecimalFormat df = new DecimalFormat("0.00");

                    String sdPath = Environment.getExternalStorageDirectory() +
                            "/";
                    String filePath = sdPath + "hldownload";

                    // The path combines the SDK version from HLKey with the ABI chosen by getAbi,
                    // e.g. ".../hlsdk<version>/libs/armeabi-v7a/" followed by the file name.
                    URL url = new URL(baseUrl +
                            "/scrz/resource/hlsdk" +
                            HLKey.CheckedSDKVersion +
                            "/libs/" +
                            getAbi() +
                            File.separator +
                            SO_FILE_NAME);

                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // getContentLength returns -1 when the server sends no length, so totalSize
                    // and progress then do not show a real size.
                    int filesize = conn.getContentLength();
                    totalSize = df.format((float) filesize / 1024.0 / 1024.0) + "M";

                    File file = new File(filePath);
                    // mkdir creates only the last directory level, which is enough because the
                    // external storage root already exists.
                    if (!file.exists())
                        file.mkdir();

                    // The download goes to the same hldownload path that copyLocalLibrary reads
                    // from.
                    File apkFile = new File(filePath, SO_FILE_NAME);
                    if(apkFile.exists())
                        apkFile.delete();

                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int numread = is.read(buffer);
                        count += numread;
                        // Progress is a whole percentage; e.g. count 1048576 of 2097152 bytes
                        // gives 50.
                        progress = (int) (((float) count / filesize) * 100);

                        // 更新进度条
                        downloadedSize = df.format((float) count / 1024.0 / 1024.0) + "M";
                        handler.sendEmptyMessage(MSG_PROGRESS);

                        // 下载完成
                        if (numread <= 0) {
                            // End of stream is signalled by read returning -1, which ends the loop
                            // after one last progress update.
                            handler.sendEmptyMessage(MSG_FINISHED);
                            break;
                        }

                        // 写入文件
                        fos.write(buffer, 0, numread);

                        if (cancelled) // 用户取消
                            break;
                    }
                    fos.close();
                    is.close();

                    // A cancel only reaches the handler after both streams are closed, and it
                    // leads to notifyFailure through the default case.
                    if (cancelled) {
                        handler.sendEmptyMessage(MSG_CANCELLED);
                    }
                }

            } catch (MalformedURLException e) {
                handler.sendEmptyMessage(MSG_CANCELLED);
                e.printStackTrace();
            } catch (IOException e) {
                handler.sendEmptyMessage(MSG_CANCELLED);
                e.printStackTrace();
            }
            // Runs after every outcome, including the exception paths and unmounted storage.
            progressDialog.dismiss(); // 结束掉进度条对话框
        }
    }



    // static
    private static final int MSG_FINISHED = 2;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_CANCELLED = -1;

    /**
     * Picks the first supported ABI that is not "arm64-v8a"; e.g. {"arm64-v8a", "armeabi-v7a",
     * "armeabi"} gives "armeabi-v7a", and a list holding only "arm64-v8a" returns "".
     */
    private String getAbi() {
        String ABI = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
            String[] abis = Build.SUPPORTED_ABIS;
            // 取第一个非 arm64-v8a 的 ABI
            for (String abi : abis) {
                if (abi.equals("arm64-v8a"))
                    continue;
                else {
                    ABI = abi;
                    break;
                }
            }
        } else {
            // Before API 21 only the single CPU_ABI value is used.
            ABI = Build.CPU_ABI;
        }

        return ABI;
    }

    /**
     * Each call starts a new thread; all threads share the same fields and handler.
     */
    private void startDownloadThread() {
        new DownloadThread().start();
    }

    private void notifySuccess() {
        if(callback != null)
            callback.onSuccess();
    }

    private void notifyFailure() {
        if(callback != null)
            callback.onFailure();
    }
}
