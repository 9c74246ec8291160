/*
 * Exercises CollectionAndHistoryActivity's two tabs, first with no stored data and then after
 * WebActivity has written this month's history record and one collected page. A hand-written file
 * for an older month goes only into the record folder, so history shows two month groups, newest
 * first, while collection shows one. The helpers click a view and read back the fragment or the
 * text of a row; expand opens a month group and checks that its list became visible. Tapping a row
 * starts WebActivity with that row's url and finishes the list screen.
 */
package com.cyvetro.browser.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.WebConfig;
import com.cyvetro.browser.tool.BitmapUtil;
import com.cyvetro.browser.tool.FileTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionAndHistoryActivityTest {

    /**
     * Idles the main looper after the click so the fragment transaction is committed before
     * findFragmentById reads the container.
     */
    private static Fragment tab(CollectionAndHistoryActivity a, int tabId) {
        a.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the month group: its header is the first ll_bg. */
    private static ViewGroup expand(View group) {
        group.findViewById(R.id.ll_bg).performClick();
        // The group's rows live in collection_and_history_list; the header click must make that
        // list visible.
        ViewGroup rows = group.findViewById(R.id.collection_and_history_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        return rows;
    }

    @Test
    public void tabsListRecordedMonthsAndCollectedPages() {
        // Built before any record or collection file exists, so both tabs must show their empty
        // state.
        CollectionAndHistoryActivity empty = Robolectric.buildActivity(CollectionAndHistoryActivity.class).setup().get();
        Fragment shown = tab(empty, R.id.ll_bg_collection);
        assertEquals(CollectionAndHistoryActivity.COLLECTION, shown.getTag());
        assertEquals("暂无收藏记录", text(shown.getView(), R.id.bf_tv_describe));
        // The history tab is tapped twice; the second tap must still resolve to the HISTORY
        // fragment, with its no-data layout visible and its empty message set.
        assertEquals(CollectionAndHistoryActivity.HISTORY, tab(empty, R.id.ll_bg_history).getTag());
        shown = tab(empty, R.id.ll_bg_history);
        assertEquals(CollectionAndHistoryActivity.HISTORY, shown.getTag());
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.bf_layout_no_data).getVisibility());
        assertEquals("暂无历史记录", text(shown.getView(), R.id.bf_tv_describe));

        // browse a page and collect it; an older month's record file beside it
        WebActivity web = WebActivityTest.open("http://hist.example/new");
        // the collect button reads icon/baidu.png; Robolectric's BitmapFactory throws where Android gives null
        BitmapUtil.saveBitmap(web, "baidu.png", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), WebConfig.WebIcon);
        // loadResource makes WebActivity record the page and returns the monthly file it writes
        // to.
        final File record = WebActivityTest.loadResource(web);
        web.findViewById(R.id.ll_web_collect).performClick();
        // The collected copy uses the same monthly file name, inside WebConfig.WebCollection.
        final File collected = new File(WebConfig.WebCollection, record.getName());
        // Both files must hold exactly one entry before the list screens read them; records splits
        // on '&', so one trailing '&' counts as one entry.
        Stub.await(() -> WebActivityTest.records(record).length == 1 && WebActivityTest.records(collected).length == 1);
        // The line follows the same JSON-then-'&' layout the browser writes, and is placed only in
        // WebRecord, so it can appear under history but not under collection.
        FileTool.WriteFile(WebConfig.WebRecord, "2020-01.txt", "{\"Url\":\"http://hist.example/old\",\"Title\":\"旧\",\"DomainName\":\"hist.example\",\"Time\":1579000000000}&");
        // A group's label is the file name without .txt, in yyyy-MM form.
        String month = record.getName().replace(".txt", "");

        // A fresh activity rereads the files; the container is read without any tab click, so this
        // first list is the collection tab.
        CollectionAndHistoryActivity a = Robolectric.buildActivity(CollectionAndHistoryActivity.class).setup().get();
        ViewGroup list = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.ll_list);
        assertEquals(1, list.getChildCount());
        assertEquals(month, text(list.getChildAt(0), R.id.tv_date));
        assertEquals("http://hist.example/new", text(expand(list.getChildAt(0)).getChildAt(0), R.id.tv_web_url));

        list = tab(a, R.id.ll_bg_history).getView().findViewById(R.id.ll_list);
        // History lists the current month first and the older 2020-01 file second.
        assertEquals(2, list.getChildCount());
        assertEquals(month, text(list.getChildAt(0), R.id.tv_date));
        assertEquals("2020-01", text(list.getChildAt(1), R.id.tv_date));
        ViewGroup rows = expand(list.getChildAt(0));
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("http://hist.example/new", text(row, R.id.tv_web_url));
        // The row's icon background must be a bitmap, taken from the favicon saved when the page
        // was recorded.
        assertTrue(row.findViewById(R.id.iv_web_icon).getBackground() instanceof BitmapDrawable);
        // A second click on the same header collapses the group again.
        list.getChildAt(0).findViewById(R.id.ll_bg).performClick();
        assertEquals(View.GONE, rows.getVisibility());

        // Clicking the row's own ll_bg starts WebActivity with that row's url, and the list screen
        // finishes.
        row.findViewById(R.id.ll_bg).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://hist.example/new", open.getStringExtra("url"));
        assertTrue(a.isFinishing());
    }
}
