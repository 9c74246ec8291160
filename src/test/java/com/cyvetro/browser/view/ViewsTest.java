/*
 * Robolectric unit tests of custom views used outside any screen. MineButtonLineManager splits
 * views into rows of a given width and reports the value of a tapped slot, and both news adapters
 * bind a row whose image count is neither 0, 1 nor 3. RadioViewManager keeps one item checked.
 */
package com.cyvetro.browser.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetro.browser.R;
import com.cyvetro.browser.data.NewsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void mineButtonLinesCutViewsIntoRowsAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> taps = new ArrayList<>();
        MineButtonLineManager.MBLMListener listener = new MineButtonLineManager.MBLMListener() {
            public void callback(int i) { taps.add(i); }
            public void callback(String s) { }
        };
        View[] views = new View[7];
        int[] values = new int[7];
        for (int i = 0; i < 7; i++) {
            views[i] = new TextView(activity);
            values[i] = 10 + i;
        }
        MineButtonLineManager manager = new MineButtonLineManager(activity);
        // Six values for seven views: ShowView returns false and adds no rows.
        assertFalse(manager.ShowView(activity, views, new int[6], 3, listener));
        assertTrue(manager.getLineList().isEmpty());

        // Seven views in rows of 3 give ceil(7/3) = 3 rows, each added under R.id.ll.
        assertTrue(manager.ShowView(activity, views, values, 3, listener));
        assertEquals(3, manager.getLineList().size());
        assertEquals(3, ((ViewGroup) manager.findViewById(R.id.ll)).getChildCount());
        MineButtonLine second = manager.getLineList().get(1);
        // Row 1 holds views 3 to 5, and rl2 is its second slot, so it holds views[4]; the fourth
        // slot is hidden because the width is 3.
        assertSame(views[4], ((ViewGroup) second.findViewById(R.id.rl2)).getChildAt(0));
        assertEquals(View.GONE, second.findViewById(R.id.rl4).getVisibility());
        // The slot reports values[4], which is 14.
        second.findViewById(R.id.rl2).performClick();
        MineButtonLine last = manager.getLineList().get(2);
        // The last row holds only views[6]; its empty second slot reports 0 when tapped, which
        // gives the list [14, 0].
        assertSame(views[6], ((ViewGroup) last.findViewById(R.id.rl1)).getChildAt(0));
        assertEquals(0, ((ViewGroup) last.findViewById(R.id.rl2)).getChildCount());
        last.findViewById(R.id.rl2).performClick();
        assertEquals("[14, 0]", taps.toString());

        // an exact multiple of the row width, or none: no empty row after them
        MineButtonLineManager full = new MineButtonLineManager(activity);
        // Two views in rows of 2 fill exactly one row.
        assertTrue(full.ShowView(activity, new View[]{new TextView(activity), new TextView(activity)}, new int[2], 2, listener));
        assertEquals(1, full.getLineList().size());
        // An empty call, here the overload with String values, still returns true and leaves the
        // count at 1.
        assertTrue(full.ShowView(activity, new View[0], new String[0], 2, listener));
        assertEquals(1, full.getLineList().size());
    }

    @Test
    public void newsAdaptersBindRowsWithAnyImageCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsData news = new NewsData();
        news.setTitle("两张图的新闻");
        // Two images, a count with no layout of its own among the 0, 1 and 3 cases.
        news.setImageUrlList(new String[]{"http://img.example/1.png", "http://img.example/2.png"});
        List<NewsData> list = Collections.singletonList(news);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // Each adapter gets null as its third argument, and both must still bind the title.
        for (RecyclerView.Adapter<NewsView> adapter : Arrays.asList(new MyXRecycleAdapter(activity, list, null), new NavAdapter(activity, list, null))) {
            NewsView holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, 0);
            assertEquals("两张图的新闻", ((TextView) holder.itemView.findViewById(R.id.tv_news_title)).getText().toString());
        }
    }

    /**
     * Only records the last check state that the manager set.
     */
    static class Choice implements RadioViewManager.RadioView {
        boolean checked;

        public void CheckYes() { checked = true; }
        public void CheckNo() { checked = false; }
    }

    @Test
    public void radioViewManagerKeepsOneChecked() {
        final List<RadioViewManager.RadioView> calls = new ArrayList<>();
        RadioViewManager manager = new RadioViewManager(new RadioViewManager.CheckListener() {
            public void callback(RadioViewManager.RadioView radioview) { calls.add(radioview); }
        });
        Choice a = new Choice(), b = new Choice(), c = new Choice();
        manager.putPayButtonView(a);
        manager.putPayButtonView(b);
        manager.putPayButtonView(c);
        // c is checked directly, behind the manager's back; CheckChange(a) must still uncheck it.
        c.checked = true;
        manager.CheckChange(a);
        // A second CheckChange on the item that is already selected leaves the state as it is and
        // does not call the listener again: there are only 2 calls, for a and b.
        manager.CheckChange(a);
        assertTrue(a.checked && !c.checked);
        manager.CheckChange(b);
        assertTrue(b.checked && !a.checked && !c.checked);
        assertEquals(2, calls.size());
        assertSame(b, calls.get(1));
    }
}
