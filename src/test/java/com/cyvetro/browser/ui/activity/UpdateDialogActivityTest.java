/*
 * Walks UpdateDialogActivity through four openings with the same notes and version extras. First
 * it is dismissed, then a download is tried from a url that Stub has nothing at, then a full
 * download ends in an install intent, and last it is reopened once the APK exists. While
 * downloading, the progress layout replaces the button row; on failure the buttons come back with
 * a toast. The finished file is GX2.apk in the app's files directory, so the last opening depends
 * on the download before it.
 */
package com.cyvetro.browser.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    private static final String APK = "http://browserapi.example/browse/static/browser-1.1.0.apk";

    /** Opened with the extras MainActivity passes for the stand-in's version answer. */
    private static UpdateDialogActivity open(String downurl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDialogActivity.class)
                .putStringArrayListExtra("about", new ArrayList<>(Arrays.asList("全新首页导航", "修复已知问题")))
                .putExtra("version", "1.1.0").putExtra("code", 2)
                .putExtra("downurl", downurl)
                .putExtra("UpdateIfForce", 0);
        return Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
    }

    private static String text(UpdateDialogActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The install intent views the downloaded file through the app's FileProvider with the APK
     * mime type; the content uri points at GX2.apk under files.
     */
    private static void assertInstall(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.cyvetro.browser.fileprovider/files/GX2.apk", install.getData().toString());
    }

    @Test
    public void notesLaterDownloadWithProgressThenInstall() {
        Stub.start();
        UpdateDialogActivity later = open(APK);
        RecyclerView notes = later.findViewById(R.id.rv_update_content);
        assertEquals(View.VISIBLE, notes.getVisibility());
        // One note row per entry in the about list, so two here.
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("以后再说", text(later, R.id.bt_no_update));
        // With no APK yet, the left button just dismisses the dialog.
        later.findViewById(R.id.bt_no_update).performClick();
        assertTrue(later.isFinishing());

        // a failed download gives the buttons back, with a message
        final UpdateDialogActivity failed = open("http://browserapi.example/browse/static/missing.apk");
        failed.findViewById(R.id.bt_yes_update).performClick();
        // The button row coming back is the sign of failure, so it is awaited; the progress layout
        // is hidden again and a toast reports the failure.
        Stub.await(() -> failed.findViewById(R.id.ll_button_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.ll_myprogressba_bg).getVisibility());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        final UpdateDialogActivity a = open(APK);
        a.findViewById(R.id.bt_yes_update).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_myprogressba_bg).getVisibility());
        // The click swaps the buttons for the progress layout straight away, before any data has
        // arrived.
        assertEquals(View.GONE, a.findViewById(R.id.ll_button_bg).getVisibility());
        // Uses peek, not get, so the install intent stays queued for assertInstall below.
        Stub.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Progress text has one decimal place, and the bar ends at its maximum of 100.
        assertEquals("100.0%", text(a, R.id.tv_progress));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.pb_download)).getProgress());
        assertInstall(shadowOf(a).getNextStartedActivity());
        // The saved file must hold the full 20 * 1024 = 20480 bytes.
        assertEquals(20 * 1024, new File(a.getFilesDir(), "GX2.apk").length());
        // After a download the left button offers a fresh download, and the activity stays open
        // behind the installer.
        assertEquals("重新下载", text(a, R.id.bt_no_update));
        assertFalse(a.isFinishing());

        // the APK is there now
        UpdateDialogActivity again = open(APK);
        // Reopening finds GX2.apk, so both buttons already show their labels for an existing file.
        assertEquals("重新下载", text(again, R.id.bt_no_update));
        assertEquals("立即安装", text(again, R.id.bt_yes_update));
        // Install goes straight to the install intent, with no download and no progress layout.
        again.findViewById(R.id.bt_yes_update).performClick();
        assertInstall(shadowOf(again).getNextStartedActivity());
        assertEquals(View.GONE, again.findViewById(R.id.ll_myprogressba_bg).getVisibility());
    }
}
