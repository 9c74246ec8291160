/*
 * Robolectric tests for the app's tool classes, each feeding small inputs and asserting exact
 * outputs: string and number checks, pinyin, weather XML parsing, file writing and listing, record
 * files loaded by WebConfig, location lookup through a shadowed Geocoder, the JavaScript bridge,
 * NavigationModel equality, typed SharedPreferences storage, request signing and a bitmap round
 * trip. Tests share only the Robolectric application in app, writing files under its files
 * directory or external storage.
 */
package com.cyvetro.browser.tool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import com.cyvetro.browser.WebConfig;
import com.cyvetro.browser.common.BuffConfig;
import com.cyvetro.browser.data.CollectionAndHistoryData;
import com.cyvetro.browser.data.WeatherData;
import com.cyvetro.browser.model.NavigationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * The Robolectric application, used as Context and as the root for files written by the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stringUtil() {
        // The literal text "null" counts as empty, while a single space does not.
        assertTrue(StringUtil.isEmpty(null) && StringUtil.isEmpty("") && StringUtil.isEmpty("null"));
        assertFalse(StringUtil.isEmpty(" "));
        // Eleven digits with a 13 prefix pass; a 12 prefix, ten digits and the empty string fail.
        assertTrue(StringUtil.isMobileValid("13812345678"));
        assertFalse(StringUtil.isMobileValid("12812345678") || StringUtil.isMobileValid("1381234567") || StringUtil.isMobileValid(""));
        // URLs are accepted without a scheme; a missing host label, non-ASCII host, no dot or
        // one-letter labels are rejected.
        assertTrue(StringUtil.isHttpUrl("www.baidu.com") && StringUtil.isHttpUrl("m.sina.cn/news"));
        assertFalse(StringUtil.isHttpUrl(".com") || StringUtil.isHttpUrl("百度.com") || StringUtil.isHttpUrl("hello") || StringUtil.isHttpUrl("a.b"));
        // A Han character anywhere makes the text Chinese; a full-width comma alone does not, and
        // null returns false instead of throwing.
        assertTrue(StringUtil.isChinese("abc中"));
        assertFalse(StringUtil.isChinese("abc，") || StringUtil.isChinese(null));
    }

    @Test
    public void numberUtil() {
        // isInt accepts the empty string; isFloat needs digits on both sides of a point, so "3."
        // and "3" fail while "-1.5" passes.
        assertTrue(NumberUtil.isInt("123") && NumberUtil.isInt(""));
        assertFalse(NumberUtil.isInt("12a"));
        assertTrue(NumberUtil.isFloat("-1.5"));
        assertFalse(NumberUtil.isFloat("3.") || NumberUtil.isFloat("3") || NumberUtil.isFloat("212"));
        // The rounding helpers differ: getDecimal(0.25) gives "0.2" but getDouble(2.25) gives 2.3;
        // parseDoubleFromString("3.46") gives 3.5 and falls back to 0 on text; getPrice(1234)
        // gives "12.34".
        assertEquals("0.2", NumberUtil.getDecimal(0.25));
        assertEquals(2.3, NumberUtil.getDouble(2.25), 0);
        assertEquals(3.5, NumberUtil.parseDoubleFromString("3.46"), 0);
        assertEquals(0, NumberUtil.parseDoubleFromString("abc"), 0);
        assertEquals("12.34", NumberUtil.getPrice(1234));
    }

    @Test
    public void convertPinyin() {
        // Pinyin is lowercase with no separators, while digits, Latin letters and "-" pass through
        // unchanged.
        assertEquals("guangzhou", ConvertPinyin.getPinyin("广州"));
        assertEquals("beijing2hao-A", ConvertPinyin.getPinyin("北京2号-A"));
        assertEquals("", ConvertPinyin.getPinyin(""));
    }

    @Test
    public void xmlReaderKeepsCitiesBeforeABadState() {
        String city = "<city cityname=\"%s\" state1=\"%s\" temNow=\"25\" windState=\"东风3级\" stateDetailed=\"多云\"/>";
        // Four cities with an empty state1 on the third; only the two before it come back, so
        // parsing stops at the bad value and drops the city after it too.
        String xml = "<china>" + String.format(city, "广州", "1") + String.format(city, "深圳", "2")
                + String.format(city, "珠海", "") + String.format(city, "佛山", "3") + "</china>";
        ArrayList<WeatherData> list = XMLReader.queryXML(app, xml);
        assertEquals(2, list.size());
        assertEquals("深圳", list.get(1).getCityname());
        assertEquals(2, list.get(1).getState1());
        assertEquals("东风3级", list.get(0).getWindState());
        // A document with only an unclosed root yields an empty list rather than an exception.
        assertTrue(XMLReader.queryXML(app, "<china>").isEmpty());
    }

    @Test
    public void fileToolWritesAppendsAndLists() {
        String dir = app.getFilesDir() + "/t/";
        // A second write to the same file appends, and a missing sub directory is created for
        // b.txt.
        FileTool.WriteFile(dir, "a.txt", "x&");
        FileTool.WriteFile(dir, "a.txt", "y");
        FileTool.WriteFile(dir + "sub/", "b.txt", "z");
        assertEquals("x&y", FileTool.readTxt(dir + "a.txt"));
        // readTxt returns null for a file that does not exist.
        assertNull(FileTool.readTxt(dir + "none.txt"));
        ArrayList<String> names = new ArrayList<>();
        FileTool.getAllFileName(dir, names);
        // Sorted because listing order is not fixed; the result shows getAllFileName adds the sub
        // directory name and descends into it for b.txt.
        Collections.sort(names);
        assertEquals(Arrays.asList("a.txt", "b.txt", "sub"), names);
    }

    @Test
    public void fileHelperWritesTextAndReadsItBack() {
        // The buff_tx folder is made first; readSDFile takes a bare name even for b.txt, which
        // writeSDFile2 was given with the buff_tx/ prefix.
        new File(Environment.getExternalStorageDirectory(), "buff_tx").mkdirs();
        FileHelper helper = new FileHelper(app);
        helper.writeSDFile("ab", "a.txt");
        assertEquals("ab", FileHelper.readSDFile("a.txt"));
        helper.writeSDFile2("网", "buff_tx/b.txt");
        // The non-ASCII character reads back intact.
        assertEquals("网", FileHelper.readSDFile("b.txt"));
    }

    @Test
    public void webConfigReadsRecordFiles() {
        // Each record ends with "&", and one more "&" is put between the two records of the first
        // file.
        String record = "{\"Url\":\"http://%s\",\"Title\":\"T\",\"DomainName\":\"%s\",\"Time\":1521115200000}&";
        FileTool.WriteFile(app.getFilesDir() + "/record/", "2018-03.txt", String.format(record, "a.com", "a.com") + "&" + String.format(record, "b.com", "b.com"));
        FileTool.WriteFile(app.getFilesDir() + "/record/", "2018-04.txt", String.format(record, "c.com", "c.com"));
        // Init loads each record file name into FileNameList and its parsed records into dataMap
        // under that name, in file order.
        WebConfig.Init(app);
        assertEquals(2, WebConfig.FileNameList.size());
        List<CollectionAndHistoryData> march = WebConfig.dataMap.get("2018-03.txt");
        assertEquals(2, march.size());
        assertEquals("http://b.com", march.get(1).getUrl());
        assertEquals("c.com", WebConfig.dataMap.get("2018-04.txt").get(0).getDomainName());
        // getTime formats the record's stored millisecond Time with the given pattern.
        assertEquals("2018-03", march.get(0).getTime("yyyy-MM"));
    }

    /** LocationUtils makes a new Geocoder for each lookup: every one answers with these addresses. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Static so every Geocoder instance made during a lookup answers with the same list.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Coordinates and the max count are ignored.
            return found;
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void locationWithAndWithoutFix() {
        // Location permissions are granted so LocationUtils may query the providers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no fix the city saved in the weatherData preferences is returned and no toast is
        // shown.
        activity.getSharedPreferences("weatherData", Context.MODE_PRIVATE).edit().putString("cityname", "深圳市").commit();
        assertEquals("深圳市", LocationUtils.getInstance().getLocationCity(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Every provider gets the same last known fix, so the result does not depend on which
        // provider is read.
        for (String provider : lm.getAllProviders()) {
            Location fix = new Location(provider);
            fix.setLatitude(30.25);
            fix.setLongitude(120.15);
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        HangzhouGeocoder.found = Collections.singletonList(address);
        // With a fix and a match, getLocationCity gives the locality and getLocations joins
        // locality and sub-locality.
        assertEquals("杭州市", LocationUtils.getInstance().getLocationCity(activity));
        assertEquals("杭州市西湖区", LocationUtils.getInstance().getLocations(activity));
        // no district: the city alone; no match: the saved place stays
        address.setSubLocality(null);
        assertEquals("杭州市", LocationUtils.getInstance().getLocations(activity));
        // An empty geocoder answer falls back to the saved city.
        HangzhouGeocoder.found = Collections.emptyList();
        assertEquals("深圳市", LocationUtils.getInstance().getLocationCity(activity));
    }

    @Test
    public void javaScriptInterfacePassesCallsOn() {
        final StringBuilder log = new StringBuilder();
        JavaScriptInterface.JS js = new JavaScriptInterface.JS() {
            public void PlayVideo(String url) { log.append("play:").append(url).append(';'); }
            // titleId + 1 in the log shows the value arrived as an int: "4" is logged as 5.
            public void PlayVideoDialog(String url, int titleId) { log.append("dialog:").append(url).append(titleId + 1).append(';'); }
            public void InsertAdvertising() { log.append("insert;"); }
            public void OpenQQ() { log.append("qq;"); }
            public void OpenBottomBanner() { log.append("open;"); }
            public void CloseBottomBanner() { log.append("close;"); }
        };
        // Both bridges get the same calls, one wrapping js and one wrapping null; the single log
        // line shows each call forwarded once, the null bridge throwing nothing, and
        // PlayVideoDialog with an empty title id forwarding nothing.
        for (JavaScriptInterface bridge : new JavaScriptInterface[]{new JavaScriptInterface(app, js), new JavaScriptInterface(app, null)}) {
            bridge.PlayVideo("v.mp4");
            bridge.PlayVideoDialog("d.mp4", "4");
            bridge.PlayVideoDialog("e.mp4", "");
            bridge.InsertAdvertising();
            bridge.OpenQQ();
            bridge.OpenBottomBanner();
            bridge.CloseBottomBanner();
        }
        assertEquals("play:v.mp4;dialog:d.mp45;insert;qq;open;close;", log.toString());
    }

    @Test
    public void navigationModelEqualsByNames() {
        // Equality compares entry names only, so different URLs still match, while a longer list
        // does not.
        assertTrue(nav("淘宝", "http://a").equals(nav("淘宝", "http://b")));
        assertFalse(nav("淘宝", "u").equals(nav("京东", "u")));
        assertFalse(nav("淘宝", "u").equals(nav("淘宝", "u", "京东", "u")));
    }

    /**
     * Arguments come in name, url pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static NavigationModel nav(String... nameUrl) {
        List<NavigationModel.BrowserNv> list = new ArrayList<>();
        for (int i = 0; i < nameUrl.length; i += 2) {
            NavigationModel.BrowserNv nv = new NavigationModel.BrowserNv();
            nv.setName(nameUrl[i]);
            nv.setUrl(nameUrl[i + 1]);
            list.add(nv);
        }
        NavigationModel model = new NavigationModel();
        model.setBrowserNvs(list);
        return model;
    }

    @Test
    public void sharedPreferencesUtilByType() {
        SharedPreferencesUtil spu = new SharedPreferencesUtil(app);
        Map<String, Object> values = new HashMap<>();
        values.put("s", "v");
        values.put("i", 3);
        values.put("b", true);
        values.put("l", 5L);
        values.put("n", null);
        values.put("d", 1.5);
        // Values are written by type into the BuffLuckyDraw preferences: a null reads back as ""
        // and a Double is not stored at all.
        spu.add(values);
        assertEquals("v", spu.get("s"));
        assertEquals(3, spu.getInt("i", 0));
        assertTrue(spu.getBoolean("b", false));
        assertEquals(5L, spu.getLong("l", 0));
        assertEquals("", spu.get("n"));
        assertFalse(app.getSharedPreferences("BuffLuckyDraw", Context.MODE_PRIVATE).contains("d"));
        spu.delete("s");
        // After delete the key reads back as "", the same as a missing key.
        assertEquals("", spu.get("s"));
    }

    @Test
    public void utilsSignAndAgent() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        Map<String, String> reordered = new LinkedHashMap<>();
        reordered.put("sign", "old");
        reordered.put("a", "1");
        reordered.put("b", "2");
        // Expected signature: keys sorted, joined as key=value with "&", "&key=" plus
        // BuffConfig.key appended, then MD5 as 32 lowercase hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("a=1&b=2&key=" + BuffConfig.key).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), Utils.getmap(params));
        // The map holding a "sign" entry in another order signs the same, so getmap sorts keys and
        // leaves "sign" out.
        assertEquals(Utils.getmap(params), Utils.getmap(reordered));
        assertEquals("cyvetro", Utils.getAgent(app));
    }

    @Test
    public void bitmapUtilSavesAndReadsBack() {
        String dir = app.getFilesDir() + "/icon/";
        // The bitmap is saved under the given file name in dir and read back by full path with its
        // 16 by 8 size intact.
        BitmapUtil.saveBitmap(app, "a.com.png", Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888), dir);
        Bitmap read = BitmapUtil.readBitmap(app, dir + "a.com.png");
        assertEquals(16, read.getWidth());
        assertEquals(8, read.getHeight());
    }
}
