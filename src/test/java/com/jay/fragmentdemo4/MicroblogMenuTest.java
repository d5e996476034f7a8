/*
 * Exercises the post menu screens opened from a post's details: collecting, removing a collection,
 * sharing, deleting by the author and reporting. A menu is reached in one of two ways. menu clicks
 * a details screen's menu icon and builds the activity that click started. collectionMenu builds
 * MenuActivity directly with collection extras. deleteFrom passes the menu's result back to the
 * details screen itself, using the shadow's receiveResult.
 */
package com.jay.fragmentdemo4;

import static com.jay.fragmentdemo4.MicroblogDetailTest.open;
import static com.jay.fragmentdemo4.MicroblogDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The post menu (MenuActivity, Menu1Activity) opened from a post's details, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogMenuTest {

    @Before
    public void logIn() {
        logInAs("1", "钓鱼老张");
    }

    /**
     * Some tests log in as user 3 to act as a post's author. The reset runs first so the session
     * is set against fresh data.
     */
    private static void logInAs(String id, String name) {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), id, name, "", "");
    }

    /** Taps the details' menu icon and opens the menu it starts (the reply bar stays closed). */
    private static Activity menu(Activity details, Class<? extends Activity> screen) {
        details.findViewById(R.id.menu).performClick();
        // bottom1 must stay GONE, so the menu click did not also open the reply bar.
        assertEquals(View.GONE, details.findViewById(R.id.bottom1).getVisibility());
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The menu is built from the very intent the details screen started, so it sees the extras
        // details put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens MenuActivity with type 我的收藏 and the checkin id, the extras a collections row would
     * send.
     */
    private static Activity collectionMenu(String post, String checkid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("id", post)
                .putExtra("user_id", "2").putExtra("checkin_type", "鱼博").putExtra("select", "公开").putExtra("s", "公开")
                .putExtra("type", "我的收藏").putExtra("checkid", checkid);
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    /**
     * Counts user 1's checkin rows for this post by scanning all of them; collectOnceThenRefused
     * uses it to show that a second collect adds no copy.
     */
    private static int collections(String post) {
        int n = 0;
        for (java.util.Map<String, String> c : TestServer.server().db.where("checkin", "checkin_fromuserid", "1")) {
            if (c.get("checkin_infoid").equals(post)) n++;
        }
        return n;
    }

    /** Confirms the delete dialog and hands the menu's result back to the details screen. */
    private static void deleteFrom(Activity details, Activity menu) {
        // Here the delete button is visible. In reportSendsAReason it is hidden.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.delect).getVisibility());
        menu.findViewById(R.id.delect).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", text(confirm.getWindow().getDecorView(), R.id.message));
        // Confirming finishes the menu at once. The tests that delete then wait for the server row
        // to disappear.
        confirm.findViewById(R.id.positiveButton).performClick();
        assertTrue(menu.isFinishing());
        // Finds the request the details screen made with startActivityForResult and replays the
        // menu's result code and intent to it; details must then finish as well.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertTrue(details.isFinishing());
    }

    @Test
    public void collectOnceThenRefused() {
        Activity first = menu(open(FishMicroblogDetailsActivity.class, "2", "1", "1"), MenuActivity.class);
        first.findViewById(R.id.collect).performClick();
        // The first collect shows the success toast, closes the menu and leaves exactly one
        // checkin row.
        TestServer.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(first.isFinishing());
        assertEquals(1, collections("2"));

        Activity again = menu(open(FishMicroblogDetailsActivity.class, "2", "1", "1"), MenuActivity.class);
        again.findViewById(R.id.collect).performClick();
        // A second collect of the same post is refused with a toast. It still closes the menu, and
        // the count stays at one.
        TestServer.waitFor(() -> "你已经收藏该鱼博".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isFinishing());
        assertEquals(1, collections("2"));
    }

    @Test
    public void takenOutOfMyCollectionsAndNotCollectedOnOpen() {
        Activity menu = collectionMenu("1", "1");
        // Checkin 1 holds user 1's collection of post 1. The menu asks the server first and
        // relabels the button once it learns the post is collected.
        TestServer.waitFor(() -> text(menu, R.id.collect).equals("取消收藏"));
        menu.findViewById(R.id.collect).performClick();
        TestServer.waitFor(menu::isFinishing);
        // Removing the collection returns type "0" in the result intent and deletes checkin row 1.
        assertEquals("0", shadowOf(menu).getResultIntent().getStringExtra("type"));
        assertNull(TestServer.server().db.byId("checkin", "1"));

        Activity reopened = collectionMenu("1", "1");
        // When reopened, the menu learns the post is no longer collected and stays open.
        TestServer.waitFor(() -> text(reopened, R.id.collect).equals("收藏"));
        assertFalse(reopened.isFinishing());
        assertEquals(0, collections("1"));
    }

    @Test
    public void collectStateAnswerWithoutObjectIsAFailure() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MenuActivity.class, Menu1Activity.class)) {
            // On both menu screens a literal "null" reply to the state query counts as a failure,
            // and the menu stays open. The toast is reset so the next pass of the loop waits for
            // its own toast.
            TestServer.once("checkin/showstateuserid", req -> "null");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("user_id", "2")
                    .putExtra("checkin_type", "鱼博").putExtra("type", "我的收藏").putExtra("checkid", "1");
            Activity menu = Robolectric.buildActivity(screen, intent).setup().get();
            TestServer.waitFor(() -> "收藏失败！".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            assertFalse(menu.isFinishing());
        }
    }

    @Test
    public void shareHandsTitleAndLinkToTheShareSheet() {
        Activity menu = menu(open(FishMicroblogDetailsActivity.class, "1", "2", "2"), MenuActivity.class);
        menu.findViewById(R.id.share).performClick();
        // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("水库夜钓记", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the title, a space, then ConstantUtil.Community_info followed by "?id=" and
        // the post id.
        assertEquals("水库夜钓记 " + ConstantUtil.Community_info + "?id=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void authorDeletesAndTheListIsRefreshed() {
        Activity details = open(FishMicroblogDetailsActivity.class, "2", "1", "1");
        // isRefresh is cleared first so the assertion below shows that the delete set it.
        FishMicroblogActivity.isRefresh = false;
        deleteFrom(details, menu(details, MenuActivity.class));
        // The delete request runs after the menu has closed, so the test waits for the server row
        // to go.
        TestServer.waitFor(() -> TestServer.server().db.byId("weibo", "2") == null);
        assertTrue(FishMicroblogActivity.isRefresh);
    }

    @Test
    public void hkAuthorDeletesAndTheHkListIsRefreshed() {
        logInAs("3", "清水湾钓场");
        Activity details = open(FishMicroblog1DetailsActivity.class, "1", "3", "1");
        FishMicroblog1Activity.isRefresh = false;
        Activity menu = menu(details, Menu1Activity.class);
        // When the author opens the HK menu, both collect and report are hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.collect).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.jubao).getVisibility());
        deleteFrom(details, menu);
        TestServer.waitFor(() -> TestServer.server().db.byId("hkweibo", "1") == null);
        assertTrue(FishMicroblog1Activity.isRefresh);
    }

    @Test
    public void reportSendsAReason() {
        Activity menu = menu(open(FishMicroblogDetailsActivity.class, "3", "3", "0"), MenuActivity.class);
        // For this post the delete button is hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.delect).getVisibility());
        menu.findViewById(R.id.jubao).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("id"));
        Activity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        report.findViewById(R.id.btn_send).performClick();
        // An empty reason is rejected with this toast.
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.report_text)).setText("虚假广告");
        report.findViewById(R.id.btn_send).performClick();
        // After a reason is typed, the screen finishes once the server has stored the reason in
        // the post's weibo_back field.
        TestServer.waitFor(report::isFinishing);
        assertEquals("虚假广告", TestServer.server().db.byId("weibo", "3").get("weibo_back"));
    }
}
