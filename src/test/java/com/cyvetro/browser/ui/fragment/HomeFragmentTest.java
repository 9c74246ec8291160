/*
 * Robolectric tests that drive the Home tab of MainActivity: the search box, the 12-cell
 * navigation grid, the weather header and the news feed. Every test starts with home(), which
 * builds the activity, finds the Home fragment by tag, stores its view in root and clears the
 * activities already started. After that, opened() sees only the WebActivity launch that the
 * test's own tap caused. The fields controller, main and root are shared by the helpers, so a test
 * that recreates the activity must read main and root again itself. Location in the weather test
 * comes from the CityGeocoder shadow and the shadow LocationManager.
 */
package com.cyvetro.browser.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetro.browser.App;
import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.data.NavigationData;
import com.cyvetro.browser.model.NavigationModel;
import com.cyvetro.browser.tool.SharedPreferencesUtil;
import com.cyvetro.browser.ui.MainActivity;
import com.cyvetro.browser.ui.activity.WebActivity;
import com.cyvetro.browser.view.NavigationUrlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so that a test can recreate the same activity; home() replaces it on each call.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;

    /** MainActivity with its Home tab, FIRST_TIME set so the interstitial stand-in opens nothing. */
    private HomeFragment home() {
        Stub.start();
        App.spu.getEditor().putBoolean(SharedPreferencesUtil.FIRST_TIME, true).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Drains the main looper so that work posted during setup has run before the fragment is
        // looked up and its view is read.
        ShadowLooper.idleMainLooper();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME);
        root = home.getView();
        // Without this, opened() could return an activity that setup started rather than the one
        // the test's tap started.
        shadowOf(main).clearNextStartedActivities();
        return home;
    }

    /**
     * The result type is inferred at the call site, so a view of another class fails there with a
     * ClassCastException; an id missing under root gives null.
     */
    private <T extends View> T view(int id) {
        return root.findViewById(id);
    }

    /**
     * Takes the next started intent, checks that it targets WebActivity and returns its url extra.
     * When nothing was started, the intent is null and the test fails with a NullPointerException.
     */
    private String opened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void searchOpensAddressOrBaiduWords() throws InterruptedException {
        home();
        // Address-like input is passed to WebActivity exactly as typed, without a scheme added.
        assertEquals("www.example.com", search("www.example.com"));
        // Click() refuses a second tap within 1000 ms of System.currentTimeMillis, which Robolectric leaves real here
        Thread.sleep(1000);
        // Other input goes into the wd parameter of the Baidu mobile search URL. It is
        // percent-encoded as UTF-8, as the ie=utf-8 parameter states.
        assertEquals("https://m.baidu.com/s?ie=utf-8&f=8&rsv_bp=1&rsv_idx=1&tn=baidu&wd=%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5", search("天气 预报"));
    }

    /**
     * Types into the input field, taps the search icon and returns the URL that the tap opened.
     */
    private String search(String text) {
        this.<EditText>view(R.id.et_input).setText(text);
        view(R.id.iv_search_record).performClick();
        return opened();
    }

    @Test
    public void gridShowsBuiltInSitesThenServerList() {
        // With ModulId empty, the grid must show NavigationData's built-in names in order; the
        // server list is only expected after ModulId is set further down.
        App.ModulId = "";
        HomeFragment home = home();
        // collect walks the layout depth-first, so cell j here is the j-th cell on screen and
        // lines up with Names[j] and Urls[j].
        List<NavigationUrlView> cells = cells();
        assertEquals(12, cells.size());
        for (int j = 0; j < 12; j++) assertEquals(NavigationData.Names[j], label(cells.get(j)));
        cells.get(1).findViewById(R.id.ll).performClick();
        assertEquals(NavigationData.Urls[1], opened());
        // fewer than 12 from the server: the built-in grid stays
        NavigationModel.BrowserNv nv = new NavigationModel.BrowserNv();
        nv.setName("短");
        NavigationModel few = new NavigationModel();
        // Eleven entries, all the same object: one short of the 12 cells the grid holds.
        few.setBrowserNvs(new ArrayList<>(Collections.nCopies(11, nv)));
        // Calls the result callback directly, marked as a success, with the short list.
        home.NavigationUrlListResults(true, few);
        // Cell 1 still shows its built-in name, which shows that a list of fewer than 12 entries
        // is ignored.
        assertEquals("百度", label(cells().get(1)));
        // once ModulId is set the server's 12 replace it, icons loaded from their URLs
        App.ModulId = "1";
        // Waits both for the server's first name and for the last cell's background to become a
        // BitmapDrawable, which happens only once its icon image has loaded.
        Stub.await(() -> label(cells().get(0)).equals("新浪")
                && cells().get(11).findViewById(R.id.iv).getBackground() instanceof BitmapDrawable);
        assertEquals(12, cells().size());
        cells().get(11).findViewById(R.id.ll).performClick();
        assertEquals("https://www.12306.cn/", opened());
    }

    private List<NavigationUrlView> cells() {
        List<NavigationUrlView> out = new ArrayList<>();
        collect(view(R.id.manager), out);
        return out;
    }

    /**
     * Does not descend into a NavigationUrlView, so views nested inside a cell are never collected
     * as extra cells.
     */
    private static void collect(View v, List<NavigationUrlView> out) {
        if (v instanceof NavigationUrlView) {
            out.add((NavigationUrlView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Reads the cell's label from its R.id.tv child.
     */
    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.tv)).getText().toString();
    }

    /** The geocoder answers this address for any position. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static and shared by every call: until a test sets it, getFromLocation returns a
         * one-element list holding null.
         */
        static Address address;

        /**
         * Ignores the coordinates and maxResults, so any fix resolves to the same address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void weatherFollowsLocation() {
        home();
        TextView temp = view(R.id.tv_temp);
        ImageView icon = view(R.id.iv_weather_icon);
        // Two seconds without location permission leave the temperature at its placeholder.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("--°", temp.getText().toString());
        // with the permission: no fix, the default city 广州市
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // After the permission is granted, three more seconds bring the weather for the default
        // city named in the comment above.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Stub.await(() -> temp.getText().toString().equals("26°"));
        assertEquals("广州市天河区", this.<TextView>view(R.id.tv_area).getText().toString());
        assertEquals("东南风3-4级", this.<TextView>view(R.id.tv_ws).getText().toString());
        assertEquals("多云", this.<TextView>view(R.id.tv_weather).getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.notification_weather_cloud, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // a fix: the geocoder's city on the next 5-minute update
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        for (String p : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(p, fix);
        CityGeocoder.address = new Address(Locale.CHINA);
        // tv_area shows locality followed by sub-locality: 上海市 + 浦东新区 gives 上海市浦东新区.
        CityGeocoder.address.setLocality("上海市");
        CityGeocoder.address.setSubLocality("浦东新区");
        // Advancing five minutes reaches the next periodic weather update, which is when the fix
        // and the geocoder are used.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Stub.await(() -> temp.getText().toString().equals("24°"));
        assertEquals("上海市浦东新区", this.<TextView>view(R.id.tv_area).getText().toString());
        assertEquals("小雨", this.<TextView>view(R.id.tv_weather).getText().toString());
        assertEquals(R.drawable.notification_weather_little_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());
        view(R.id.ll_weather).performClick();
        // A tap on the weather block searches for the area followed by 天气.
        assertTrue(opened().startsWith("https://so.m.sm.cn/s?q=上海市浦东新区天气&"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void newsFeedRowsTapDeleteRefreshScroll() {
        App.ModulId = "1";
        home();
        RecyclerView list = view(R.id.news_list);
        // Waits until position 3 has a view holder, which also means the first page has been
        // bound.
        Stub.await(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals(10, list.getAdapter().getItemCount());
        // 0, 1 or 3 images; type 2 is shown as top news
        assertRow(row(list, 0), "多地推出暑期托管服务 家长接送更省心", View.VISIBLE, View.GONE, View.GONE);
        assertRow(row(list, 1), "全国多地迎来今夏首轮高温 气象部门发布防暑提示", View.VISIBLE, View.VISIBLE, View.GONE);
        assertRow(row(list, 3), "暑期旅游市场升温 周边游成为热门选择", View.GONE, View.GONE, View.VISIBLE);
        Stub.await(() -> ((ImageView) row(list, 1).findViewById(R.id.iv_one_image)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) row(list, 3).findViewById(R.id.iv_image3)).getDrawable() instanceof BitmapDrawable);

        // delete the first row: the next one moves up and opens its own page, posts clickInfo, Recommended state
        row(list, 0).findViewById(R.id.tv_news_delete).performClick();
        // Deleting a row takes the count from 10 to 9, and the former second row becomes row 0.
        Stub.await(() -> list.getAdapter().getItemCount() == 9 && title(row(list, 0)).startsWith("全国多地"));
        // The count is taken before the tap, so the later wait needs one more 102 entry whatever
        // earlier taps posted.
        int clicks = Collections.frequency(Stub.clicks(), "102");
        row(list, 0).findViewById(R.id.ll_news).performClick();
        assertEquals("http://www.xinhuanet.com/", opened());
        Stub.await(() -> Collections.frequency(Stub.clicks(), "102") > clicks);
        // Drains the looper so the header's visibility change has run before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view(R.id.ll_weather).getVisibility());
        assertEquals(View.GONE, view(R.id.manager).getVisibility());

        // pulling down at the top reloads page 1
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // Back to 10 rows with the first row of page 1 on top, so the reload replaced the list
        // rather than adding to it.
        Stub.await(() -> list.getAdapter().getItemCount() == 10 && row(list, 0) != null
                && title(row(list, 0)).startsWith("多地推出"));

        // scrolling to the end adds the next page below the rows already there
        list.smoothScrollToPosition(9);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Stub.await(() -> list.getAdapter().getItemCount() == 12);
        // Position 11 needs a view holder before its title can be read; until then title() gives
        // an empty string, so the wait does not throw.
        list.scrollToPosition(11);
        Stub.await(() -> title(row(list, 11)).startsWith("跑步前后"));

        // back on Home the header shows; scrolling down hides weather and grid
        main.findViewById(R.id.NavigationButton_home).findViewById(R.id.navigation_button_LinearLayout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, view(R.id.ll_weather).getVisibility());
        // Scrolling down by 200 px hides the weather block and the grid again.
        list.scrollBy(0, 200);
        assertEquals(View.GONE, view(R.id.ll_weather).getVisibility());
        assertEquals(View.GONE, view(R.id.manager).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void homeComesBackWhenMainIsRecreated() {
        App.ModulId = "1";
        home();
        // Recreation builds a new activity and fragment, so main and root are fetched again; the
        // old references point at the destroyed instances.
        controller.recreate();
        main = controller.get();
        ShadowLooper.idleMainLooper();
        root = main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME).getView();
        RecyclerView list = view(R.id.news_list);
        Stub.await(() -> row(list, 0) != null);
        row(list, 0).findViewById(R.id.ll_news).performClick();
        assertEquals("http://www.people.com.cn/", opened());
    }

    /**
     * Gives null for a position that has no laid-out view holder.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String title(View row) {
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString();
    }

    /**
     * Checks the title and the visibility of the top-news tag, the single image and the
     * three-image strip.
     */
    private static void assertRow(View row, String title, int top, int oneImage, int threeImages) {
        assertEquals(title, title(row));
        assertEquals(top, row.findViewById(R.id.tv_news_top).getVisibility());
        assertEquals(oneImage, row.findViewById(R.id.iv_one_image).getVisibility());
        assertEquals(threeImages, row.findViewById(R.id.ll_three_image).getVisibility());
    }
}
