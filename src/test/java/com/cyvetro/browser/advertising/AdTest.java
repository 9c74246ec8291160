/*
 * Checks how ExpressAdLoadingListener handles a loaded express ad per placement, using LoadedAd, a
 * hand-written TTNativeExpressAd that records the listener, dislike callback and slide interval it
 * is given and counts render and show calls. An INSERT ad is rendered on load and shown only after
 * render success; a BANNER ad gets a slide interval and a dislike callback that hides the parent,
 * and its rendered view is added to the parent instead of shown. Empty results and load errors are
 * checked to start no activity for a banner or while FIRST_TIME is set.
 */
package com.cyvetro.browser.advertising;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyvetro.browser.App;
import com.cyvetro.browser.tool.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /** A loaded express ad as the SDK hands it over. */
    static class LoadedAd implements TTNativeExpressAd {
        /**
         * Captured so the test can invoke the same callbacks the SDK would, with its own
         * arguments.
         */
        AdInteractionListener listener;
        TTAdDislike.DislikeInteractionCallback dislike;
        /**
         * Call counters and the last interval passed in; all start at 0.
         */
        int shows, renders, interval;

        public void setExpressInteractionListener(AdInteractionListener l) { listener = l; }
        public void showInteractionExpressAd(Activity activity) { shows++; }
        public void setSlideIntervalTime(int t) { interval = t; }
        public void setDislikeCallback(Activity a, TTAdDislike.DislikeInteractionCallback c) { dislike = c; }
        public void render() { renders++; }
    }

    @Test
    public void loadedAdIsRenderedAndShownByPlacement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);

        LoadedAd insert = new LoadedAd();
        // Loading an INSERT ad installs an ExpressAdListener and renders once, but showing waits
        // for onRenderSuccess and no dislike callback is set.
        new ExpressAdLoadingListener(TTConfig.INSERT, activity, parent).onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(insert));
        assertTrue(insert.listener instanceof ExpressAdListener);
        assertEquals(0, insert.shows);
        assertEquals(1, insert.renders);
        assertNull(insert.dislike);
        insert.listener.onRenderSuccess(null, 300, 200);
        assertEquals(1, insert.shows);

        LoadedAd banner = new LoadedAd();
        new ExpressAdLoadingListener(TTConfig.BANNER, activity, parent).onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(banner));
        assertEquals(0, banner.shows);
        assertEquals(1, banner.renders);
        // Banners get a 3000 slide interval, which the INSERT path leaves at 0.
        assertEquals(3000, banner.interval);
        // Cancelling the dislike choice leaves the parent visible; picking a reason hides the
        // whole parent.
        banner.dislike.onCancel();
        assertEquals(View.VISIBLE, parent.getVisibility());
        banner.dislike.onSelected(0, "不感兴趣");
        assertEquals(View.GONE, parent.getVisibility());
        View bannerView = new View(activity);
        // The rendered banner view becomes the parent's first child, and show is still not called.
        banner.listener.onRenderSuccess(bannerView, 300, 50);
        assertEquals(0, banner.shows);
        assertSame(bannerView, parent.getChildAt(0));

        // an empty result renders nothing; a banner error or a set FIRST_TIME opens no DialogActivity
        new ExpressAdLoadingListener(TTConfig.INSERT, activity, parent).onNativeExpressAdLoad(Collections.<TTNativeExpressAd>emptyList());
        new ExpressAdLoadingListener(TTConfig.BANNER, activity, parent).onError(40018, "no ad");
        Map<String, Object> first = new HashMap<>();
        first.put(SharedPreferencesUtil.FIRST_TIME, true);
        // Writes FIRST_TIME into the app-wide preferences, so the INSERT error after it runs with
        // the flag set.
        App.spu.add(first);
        new ExpressAdLoadingListener(TTConfig.INSERT, activity, parent).onError(40018, "no ad");
        // None of the three calls above started any activity from this activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
