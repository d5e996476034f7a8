/*
 * Drives the two microblog list screens through Robolectric and checks the row titles after the
 * first load, after tab switches and after searches, the intent a row tap starts, how a failed
 * request leaves the list, and the HTML on the video page. The titles helper does most of the
 * work: it runs a UI action, waits with TestServer.waitFor until the ListView holds a different
 * adapter from before, then joins the weibo_name text of each row. JUnit runs logIn before each
 * test, so every test starts from reset server data with user id "1" in the Session.
 */
package com.jay.fragmentdemo4;

import static com.jay.fragmentdemo4.MicroblogDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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

/** The leisure and HK microblog lists: tabs, search and opening a post, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogListTest {

    @Before
    public void logIn() {
        // Reset comes before Session.set so that each test reads the same data, whatever an
        // earlier test changed.
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    /** Runs the action (none: the first load), waits for the list's next adapter and gives the title (or video name) of each row. */
    static String titles(ListView list, Runnable action) {
        // The adapter is captured before the action so the wait needs a new adapter object, not
        // just any adapter. On the first load (null action) before is null, so any non-null
        // adapter ends the wait. A reload that only changed the old adapter in place would not end
        // it.
        ListAdapter before = action == null ? null : list.getAdapter();
        if (action != null) action.run();
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
        StringBuilder out = new StringBuilder();
        // Each row is built with a null convertView, so the text read is what the adapter binds
        // now. Titles are joined with commas and no leading comma, and an adapter with zero rows
        // yields "", which hkTabsSearchAndOpen expects after a search with no match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), R.id.weibo_name));
        }
        return out.toString();
    }

    /**
     * The search is returned as a Runnable so that titles can capture the old adapter before it
     * runs. It fires IME_ACTION_SEARCH on the box, as the keyboard's search key does.
     */
    private static Runnable search(Activity page, String words) {
        return () -> {
            EditText box = page.findViewById(R.id.etSearch);
            box.setText(words);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        };
    }

    /**
     * This is the second way to search: set the text, then click ivDeleteText. The expectations
     * show that this reloads the list filtered by the text.
     */
    private static Runnable searchByIcon(Activity page, String words) {
        return () -> {
            ((EditText) page.findViewById(R.id.etSearch)).setText(words);
            page.findViewById(R.id.ivDeleteText).performClick();
        };
    }

    /**
     * Clicks the row with an id equal to its position, then returns the Intent the activity
     * started, or null if it started none.
     */
    private static Intent tap(Activity page, ListView list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void leisureTabsSearchAndOpen() {
        org.robolectric.android.controller.ActivityController<FishMicroblogActivity> shown =
                Robolectric.buildActivity(FishMicroblogActivity.class).setup();
        Activity page = shown.get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        // The default tab on first load lists four rows in this order.
        assertEquals("清水湾钓场开塘,周末路亚小记,水库夜钓记,老河道", titles(list, null));
        // Row 2 is post id 1, as the tap at the end of this test shows. Its view carries the
        // author, the text, two counters and two image children.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("小鱼儿", text(row, R.id.user_name));
        assertEquals("昨晚在水库守了一夜收获三条大鲤鱼", text(row, R.id.weibo_text));
        assertEquals("2", text(row, R.id.upcore));
        assertEquals("2", text(row, R.id.recore));
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.ll_images)).getChildCount());
        // A search stays on the current tab and narrows it to the matching rows.
        assertEquals("水库夜钓记", titles(list, search(page, "鲤鱼")));

        // Switching to rb_message reloads the list with a smaller set of the same posts.
        assertEquals("清水湾钓场开塘,水库夜钓记", titles(list, () -> page.findViewById(R.id.rb_message).performClick()));
        assertEquals("清水湾钓场开塘", titles(list, search(page, "开塘")));

        assertEquals("开塘放鱼视频,路亚抛投教学", titles(list, () -> page.findViewById(R.id.rb_movie).performClick()));
        assertEquals("路亚抛投教学", titles(list, searchByIcon(page, "路亚")));
        // A video row opens WebViewActivity with the video's id and name, not the details screen.
        Intent video = tap(page, list, 0);
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", video.getStringExtra("id"));
        assertEquals("路亚抛投教学", video.getStringExtra("name"));
        FishMicroblogActivity.isRefresh = true; // as a new post does: back on the list, the video tab reloads
        // With isRefresh set, a full pause-to-resume cycle reloads the tab on screen, and the
        // earlier search still filters it: only the one match comes back.
        assertEquals("路亚抛投教学", titles(list, () -> shown.pause().stop().restart().start().resume()));

        // The titles are ignored here; the call only waits for the channel tab's reload to finish
        // before the tap.
        titles(list, () -> page.findViewById(R.id.rb_channel).performClick());
        // The post's id, title and author user_id travel to the details screen as extras.
        Intent post = tap(page, list, 2);
        assertEquals(FishMicroblogDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("id"));
        assertEquals("水库夜钓记", post.getStringExtra("name"));
        assertEquals("2", post.getStringExtra("user_id"));
    }

    @Test
    public void hkTabsSearchAndOpen() {
        org.robolectric.android.controller.ActivityController<FishMicroblog1Activity> shown =
                Robolectric.buildActivity(FishMicroblog1Activity.class).setup();
        Activity page = shown.get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        assertEquals("黑坑新手求教,黑坑周赛战报", titles(list, null));
        assertEquals("黑坑新手求教", titles(list, search(page, "新手")));
        assertEquals("黑坑周赛战报", titles(list, () -> page.findViewById(R.id.rb_message).performClick()));
        // On rb_message a search with no match gives an empty list, not the old rows.
        assertEquals("", titles(list, searchByIcon(page, "新手")));
        // The video tab lists the same two videos on this screen as on the leisure screen.
        assertEquals("开塘放鱼视频,路亚抛投教学", titles(list, () -> page.findViewById(R.id.rb_movie).performClick()));
        FishMicroblog1Activity.isRefresh = true;
        assertEquals("开塘放鱼视频,路亚抛投教学", titles(list, () -> shown.pause().stop().restart().start().resume()));

        titles(list, () -> page.findViewById(R.id.rb_channel).performClick());
        // Position 1 on the HK channel list is post 1, written by user 3.
        Intent post = tap(page, list, 1);
        assertEquals(FishMicroblog1DetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("id"));
        assertEquals("3", post.getStringExtra("user_id"));
    }

    /** Runs the action, whose request the stand-in fails, and waits until the spinner it showed is gone. */
    private static void failed(String route, Runnable action) {
        // The failing handler is installed before the action, so the request the action sends is
        // the one that fails.
        TestServer.once(route, req -> { throw new java.io.IOException("down"); });
        action.run();
        // The latest dialog is taken right after the action, on the expectation that the action
        // opened a spinner at once. The wait then ends only when that same dialog is dismissed,
        // which shows the failure path closes it.
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !spinner.isShowing());
    }

    @Test
    public void failedReloadsCloseTheSpinnerAndTheRowsShownStillOpen() {
        Activity hk = Robolectric.buildActivity(FishMicroblog1Activity.class).setup().get();
        ListView list = hk.findViewById(R.id.lv_mlistView);
        titles(list, null);
        // The search fails, but the old rows stay: position 1 still opens post 1.
        failed("hkweibo/indexall", search(hk, "新手"));
        assertEquals("1", tap(hk, list, 1).getStringExtra("id"));
        // A failed switch to the video tab also keeps the HK rows, so the next tap still opens HK
        // details rather than a video.
        failed("wbridio/indexall", () -> hk.findViewById(R.id.rb_movie).performClick());
        assertEquals(FishMicroblog1DetailsActivity.class.getName(), tap(hk, list, 1).getComponent().getClassName());

        Activity leisure = Robolectric.buildActivity(FishMicroblogActivity.class).setup().get();
        ListView rows = leisure.findViewById(R.id.lv_mlistView);
        titles(rows, null);
        failed("weibo/indexall", search(leisure, "鲤鱼"));
        // On the leisure screen the failure is reported with this toast.
        assertEquals("网络不可链接！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", tap(leisure, rows, 2).getStringExtra("id"));
    }

    @Test
    public void anHkPostWithoutItsAuthorsIdOpensNoProfile() {
        // The author id of HK post 1 is cleared before the screen loads. That post is row 1, as
        // hkTabsSearchAndOpen shows.
        TestServer.server().db.set("hkweibo", "1", "weibo_userid", null);
        Activity page = Robolectric.buildActivity(FishMicroblog1Activity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        assertEquals("黑坑新手求教,黑坑周赛战报", titles(list, null));
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_head).performClick();
        // Clicking that row's avatar starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void videoPostShowsItsHtml() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("id", "1").putExtra("name", "开塘放鱼视频").putExtra("user_id", "3");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("开塘放鱼视频", ((TextView) page.findViewById(R.id.txt_topbar)).getText().toString());
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The HTML arrives after an async fetch, so the test waits until the WebView shadow has
        // recorded some loaded data before checking it.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertEquals("<p>开塘放鱼</p>", shadowOf(web).getLastLoadData().data);
    }
}
