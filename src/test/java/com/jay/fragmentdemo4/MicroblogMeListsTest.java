/*
 * Checks the logged-in user's own lists: posts they liked, their collections (posts and questions
 * in two lists), posts they commented on, and the message hub, which opens one shared list screen
 * for each category. Rows are read with the titles and text helpers from the other test classes,
 * and taps are checked through the intent each screen starts. refreshFails is also used by the
 * profile tests: it fires a screen's refresh while the reload request fails, then waits until that
 * request was made and the latest dialog is closed.
 */
package com.jay.fragmentdemo4;

import static com.jay.fragmentdemo4.MicroblogDetailTest.text;
import static com.jay.fragmentdemo4.MicroblogListTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** My likes, collections, comments and messages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogMeListsTest {

    @Before
    public void logIn() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    private static Intent tap(Activity page, ListView list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    /** Pulls the page to refresh, with the reload's request failing: the spinner closes again. */
    static void refreshFails(Activity page, String route) {
        // A one-slot array lets the lambda record that the route was hit. Without this flag the
        // wait could end before the refresh has sent its request.
        boolean[] asked = new boolean[1];
        TestServer.once(route, req -> { asked[0] = true; throw new IOException("down"); });
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        // Advances the main looper by two seconds of virtual time so that delayed work posted by
        // the refresh runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> asked[0] && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myLikesAreListedAndTakingOneBackRemovesItsRow() {
        Activity page = Robolectric.buildActivity(MeThumbUpActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        assertEquals("水库夜钓记", titles(list, null));
        assertEquals("1", tap(page, list, 0).getStringExtra("id"));
        // Clicking the like area of a post that is already liked takes the like back.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_support).performClick();
        TestServer.waitFor(() -> "取消点赞！".equals(ShadowToast.getTextOfLatestToast()));
        // The row is gone from the list and the server keeps no messageup row from user 1.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, TestServer.server().db.where("messageup", "messageup_fromuserid", "1").size());
    }

    @Test
    public void aLikedPostWithoutItsAuthorsIdOpensNoProfile() {
        // The author id of post 1, the liked row, is cleared before the screen loads.
        TestServer.server().db.set("weibo", "1", "weibo_userid", null);
        Activity page = Robolectric.buildActivity(MeThumbUpActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        assertEquals("水库夜钓记", titles(list, null));
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_head).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void myCollectionsListPostsAndQuestions() {
        // Adds a collected question: a know row and a checkin of type 鱼知道 that points to it.
        // insert returns the new row's id, which is later checked as that row's checkid.
        Map<String, String> question = new LinkedHashMap<>();
        question.put("know_userid", "2");
        question.put("know_text", "路亚用什么线？");
        question.put("know_time", "2016-05-06 08:00:00");
        String know = TestServer.server().db.insert("know", question);
        Map<String, String> collected = new LinkedHashMap<>();
        collected.put("checkin_infoid", know);
        collected.put("checkin_fromuserid", "1");
        collected.put("checkin_type", "鱼知道");
        String checkid = TestServer.server().db.insert("checkin", collected);
        TestServer.server().db.delete("weibo", "1");  // the first collected post is gone: its entry is skipped

        Activity page = Robolectric.buildActivity(MeCollectActivity.class).setup().get();
        ListView posts = page.findViewById(R.id.lv_mlistView), questions = page.findViewById(R.id.lv_knlistView);
        // Only the collected post that still exists is listed.
        assertEquals("清水湾钓场开塘", titles(posts, null));
        Intent post = tap(page, posts, 0);
        assertEquals("3", post.getStringExtra("id"));
        // The tap sends the collection's checkin id along with the post id, and type carries the
        // collections screen's label.
        assertEquals("2", post.getStringExtra("checkid"));
        assertEquals("我的收藏", post.getStringExtra("type"));
        assertEquals("路亚用什么线？", text(questions.getAdapter().getView(0, null, questions), R.id.know_text));
        // The question row carries its own checkin id, the one insert returned.
        assertEquals(checkid, tap(page, questions, 0).getStringExtra("checkid"));
        refreshFails(page, "checkin/tolistinfo");
    }

    @Test
    public void myCommentsListThePostsICommentedOn() {
        Activity page = Robolectric.buildActivity(MeCommentActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        assertEquals("水库夜钓记", titles(list, null));
        // The recore counter of this post shows 2.
        assertEquals("2", text(list.getAdapter().getView(0, null, list), R.id.recore));
        Intent open = tap(page, list, 0);
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("2", open.getStringExtra("user_id"));
        // The refresh fails with a toast, and the row loaded before still opens post 1.
        refreshFails(page, "messagere/listweibobytouserid");
        assertEquals("网络不可链接！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", tap(page, list, 0).getStringExtra("id")); // the row still shown
    }

    @Test
    public void messagesOpenWhatOthersDidToMyPosts() {
        Activity hub = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        // Each hub row opens MeMessageAllActivity, and the name extra chooses which list it shows:
        // comments give two rows, likes give one.
        assertEquals("周末路亚小记,水库夜钓记", titles(messages(hub, R.id.ll_me_pinglun, "评论"), null));
        assertEquals("周末路亚小记", titles(messages(hub, R.id.ll_me_dianzan, "被赞"), null));
        // The answers category is checked only through its intent and title bar; its list is not
        // read.
        messages(hub, R.id.ll_me_huida, "回答");
    }

    /**
     * Clicks a hub row and checks the name on the started intent. It then builds the target screen
     * from that same intent so the screen gets the hub's extras, and checks that the title bar
     * shows that name.
     */
    private static ListView messages(Activity hub, int row, String name) {
        hub.findViewById(row).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(name, intent.getStringExtra("name"));
        Activity page = Robolectric.buildActivity(MeMessageAllActivity.class, intent).setup().get();
        assertEquals(name, text(page, R.id.txt_topbar));
        return page.findViewById(R.id.lv_mlistView);
    }
}
