/*
 * Checks CommentSubmitActivity's minimum feedback length and that accepted text reaches the
 * FEEDBACK list that Stub exposes.
 */
package com.cyvetro.browser.ui.activity;

import android.widget.EditText;

import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentSubmitActivityTest {

    @Test
    public void shortFeedbackPromptsLongerThanksSendsAndCloses() {
        Stub.start();
        CommentSubmitActivity a = Robolectric.buildActivity(CommentSubmitActivity.class).setup().get();
        EditText comment = a.findViewById(R.id.et_comment);
        // A single character is refused with a prompt, and the screen stays open.
        comment.setText("好");
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("您再多点反馈意见吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Three characters are accepted. The thanks toast and the finish happen at once, before
        // the request is known to have arrived, so the stored feedback is awaited separately.
        comment.setText("很好用");
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("谢谢您的反馈！！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Stub.await(() -> Stub.<List<String>>field("FEEDBACK").contains("很好用"));
    }
}
