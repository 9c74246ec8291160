/*
 * Tests WebActivity through Robolectric's ShadowWebView; the activity's android.webkit.WebView is
 * the first child of the GX_WebView container. The static helpers open, inner, loadResource and
 * records are package-visible, and CollectionAndHistoryActivityTest uses them to create history
 * files. The tests cover url handling, the back and forward buttons, swipes, the back key, the
 * monthly history file and its favicon, an empty url, an alipays link with no app to take it,
 * downloads through DownloadManager, and a page whose title is null.
 */
package com.cyvetro.browser.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.tool.FileTool;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The activity reads the page address from the url extra.
     */
    static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The android.webkit.WebView inside the X5 stand-in. */
    static WebView inner(WebActivity a) {
        // The container's first child is cast to android.webkit.WebView so the tests can reach its
        // shadow.
        return (WebView) ((ViewGroup) a.findViewById(R.id.GX_WebView)).getChildAt(0);
    }

    /** The page (with a favicon) loads its resource as the WebView reports it; returns this month's record file. */
    static File loadResource(WebActivity a) {
        WebView web = inner(a);
        // A favicon is set before onLoadResource so the recording step has an icon to save; the
        // returned path is record/, the current yyyy-MM and .txt under the files directory.
        shadowOf(web).setFavicon(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        shadowOf(web).getWebViewClient().onLoadResource(web, web.getUrl());
        return new File(a.getFilesDir(), "record/" + new SimpleDateFormat("yyyy-MM").format(new Date()) + ".txt");
    }

    static String[] records(File file) {
        String text = FileTool.readTxt(file.getPath());
        // Records end with '&', and String.split drops the trailing empty string, so each element
        // is one record; a null read gives an empty array.
        return text == null ? new String[0] : text.split("&");
    }

    private static void swipe(WebView web, float dx, float dy) {
        // Replays a down, a move and an up through the touch listener WebActivity installed, from
        // (200, 200) to a point dx and dy away.
        View.OnTouchListener touch = shadowOf(web).getOnTouchListener();
        touch.onTouch(web, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        touch.onTouch(web, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        touch.onTouch(web, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void loadButtonsSwipesAndBackKey() {
        assertEquals("http://nav.example/a", shadowOf(inner(open("nav.example/a"))).getLastLoadedUrl());
        assertEquals("https://nav.example/s", shadowOf(inner(open("https://nav.example/s"))).getLastLoadedUrl());

        WebActivity a = open("http://nav.example/1");
        WebView web = inner(a);
        ShadowWebView shadow = shadowOf(web);
        // The shadow history is filled by hand so that back and forward have entries to move
        // between.
        shadow.pushEntryToHistory("http://nav.example/1");
        shadow.pushEntryToHistory("http://nav.example/2");
        a.findViewById(R.id.ll_web_back).performClick();
        assertEquals("http://nav.example/1", web.getUrl());
        a.findViewById(R.id.ll_web_forward).performClick();
        assertEquals("http://nav.example/2", web.getUrl());

        View input = a.findViewById(R.id.ll_input_layout);
        // Mostly vertical swipes hide the input bar (up, dy -300) or show it again (down); mostly
        // horizontal ones go back (dx 300) or forward (dx -300).
        swipe(web, 0, -300);
        assertEquals(View.GONE, input.getVisibility());
        swipe(web, 10, 300);
        assertEquals(View.VISIBLE, input.getVisibility());
        swipe(web, 300, 0);
        assertEquals("http://nav.example/1", web.getUrl());
        swipe(web, -300, 10);
        assertEquals("http://nav.example/2", web.getUrl());
        // A 20-pixel diagonal move is too small to act on: the bar stays shown and the page stays
        // put.
        swipe(web, 20, -20);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("http://nav.example/2", web.getUrl());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key goes back while history allows it, and finishes the activity once it is at
        // the first entry.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("http://nav.example/1", web.getUrl());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());

        WebActivity b = open("nav.example/home");
        // The home button finishes WebActivity.
        b.findViewById(R.id.ll_web_home).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void newPageIsRecordedOnceWithItsFavicon() throws Exception {
        WebActivity a = open("http://rec.example/page");
        final File file = loadResource(a);
        // The first record is awaited. A second load of the same url adds nothing, so only the new
        // url makes a second entry.
        Stub.await(() -> records(file).length == 1);
        loadResource(a);
        inner(a).loadUrl("http://rec.example/next");
        loadResource(a);
        // Waiting for >= 2 lets an extra, third record still end the wait and then fail the exact
        // count below.
        Stub.await(() -> records(file).length >= 2);
        String[] records = records(file);
        assertEquals(2, records.length);
        assertTrue(FileTool.readTxt(file.getPath()).endsWith("}&"));
        JSONObject first = new JSONObject(records[0]);
        assertEquals("http://rec.example/page", first.getString("Url"));
        // Title and url are equal here, and DomainName is the url's host.
        assertEquals("http://rec.example/page", first.getString("Title"));
        assertEquals("rec.example", first.getString("DomainName"));
        // Time is in epoch milliseconds and falls in the month the file is named after.
        assertEquals(file.getName(), new SimpleDateFormat("yyyy-MM").format(new Date(first.getLong("Time"))) + ".txt");
        assertEquals("http://rec.example/next", new JSONObject(records[1]).getString("Url"));
        // The favicon is saved as icon/ plus the host plus .png.
        assertTrue(new File(a.getFilesDir(), "icon/rec.example.png").length() > 0);
    }

    @Test
    public void emptyUrlAlipayWithoutAppAndDownload() {
        // An empty url finishes the activity at once and shows a toast.
        assertTrue(open("").isFinishing());
        assertEquals("网页地址为空", ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes startActivity throw when no app resolves the intent, which
        // is how a device without Alipay is reproduced; the url is still reported as handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = inner(open("http://pay.example/"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("请安装支付宝", ShadowToast.getTextOfLatestToast());

        // With an empty content disposition, the file name comes from the last path segment of the
        // url, and the mime type is passed to the request.
        shadowOf(web).getDownloadListener().onDownloadStart("http://dl.example/files/report.pdf", "ua", "", "application/pdf", 100);
        ShadowDownloadManager dm = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        assertEquals("http://dl.example/files/report.pdf", request.getUri().toString());
        assertEquals("application/pdf", request.getMimeType());
        assertTrue(request.getDestination().toString().endsWith("/report.pdf"));

        // The query string is cut from the saved name, and the octet-stream type passes through
        // unchanged.
        shadowOf(web).getDownloadListener().onDownloadStart("http://dl.example/pkg/reader-3.2.apk?sig=ab", "ua", "", "application/octet-stream", 100);
        request = shadowOf(dm.getRequest(1));
        assertEquals("application/octet-stream", request.getMimeType());
        assertTrue(request.getDestination().toString().endsWith("/reader-3.2.apk"));
    }

    /** A page that reports no title yet. */
    @Implements(WebView.class)
    public static class UntitledWebView extends ShadowWebView {
        @Implementation
        protected String getTitle() {
            return null;
        }
    }

    @Test
    @Config(shadows = UntitledWebView.class)
    public void pageWithoutTitleLoadsMoreResources() {
        WebActivity a = open("http://untitled.example/");
        File file = loadResource(a);
        loadResource(a);
        Stub.await(() -> records(file).length == 1);
        assertFalse(a.isFinishing());
    }
}
