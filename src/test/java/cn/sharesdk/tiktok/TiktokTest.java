/*
 * Exercises the Tiktok share platform under Robolectric through a listener that appends each
 * outcome to events: the result map on completion, the Throwable on error, the string "cancel" on
 * cancel. The first test checks the missing-client error, then checks that each share completes
 * only when TiktokManager gets a response, and how other and null responses are reported. The
 * second test sets bypass flags through a reflective setDevinfo call, then checks the system-share
 * intent, the video-only rule and the error when AppKey is absent.
 */
package cn.sharesdk.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bytedance.sdk.open.tiktok.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TiktokTest {
    /**
     * Shared by both listener and assertions; last() reads the newest entry and the loop below
     * consumes entries from the front.
     */
    private final List<Object> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Looks the platform up by name and installs a listener that feeds this test's events list, so
     * results from any later share land here.
     */
    private Platform platform() {
        Platform p = ShareSDK.getPlatform(Tiktok.NAME);
        p.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) { events.add(res); }
            public void onError(Platform platform, int action, Throwable t) { events.add(t); }
            public void onCancel(Platform platform, int action) { events.add("cancel"); }
        });
        return p;
    }

    /**
     * images is varargs, so a call that passes none hands setImageArray an empty array, not null.
     */
    private Platform.ShareParams params(int type, String file, String image, String... images) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(type);
        sp.setFilePath(file);
        sp.setImagePath(image);
        sp.setImageArray(images);
        sp.setActivity(activity);
        return sp;
    }

    /**
     * errorMsg and subErrorCode are fixed, so the error message asserted later is built from these
     * two values plus the code passed in.
     */
    private static Share.Response response(int code) {
        Share.Response r = new Share.Response();
        r.errorCode = code;
        r.errorMsg = "失败";
        r.subErrorCode = 7;
        return r;
    }

    /**
     * Throws IndexOutOfBoundsException when no event has been recorded yet.
     */
    private Object last() {
        return events.get(events.size() - 1);
    }

    /**
     * Registers the client package with Robolectric's shadow package manager; before this call a
     * share fails with TiktokClientNotExistException.
     */
    private static void installTiktok() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ss.android.ugc.trill";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareThroughOpenApiAndResponses() {
        Platform tiktok = platform();
        tiktok.share(params(Platform.SHARE_IMAGE, null, "/sdcard/a.png"));
        assertTrue(last() instanceof TiktokClientNotExistException);

        installTiktok();
        events.clear();
        // Three share shapes: an image array with no single image path, one image path, and a
        // video file.
        Platform.ShareParams[] shares = {params(Platform.SHARE_IMAGE, null, null, "/sdcard/a.png", "/sdcard/b.png"),
                params(Platform.SHARE_IMAGE, null, "/sdcard/a.png"), params(Platform.SHARE_VIDEO, "/sdcard/v.mp4", null)};
        for (Platform.ShareParams sp : shares) {
            tiktok.share(sp);
            // Nothing is reported at share time; only a code 0 response fed to the manager
            // singleton completes it, and the result map holds the very ShareParams object that
            // was shared.
            assertTrue(events.isEmpty());
            TiktokManager.getInstance().onResponse(response(0));
            assertSame(sp, ((Map<?, ?>) events.remove(0)).get("ShareParams"));
        }

        // Share type 9 is outside the supported types and ends in IllegalArgumentException.
        tiktok.share(params(9, null, null));
        assertTrue(last() instanceof IllegalArgumentException);

        // Code -2 is reported through onCancel, code -5 as an error whose message joins
        // subErrorCode, errorCode and errorMsg, and a null response as an illegal-redirection
        // error.
        TiktokManager.getInstance().onResponse(response(-2));
        assertEquals("cancel", last());
        TiktokManager.getInstance().onResponse(response(-5));
        assertEquals(" subErrorCode: 7 errorCode: -5 errorMsg: 失败", ((Throwable) last()).getMessage());
        TiktokManager.getInstance().onResponse(null);
        assertEquals("Tiktok Illegal redirection from external application.", ((Throwable) last()).getMessage());
    }

    @Test
    public void bypassShareHandsVideoToTiktok() throws Exception {
        installTiktok();
        // The cast holds because the platform registered under Tiktok.NAME is a Tiktok.
        Tiktok tiktok = (Tiktok) platform();
        // a second settings reading, with the bypass flags the shipped ShareSDK.xml leaves off
        HashMap<String, String> info = new HashMap<>();
        info.put("BypassApproval", "true");
        info.put("ShareByAppClient", "true");
        // setDevinfo is reached by reflection with access forced; initDevInfo is called afterwards
        // so the platform reads the new flags.
        Method setDevinfo = Platform.class.getDeclaredMethod("setDevinfo", HashMap.class);
        setDevinfo.setAccessible(true);
        setDevinfo.invoke(tiktok, info);
        tiktok.initDevInfo(Tiktok.NAME);

        Platform.ShareParams video = params(Platform.SHARE_VIDEO, "/sdcard/v.mp4", null);
        // With both flags a video completes at once, without a response, and leaves an ACTION_SEND
        // intent aimed at the client's system share activity.
        tiktok.share(video);
        assertSame(video, ((Map<?, ?>) last()).get("ShareParams"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.ss.android.ugc.aweme.share.SystemShareActivity", sent.getComponent().getClassName());

        // Under the bypass path an image share is refused with an error instead of being sent.
        tiktok.share(params(Platform.SHARE_IMAGE, null, "/sdcard/a.png"));
        assertEquals("Tiktok system share only support share video", ((Throwable) last()).getMessage());

        // no bypass and no AppKey: the error is reported and the share stops there
        info.remove("BypassApproval");
        tiktok.initDevInfo(Tiktok.NAME);
        tiktok.share(params(Platform.SHARE_IMAGE, null, "/sdcard/a.png"));
        assertEquals("appkey is null", ((Throwable) last()).getMessage());
    }
}
