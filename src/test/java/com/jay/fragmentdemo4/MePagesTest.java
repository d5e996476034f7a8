/*
 * Checks three small screens under Robolectric against TestServer: sending feedback, closing the
 * about page, and listing system messages. Each test resets the server and logs in user 1; the
 * no-data test switches to user 2, for whom the list loads empty. Results are read from the
 * message table, from row views that the list adapter inflates, or from the message view of the
 * latest dialog.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Feedback, about and system messages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    @Before
    public void logIn() {
        // Reset first so each test sees only the seeded rows and its own inserts.
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsStoredWithTheUsersId() {
        // The send button has the id btn_exit.
        Activity page = Robolectric.buildActivity(MeSetingFeedBackActivity.class).setup().get();
        page.findViewById(R.id.btn_exit).performClick();
        // With the text empty, the tap only shows a toast and the page stays open.
        assertEquals("请输入反馈意见！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.message_text)).setText("希望增加夜钓的钓场");
        page.findViewById(R.id.btn_exit).performClick();
        // The send completes asynchronously; the page finishes after the server answers.
        TestServer.waitFor(page::isFinishing);
        // Exactly one row is stored for user 1, with message_state "1".
        List<Map<String, String>> stored = TestServer.server().db.where("message", "message_userid", "1");
        assertEquals(1, stored.size());
        assertEquals("希望增加夜钓的钓场", stored.get(0).get("message_text"));
        assertEquals("1", stored.get(0).get("message_state"));
    }

    @Test
    public void aboutOpensAndBackCloses() {
        Activity page = Robolectric.buildActivity(MeSetingAboutActivity.class).setup().get();
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void systemMessagesAreListed() {
        Activity page = Robolectric.buildActivity(MeMessageSystemActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        // The adapter is set only once the answer arrives, so a null adapter means still loading.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row to read.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("系统通知", text(first, R.id.sysinfo_name));
        assertEquals("2016-05-01 09:30:00", text(first, R.id.sysinfo_time));
        assertEquals("您的钓场信息已通过审核", text(first, R.id.sysinfo_text));
        assertEquals("水蓝小助手", text(list.getAdapter().getView(1, null, list), R.id.sysinfo_name));

        // an answer without the array, such as an error object, shows no data
        TestServer.once("sysinfo/indexall", req -> "{\"state\":\"0\"}");
        Robolectric.buildActivity(MeMessageSystemActivity.class).setup();
        // Waits until the no-data dialog has been built with its message view.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("暂无数据", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void noSystemMessagesShowsTheNoDataDialog() {
        // Switching the session to user 2 before opening makes the list load with no entries.
        Session.set(RuntimeEnvironment.getApplication(), "2", "小鱼儿", "13800000002", "");
        Activity page = Robolectric.buildActivity(MeMessageSystemActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("暂无数据", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // With no data, the list keeps no adapter at all.
        assertEquals(null, ((ListView) page.findViewById(R.id.lv_mlistView)).getAdapter());
    }
}
