/*
 * Opens the app's web screens under Robolectric with a signed-in user and checks the URL each
 * WebView loads. It also calls the JavaScript bridge objects registered as "ykfAndroid" directly,
 * as a page would, and checks the screens, dialogs, preferences and JavaScript callbacks that
 * follow. Screens are reached through follow, which runs a starter from a blank host activity and
 * opens the started screen. Results come back through the shadow WebView's last loaded URL and
 * last evaluated script. Dialogs are driven by finding a TextView by its text. Photo tests write a
 * real JPEG where the app asked for it, then deliver the activity result, including after the
 * screen is recreated.
 */
package com.security.huzhou.ui.indexwebview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.RealTabHost;
import com.security.huzhou.TestServer;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.CardApplyCameraActivity;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.Constant;
import com.security.huzhou.util.DateUtils;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.ShareDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/**
 * The web screens as the app opens them: the page each asks its WebView for, the page's own
 * calls into the app (the ykfAndroid bridge), the region picker and the page photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebScreensTest {

    /**
     * The base URL of the H5 pages comes from a system property, so expected URLs follow whatever
     * the test run sets.
     */
    private static final String H5 = System.getProperty("huzhou.h5.url");
    private Server server;
    private String s;
    private Activity host;

    @Before
    public void signIn() {
        server = TestServer.fresh();
        // The same session string is expected inside most loaded URLs as the s parameter.
        s = server.newSession("13800000001");
        User user = User.getInstance();
        user.setS(s);
        // Two different card numbers let tests tell which User field a screen put into its URL.
        user.setSiCardNo("A00000001");
        user.setCardNo("A00000002");
        AppContext.isLoad = true;
        // status is static and set by backRoot, so it is reset here for each test.
        JavaScriptUtils.status = "0";
        // A plain activity serves as the context that PageLogic and actionStart start screens
        // from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void webScreensLoadTheirPagesWithTheChosenCard() {
        InsuranceInfoWebActivity info = follow(() -> PageLogic.insuranceInfo(host, 0), InsuranceInfoWebActivity.class);
        // Index 0 puts the User's siCardNo into the URL, followed by v=3.0.
        assertEquals(H5 + "/insure_infor.html?s=" + s + "&siCardNo=A00000001&v=3.0", loaded(info));
        assertEquals("参保信息", title(info));

        PaymentRecordsWebActivity pay = follow(() -> PageLogic.paymentRecord(host, "A00000009", 2), PaymentRecordsWebActivity.class);
        // The payment list uses the card passed in, not the User's, and adds a year range from
        // DateUtils. The value therefore changes with the current date.
        assertEquals(H5 + "/payment_list.html?v=3.0&s=" + s + "&siCardNo=A00000009&startYear="
                + DateUtils.getOneYear() + "&endYear=" + DateUtils.getTheCurrentMonth(), loaded(pay));

        CardApplyWebActivity apply = follow(() -> CardApplyWebActivity.actionStart(host, H5 + "/insure_auth.html",
                "A00000001", "2", "申请记录", H5 + "/insured_stop_record.html"), CardApplyWebActivity.class);
        // The insure type argument is appended last, as insureType.
        assertEquals(H5 + "/insure_auth.html?s=" + s + "&siCardNo=A00000001&v=3.0&insureType=2", loaded(apply));
        TextView records = apply.findViewById(R.id.tv_submit);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals("申请记录", records.getText().toString());
        records.performClick();
        WebCountActivity recordList = TestServer.follow(null, apply, WebCountActivity.class);
        // The record list uses the User's cardNo (A00000002) even though A00000001 was passed to
        // actionStart, and it adds no version parameter.
        assertEquals(H5 + "/insured_stop_record.html?s=" + s + "&siCardNo=A00000002", loaded(recordList));

        // A link to a phone number dials instead of loading; an offline page shows the error overlay.
        WebViewClient client = shadowOf(recordList.webCountWebView).getWebViewClient();
        // The return value is ignored; the check is that a dial intent carrying the tel URL was
        // started.
        client.shouldOverrideUrlLoading(recordList.webCountWebView, "tel://0572-2023300");
        Intent dial = shadowOf(recordList).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://0572-2023300", dial.getDataString());
        // A host-lookup error replaces the page with the error layout in its network-error state.
        client.onReceivedError(recordList.webCountWebView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", loaded(recordList));
        assertEquals(View.VISIBLE, recordList.errorLayout.getVisibility());
        assertEquals(EmptyLayout.TYPE_NETWORK_ERROR, recordList.errorLayout.getErrorState());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void newsTabLoadsTheNewsList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(host, MainActivity.class).putExtra("value", 2)).setup().get();
        // Idling lets the tab's fragment attach and load its page before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView newsTab = main.findViewById(R.id.news_fragmet_webView);
        // Unlike NewsWebActivity below, the tab's URL carries no session parameter.
        assertEquals(H5 + "/info_list.html?v=3.0", shadowOf(newsTab).getLastLoadedUrl());

        // A news page loads in the tab; a link to another site goes to the browser, away from
        // the bridge; a page whose certificate fails is not loaded.
        WebViewClient client = shadowOf(newsTab).getWebViewClient();
        client.shouldOverrideUrlLoading(newsTab, H5 + "/info/7.html");
        assertEquals(H5 + "/info/7.html", shadowOf(newsTab).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(newsTab, "https://www.example.org/news.html");
        // A link to another site leaves the WebView's last URL unchanged and starts an ACTION_VIEW
        // intent instead.
        assertEquals(H5 + "/info/7.html", shadowOf(newsTab).getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/news.html", browser.getDataString());
        // A one-element array lets the anonymous handler record which method the client called.
        final String[] answer = {null};
        client.onReceivedSslError(newsTab, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        }, null);
        // The client must have called cancel, so a page with a certificate error is never shown.
        assertEquals("cancel", answer[0]);
    }

    @Test
    public void screensNothingStartsOpenTheirPages() {
        // These screens build their URL from the User alone, with no intent extras.
        assertEquals(H5 + "/info_list.html?v=3.0&s=" + s, loaded(Robolectric.buildActivity(NewsWebActivity.class).setup().get()));
        assertEquals(H5 + "/transfer_allopatry_step1.html?s=" + s + "&v=3.0&siCardNo=A00000001",
                loaded(Robolectric.buildActivity(RecordYiDiJiuYiWebActivity.class).setup().get()));
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent().putExtra("url", H5 + "/msg/1001.html")).setup().get();
        // MessageDetailsActivity appends ?v=3.0 to the url extra.
        assertEquals(H5 + "/msg/1001.html?v=3.0", loaded(details));
        assertEquals("消息详情", title(details));
        ShareDialog share = new ShareDialog.Builder(host).setTitle("标题").setUrl(H5 + "/share.html").create();
        share.show();
        clickText(share, "取消");
        assertFalse(share.isShowing());
    }

    @Test
    public void bridgeCallsOpenWhatThePageAsksFor() {
        WebCountActivity web = follow(() -> PageLogic.aboutUs(host), WebCountActivity.class);
        // The bridge object is fetched from the shadow WebView by the name pages use, then called
        // directly.
        JavaScriptUtils bridge = (JavaScriptUtils) shadowOf(web.webCountWebView).getJavascriptInterface("ykfAndroid");

        bridge.changePatient("A00000002");
        // changePatient writes straight into the User singleton, so later screens use that card.
        assertEquals("A00000002", User.getInstance().getCardNo());

        bridge.getNewView(H5 + "/news/7.html");
        Intent news = shadowOf(web).getNextStartedActivity();
        assertEquals(WebCountActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("资讯详情", news.getStringExtra("title"));
        assertEquals(H5 + "/news/7.html", news.getStringExtra("url"));

        bridge.linkRecordDetail(H5 + "/records_detail.html?id=3");
        // Unlike getNewView, this opens WebViewDetailsActivity on the page's URL unchanged.
        WebViewDetailsActivity detail = TestServer.follow(null, web, WebViewDetailsActivity.class);
        assertEquals(H5 + "/records_detail.html?id=3", loaded(detail));

        // The argument is name and card joined by a slash; only the part after the slash reaches
        // the next screen as siCardNo.
        bridge.Authentication("王五/A00000002");
        // The bridge posts its dialog to the main thread, so the looper must idle before the
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "去认证");
        Intent authen = shadowOf(web).getNextStartedActivity();
        assertEquals("com.security.huzhou.ui.AuthenWayActivity", authen.getComponent().getClassName());
        assertEquals("A00000002", authen.getStringExtra("siCardNo"));

        bridge.linkToLogin();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "去登录");
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals("com.security.huzhou.ui.signin.SignInActivity", login.getComponent().getClassName());
        // Both flags must be true on the sign-in intent.
        assertTrue(login.getBooleanExtra("isAuth", false) && login.getBooleanExtra("finish", false));

        bridge.appLogin();
        // With the user signed in (isLoad true from setup), appLogin opens SignInOnActivity. With
        // isLoad false it starts nothing.
        assertEquals("com.security.huzhou.ui.signin.SignInOnActivity", next(web));
        AppContext.isLoad = false;
        bridge.appLogin();
        assertNull(shadowOf(web).getNextStartedActivity());
        bridge.addPatient();
        assertEquals("com.security.huzhou.ui.hosp.AddInsuranceActivity", next(web));
        bridge.goServicePlace();
        assertEquals("com.security.huzhou.ui.hosp.ServiceBranchActivity", next(web));

        bridge.certifyQualityLayer();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "不再提示");
        // The "不再提示" button stores Constant.TIP as true in the app's shared preferences.
        assertTrue(AppContext.spUtils().getBoolean(Constant.TIP));

        bridge.goService();
        Intent main = shadowOf(web).getNextStartedActivity();
        assertEquals("com.security.huzhou.ui.MainActivity", main.getComponent().getClassName());
        // goService opens MainActivity on tab 1.
        assertEquals(1, main.getIntExtra("value", -1));

        bridge.shareUrl("标题", "内容", H5 + "/share.html");
        // A full second is idled so that a delayed chooser start can run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent share = shadowOf(web).getNextStartedActivity();
        // The started intent is a chooser; the share intent sits inside it under EXTRA_INTENT.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(H5 + "/share.html", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Back with history follows the status the page set: "4" loads the page's url, "1" goes home.
        shadowOf(web.webCountWebView).pushEntryToHistory(H5 + "/about.html");
        // Two history entries make the back button handle history instead of finishing at once.
        shadowOf(web.webCountWebView).pushEntryToHistory(H5 + "/about2.html");
        bridge.getWebUrl(H5 + "/about_root.html");
        // Status "4" makes back load the URL given earlier to getWebUrl.
        bridge.backRoot("4");
        web.findViewById(R.id.rl_click_back).performClick();
        assertEquals(H5 + "/about_root.html", loaded(web));
        shadowOf(Looper.getMainLooper()).idle();
        bridge.backRoot("1");
        web.findViewById(R.id.rl_click_back).performClick();
        assertEquals("com.security.huzhou.ui.MainActivity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // Going home resets the static status to "0".
        assertEquals("0", JavaScriptUtils.status);
    }

    @Test
    public void regionPickersAnswerThePage() {
        InsuranceInfoWebActivity info = follow(() -> PageLogic.insuranceInfo(host, 0), InsuranceInfoWebActivity.class);
        InsuranceInfoWebActivity.JstoJava page = (InsuranceInfoWebActivity.JstoJava)
                shadowOf(info.webCountWebView).getJavascriptInterface("ykfAndroid");

        page.selectRoadWay();
        // One row per column (area, street, community). The app answers by evaluating
        // window.receivAppeway with the names and codes of the picked rows.
        pick(1, 1, 1);
        assertEquals("window.receivAppeway({\"area\":\"南浔区\",\"areaCode\":\"330503\",\"street\":\"练市镇\","
                + "\"streetCode\":\"330503002\",\"community\":\"荻港村\",\"communityCode\":\"330503002002\"})",
                evaluated(info));

        page.selectProvinceCity();
        // The province/city picker calls window.receivAppeCity and names its third level westlake.
        pick(0, 1, 4);
        assertEquals("window.receivAppeCity({\"province\":\"浙江省\",\"provinceCode\":\"330000\",\"city\":\"湖州市\","
                + "\"cityCode\":\"330500\",\"westlake\":\"安吉县\",\"westlakeCode\":\"330523\"})", evaluated(info));

        CardApplyWebActivity apply = follow(() -> CardApplyWebActivity.actionStart(host, H5 + "/insure_auth.html",
                "A00000001", "1", "申请记录", H5 + "/insured_record.html"), CardApplyWebActivity.class);
        ((CardApplyWebActivity.JsToJava) shadowOf(apply.webCountWebView).getJavascriptInterface("ykfAndroid")).allProvinceCity();
        pick(0, 0, 2);
        assertEquals("window.recAllCity({\"province\":\"吴兴区\",\"provinceCode\":\"330502\",\"city\":\"月河街道\","
                + "\"cityCode\":\"330502001\",\"westlake\":\"南门社区\",\"westlakeCode\":\"330502001003\"})", evaluated(apply));
    }

    @Test
    public void pagePhotosReachThePage() throws Exception {
        // Mounted external storage is needed for the app to choose where photo files go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // getAppPic: the photo screen's picture, compressed, goes to the page as Base64.
        CardApplyWebActivity apply = follow(() -> CardApplyWebActivity.actionStart(host, H5 + "/insure_auth.html",
                "A00000001", "1", "申请记录", H5 + "/insured_record.html"), CardApplyWebActivity.class);
        ((CardApplyWebActivity.JsToJava) shadowOf(apply.webCountWebView).getJavascriptInterface("ykfAndroid")).getAppPic("2");
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        // The camera screen is started for a result, and the path it must write to arrives in the
        // IMG_PATH extra.
        Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(CardApplyCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The test plays the camera: it writes a JPEG to that path, then reports RESULT_OK with an
        // empty intent.
        writeJpeg(new File(camera.getStringExtra("IMG_PATH")));
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The picture is compressed and encoded away from the main thread, so the test waits until
        // a script has been evaluated.
        assertTrue(TestServer.waitFor(() -> evaluated(apply) != null));
        JSONObject pic = argument(evaluated(apply), "window.getPicData");
        assertEquals("2", pic.getString("type"));
        assertJpeg(pic.getString("base"));

        // showSelePic: a camera photo is uploaded for the chosen person and the server's answer goes to the page.
        RecordTransferWebActivity transfer = follow(() -> host.startActivity(new Intent(host, RecordTransferWebActivity.class)),
                RecordTransferWebActivity.class);
        // This screen adds no card to its URL; the card comes later with each photo.
        assertEquals(H5 + "/transfer_step1.html?s=" + s + "&v=3.0", loaded(transfer));
        RecordTransferWebActivity.JsToJava page = (RecordTransferWebActivity.JsToJava)
                shadowOf(transfer.webCountWebView).getJavascriptInterface("ykfAndroid");
        page.showSelePic("3", "A00000002");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        Intent capture = shadowOf(transfer).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent's EXTRA_OUTPUT Uri is a file Uri, so its path is the file the photo
        // must be written to.
        writeJpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(transfer).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(TestServer.waitFor(() -> evaluated(transfer) != null));
        String fileName = Server.str(server.obj("messages").getAsJsonArray("photos").get(0).getAsJsonObject(), "fileName");
        // The server's file name begins with card, type and an underscore, e.g. A00000002_3_...
        assertTrue(fileName.startsWith("A00000002_3_"));
        JSONObject shown = argument(evaluated(transfer), "window.getAppData");
        assertEquals(fileName, shown.getString("picId"));
        assertEquals("3", shown.getString("type"));
        assertJpeg(shown.getString("picData"));

        // A person outside the account: the server refuses and its message is shown.
        page.showSelePic("3", "A00000003");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        capture = shadowOf(transfer).getNextStartedActivityForResult().intent;
        writeJpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(transfer).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The refusal message from the server is shown as a toast, and no second photo is stored.
        assertTrue(TestServer.waitFor(() -> "参保人不属于当前账户".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.obj("messages").getAsJsonArray("photos").size());
    }

    @Test
    public void pagePhotosKeepTheGalleryPictureAndOutliveARecreatedScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File mine = new File(Environment.getExternalStorageDirectory(), "DCIM/mine.jpg");
        writeJpeg(mine);
        // The original bytes are kept to prove later that picking the picture does not rewrite the
        // user's file.
        byte[] original = Files.readAllBytes(mine.toPath());

        // appAddPic, called on the page's own thread: a gallery picture goes to the page, the
        // user's file stays as it was; a camera photo still arrives after the screen is recreated.
        ActivityController<RecordYiDiJiuYiWebActivity> record = Robolectric.buildActivity(RecordYiDiJiuYiWebActivity.class).setup();
        RecordYiDiJiuYiWebActivity.JsToJava yidi = (RecordYiDiJiuYiWebActivity.JsToJava)
                shadowOf(record.get().webCountWebView).getJavascriptInterface("ykfAndroid");
        // Bridge methods are called from the WebView's own thread, not the main thread. Running
        // this one on a joined thread checks that it still opens its dialog.
        Thread bridge = new Thread(() -> yidi.appAddPic("5"));
        bridge.start();
        bridge.join();
        // The dialog is posted to the main looper by the other thread, so idling is needed before
        // it can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "相册");
        picked(record.get(), mine);
        assertEquals("5", argument(evaluated(record.get()), "window.getAppData").getString("type"));
        assertArrayEquals(original, Files.readAllBytes(mine.toPath()));
        // This call runs on the test thread, which is the main thread.
        yidi.appAddPic("6");
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        photoAfterRecreation(record);
        assertEquals("6", argument(evaluated(record.get()), "window.getAppData").getString("type"));

        // showSelePic: the same for the upload to the server.
        ActivityController<RecordTransferWebActivity> transfer = Robolectric.buildActivity(RecordTransferWebActivity.class).setup();
        RecordTransferWebActivity.JsToJava page = (RecordTransferWebActivity.JsToJava)
                shadowOf(transfer.get().webCountWebView).getJavascriptInterface("ykfAndroid");
        page.showSelePic("3", "A00000002");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "相册");
        picked(transfer.get(), mine);
        // The upload finishes off the main thread, so the test waits for its answer to reach the
        // page.
        assertTrue(TestServer.waitFor(() -> evaluated(transfer.get()) != null));
        assertArrayEquals(original, Files.readAllBytes(mine.toPath()));
        page.showSelePic("4", "A00000002");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), "拍照");
        photoAfterRecreation(transfer);
        assertTrue(TestServer.waitFor(() -> evaluated(transfer.get()) != null));
        assertEquals("4", argument(evaluated(transfer.get()), "window.getAppData").getString("type"));
        // Index 1 is the second upload; index 0 was the gallery picture just sent.
        assertTrue(Server.str(server.obj("messages").getAsJsonArray("photos").get(1).getAsJsonObject(), "fileName")
                .startsWith("A00000002_4_"));
    }

    // ---- helpers ----

    /** The picker hands back the user's own picture at the given path. */
    private static void picked(Activity a, File file) {
        // Answers the picker that the screen started for a result with a file Uri to the given
        // picture, typed image/jpeg.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(file), "image/jpeg"));
    }

    /** The camera app takes the photo while the system recreates the screen that asked for it. */
    private static void photoAfterRecreation(ActivityController<? extends Activity> screen) throws Exception {
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        writeJpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Recreation replaces the activity instance. The result reaches only the new one, so it
        // must still know where the photo was written.
        screen.recreate();
        // The result intent is empty and request code 1 is passed directly, so the photo can be
        // found only through state kept across recreation.
        shadowOf(screen.get()).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
    }

    /** Runs what starts a screen from host, checks the screen started and opens it. */
    private <T extends Activity> T follow(Runnable start, Class<T> expected) {
        return TestServer.follow(start, host, expected);
    }

    private static String next(Activity from) {
        // Throws a NullPointerException if nothing was started, so a missing screen fails the
        // test.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String loaded(WebCountActivity activity) {
        return shadowOf(activity.webCountWebView).getLastLoadedUrl();
    }

    private static String evaluated(WebCountActivity activity) {
        // Idles first so that scripts posted to the main thread are evaluated before the last one
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webCountWebView).getLastEvaluatedJavascript();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Chooses a row in each of the picker's three columns, then confirms. */
    private static void pick(int... rows) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), ListView.class, columns);
        for (int i = 0; i < rows.length; i++) {
            // The click passes a null view, so the picker must act on the position and id alone.
            columns.get(i).performItemClick(null, rows[i], rows[i]);
        }
        clickText(picker, "确定");
        // A second idle lets the confirm handler's posted evaluateJavascript run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first TextView in depth-first order whose text equals text, then idles so that
     * anything the click posts runs.
     */
    static void clickText(Dialog dialog, String text) {
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView v : views) {
            if (text.equals(v.getText().toString())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /**
     * A pre-order walk: a view is added before its children, so the order follows the layout from
     * top to bottom.
     */
    private static <V extends View> void collect(View view, Class<V> type, List<V> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The object literal the app passed to a page function, e.g. window.getAppData({...}). */
    private static JSONObject argument(String script, String function) throws Exception {
        assertTrue(script, script.startsWith(function + "(") && script.endsWith(")"));
        // Strips "function(" at the start and ")" at the end. For window.getAppData({"type":"5"}),
        // the text left is {"type":"5"}.
        return new JSONObject(script.substring(function.length() + 1, script.length() - 1));
    }

    private static void assertJpeg(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Needs more than 100 bytes and a start of FF D8, the JPEG start-of-image marker. Each
        // byte is masked with 0xff because Java bytes are signed, so 0xff reads as -1.
        assertTrue(bytes.length > 100 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
    }

    private static void writeJpeg(File file) throws Exception {
        // Creates the parent folders first, since paths such as DCIM/ may not exist in a new test
        // file system.
        file.getParentFile().mkdirs();
        // A small 64 by 48 bitmap in one colour, compressed at quality 90, is enough for a real
        // JPEG above 100 bytes.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
