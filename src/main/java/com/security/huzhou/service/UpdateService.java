/*
 * Downloads an update package in the background and passes it to the system package installer.
 * DownloadTask.start puts the URL into an intent and starts the service. IntentService then runs
 * onHandleIntent on its worker thread, which calls download and then install. If there is no file,
 * it calls toast instead. download signals every failure by returning null or throwing, and
 * onHandleIntent treats both the same way.
 */
package com.security.huzhou.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.security.huzhou.R;
import com.security.huzhou.api.HttpRequest;
import com.security.huzhou.config.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 下载新版本安装包，下载完成后交给系统安装器
 */
public class UpdateService extends IntentService {

    public static final String EXTRA_URL = "url";
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra gives a null URL. download turns that into null, so the
        // user sees the failure toast.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        File apk = null;
        try {
            apk = download(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (apk == null) {
            toast("下载失败，请稍后重试");
            return;
        }
        install(apk);
    }

    /**
     * 下载到缓存目录 update/ 下，文件名取地址最后一段
     */
    private File download(String url) throws Exception {
        // Covers both null and "". No request is made.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Builds a new client for each download, using the certificate loaded from R.raw.ssl, with
        // a 30 s connect timeout and a 60 s read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpRequest.getSSLSocketFactory_Certificate(this, "BKS", R.raw.ssl))
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                })
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .build();
        // execute() is blocking, which is only acceptable because this runs on the IntentService
        // worker thread.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx status or a missing body is reported as null, just like a thrown error.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            String name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                // A URL without a path segment, such as one ending in the host, falls back to a
                // fixed file name.
                name = "update.apk";
            }
            File dir = new File(getCacheDir(), "update");
            dir.mkdirs();
            File file = new File(dir, name);
            InputStream in = response.body().byteStream();
            // FileOutputStream truncates an existing file, so a repeat download of the same name
            // overwrites the earlier copy.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
            return file;
        } finally {
            // Closing the response also releases the body stream read above. This happens on every
            // exit from the try block, including the null returns.
            response.close();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 (N) onward the installer needs a content URI from a FileProvider with a read
        // grant. The authority must match the provider declared as "<package>.fileprovider". Older
        // versions take a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK is required because the activity is started from a service context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void toast(final String msg) {
        // onHandleIntent runs off the main thread, so the toast is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppContext.showToast(msg);
            }
        });
    }

    public static class DownloadTask {
        private final String url;

        private DownloadTask(String url) {
            this.url = url;
        }

        public static DownloadTask create(String url) {
            return new DownloadTask(url);
        }

        public void start(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, url);
            context.startService(intent);
        }
    }
}
