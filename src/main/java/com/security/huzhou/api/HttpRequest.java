/*
 * Sends form POST requests through OkHttpUtils and hands each raw response string to a callback.
 * The static post records every call under the hash code of its Context in a shared static map, so
 * cancelHttp can cancel one screen's calls, or all calls when given -1. Both post paths decode the
 * response into Base. When its code is 2 and either AppContext.isLoad is set or judge accepts the
 * URL, they go to sign-in through PageLogic.signInOn, and the instance path also resets the push
 * alias. getSSLSocketFactory_Certificate builds a TLS socket factory that trusts one certificate
 * read from a raw resource.
 */
package com.security.huzhou.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.security.huzhou.R;
import com.security.huzhou.bean.Base;
import com.security.huzhou.callback.RequestCallback;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;

public class HttpRequest {

    private Context mContext;
    private onListener mListener;
    /**
     * Keyed by Context.hashCode(). Entries are added only by the static post and removed only by
     * cancelHttp, so completed calls stay listed until their key is cancelled.
     */
    private static Map<Integer, List<RequestCall>> callList = new HashMap<>();

    public static void cancelHttp(int activityHashCode) {
        try {
            // -1 is a wildcard: every list is cancelled and emptied, and then the map itself is
            // cleared.
            if (activityHashCode == -1) {
                for (List<RequestCall> calls : callList.values()) {
                    for (RequestCall call : calls) {
                        call.cancel();
                    }
                    calls.clear();
                }
                callList.clear();
            } else if (callList.containsKey(activityHashCode)) {
                List<RequestCall> calls = callList.get(activityHashCode);
                for (RequestCall call : calls) {
                    call.cancel();
                }
                calls.clear();
                // The key is removed after its calls are cancelled, so a later call under the same
                // hash starts a fresh list.
                callList.remove(activityHashCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the call to the list for the key, or creates that list with the call as its first
     * entry.
     */
    private static void addHttp(int activityHashCode, RequestCall call) {
        if (callList.containsKey(activityHashCode)) {
            callList.get(activityHashCode).add(call);
        } else {
            List<RequestCall> calls = new ArrayList<>();
            calls.add(call);
            callList.put(activityHashCode, calls);
        }
    }

    public static void post(final String url, Map<String, String> map, final RequestCallback listener
            , final Context context) {
        // A weak reference lets the response handler check whether the screen still exists without
        // keeping it in memory.
        final WeakReference<Context> contextReference = new WeakReference<>(context);
        // Entries with a null key or value are removed from the caller's own map before the params
        // are built. A null or empty map skips this step.
        if(map!=null&&map.size()>0) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if(entry.getKey()==null|| entry.getValue()==null){
                    it.remove();
                }
            }
        }
        RequestCall call = OkHttpUtils.post().url(url).params(map).build();
        // A call made with a null context is never tracked, so cancelHttp cannot reach it.
        if (context != null) {
            addHttp(context.hashCode(), call);
        }
        call.execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    if (listener != null) {
                        listener.onFailure(e.getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The cast throws if the context is not an Activity. The catch below then
                    // skips only the sign-in check, and the response is still delivered.
                    Activity activity = (Activity) contextReference.get();
                    if (activity != null && !activity.isFinishing()) {
                        Base base = Utils.decodeJSON(response, Base.class);
                        // Example: a code-2 response from a URL containing "psnl/info" fails
                        // judge, so it redirects only while AppContext.isLoad is true.
                        if (base.getCode() == 2) {
                            if (AppContext.isLoad||judge(url)) {
                                PageLogic.signInOn(contextReference.get());
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                if (response != null) {
                    try {
                        // An exception thrown by onSuccess is caught here and becomes a
                        // service-error toast when a context was given.
                        listener.onSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.service_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    public void setOnListener(onListener listener) {
        this.mListener = listener;
    }

    public HttpRequest(Context context) {
        this.mContext = context;
    }

    /**
     * This call is not added to callList, so cancelHttp cannot stop it. The map is also passed on
     * without removing null entries.
     */
    public void post(final String url, Map<String, String> map) {
        final WeakReference<Context> contextReference = new WeakReference<>(mContext);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(map).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                if (mListener != null) {
                    mListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Activity activity = (Activity) contextReference.get();
                // Unlike the static post, the listener gets the response only while the activity
                // is alive and not finishing; otherwise the response is dropped.
                if (activity != null && !activity.isFinishing()) {
                    Base base = Utils.decodeJSON(response, Base.class);
                    if (base.getCode() == 2) {
                        // The JPush alias is reset before the sign-in redirect is considered.
                        JPushInterface.setAlias(contextReference.get(), "", null);
                        if (AppContext.isLoad||judge(url)) {
                            PageLogic.signInOn(contextReference.get());
                        }
                    }
                    if (mListener != null) {
                        mListener.onSuccess(response);
                    }
                }
            }
        });

    }

    public interface onListener {
        void onSuccess(String result);

        void onFailure(String message);
    }


    /**
     * Returns false when the URL contains either path fragment. For example, ".../my/authen/card"
     * gives false, so code-2 responses from that URL redirect only while AppContext.isLoad is set.
     */
    public static boolean judge(String url){
        return !url.contains("psnl/info")&&!url.contains("my/authen/card");
    }


    /**
     * Trust is limited to the single certificate in rawID. Any failure is thrown as one of the
     * declared checked exceptions.
     */
    public static SSLSocketFactory getSSLSocketFactory_Certificate(Context context, String type, int rawID) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream cert = context.getResources().openRawResource(rawID);
        Certificate ca = certificateFactory.generateCertificate(cert);
        cert.close();
        // A null or empty type falls back to the platform's default key store type.
        if (type == null || type.length() == 0)
            type = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(type);
        // Loading with nulls creates an empty in-memory key store, which must happen before any
        // entry is added.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmf.getTrustManagers());

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom uses
        // the default source.
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }

    /**
     * Wraps the first trust manager, delegating all checks to it.
     */
    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        // The cast fails with ClassCastException if the first manager is not an X509TrustManager.
        // Any further managers are ignored.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }


                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        originalTrustManager.checkClientTrusted(chain, authType);
                    }


                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        originalTrustManager.checkServerTrusted(chain, authType);
                    }
                }
        };
    }
}
