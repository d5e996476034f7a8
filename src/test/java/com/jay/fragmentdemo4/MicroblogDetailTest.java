/*
 * Covers both post-detail screens, FishMicroblogDetailsActivity and the hk
 * FishMicroblog1DetailsActivity, under Robolectric against TestServer with user 1 logged in. open
 * starts a screen with the post id, an empty name and the author id, as a list row does, and waits
 * until the time, the like count and the comment adapter are all set. The other helpers read
 * texts, inflate comment rows, type and send a reply, and find stored replies by their text. Tests
 * check how the body is rendered, comments and replies with their stored user ids and experience
 * reward, the like toggle, a failed load, answers of "null", and a post that is not there. The hk
 * screen's requests and tables used here carry an hk prefix.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/** A post's details (leisure and HK): body, level, counts, comments, replies and likes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogDetailTest {

    @Before
    public void logIn() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    /** Opens a post as a list row does and waits until its counts and comments are shown. */
    static Activity open(Class<? extends Activity> screen, String id, String author, String likes) {
        // name is passed empty; the title is expected to come from the loaded post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", id).putExtra("name", "").putExtra("user_id", author);
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        // A non-empty time marks the details as loaded; likes is the expected like count as text.
        TestServer.waitFor(() -> !text(page, R.id.weibo_time).isEmpty() && text(page, R.id.upcore).equals(likes)
                && comments(page).getAdapter() != null);
        return page;
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ListView comments(Activity page) {
        return page.findViewById(R.id.lv_mlistView);
    }

    private static View comment(Activity page, int position) {
        // A null convertView makes the adapter inflate a fresh row for the given position.
        return comments(page).getAdapter().getView(position, null, comments(page));
    }

    private static void send(Activity page, String words) {
        ((EditText) page.findViewById(R.id.ed_answer)).setText(words);
        page.findViewById(R.id.btn_answersend).performClick();
    }

    private static Map<String, String> stored(String table, String words) {
        // Looks up the first row whose messagere_text equals words, or null if none; both the
        // messagere and hkmessagere tables use these column names.
        List<Map<String, String>> rows = TestServer.server().db.where(table, "messagere_text", words);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Waits until the toast has been shown (other answers may toast after it). */
    private static void waitForToast(String toast) {
        // showedToast checks every toast shown so far, not just the latest.
        TestServer.waitFor(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void postShowsBodyImagesLevelCountsAndComments() {
        Activity page = open(FishMicroblogDetailsActivity.class, "1", "2", "2");
        // The level arrives separately from the details, so it gets its own wait.
        TestServer.waitFor(() -> text(page, R.id.user_level).equals("LV 1"));
        assertEquals("水库夜钓记", text(page, R.id.weibo_name));
        assertEquals("小鱼儿", text(page, R.id.user_name));
        assertEquals("玉米", text(page, R.id.weibo_yuliao));
        assertEquals("密云水库", text(page, R.id.weibo_areaid));
        assertEquals("2", text(page, R.id.recore));
        LinearLayout body = page.findViewById(R.id.ll_conten);
        // The body alternates text and image views: text, image, text, image.
        assertEquals(4, body.getChildCount());
        assertEquals("昨晚在水库守了一夜", ((TextView) body.getChildAt(0)).getText().toString());
        assertTrue(body.getChildAt(1) instanceof ImageView);
        assertEquals("收获三条大鲤鱼", ((TextView) body.getChildAt(2)).getText().toString());
        assertTrue(body.getChildAt(3) instanceof ImageView);
        assertEquals(2, ((ListView) page.findViewById(R.id.lv_ImglistView)).getAdapter().getCount());
        assertEquals("钓鱼老张", text(comment(page, 0), R.id.user_name));
        // A reply is labelled replier 回复 replied-to.
        assertEquals("小鱼儿 回复 钓鱼老张", text(comment(page, 1), R.id.user_name));
        assertEquals("谢谢老张", text(comment(page, 1), R.id.messagere_text));
    }

    @Test
    public void commentAndReplyButNotToOneself() {
        Activity page = open(FishMicroblogDetailsActivity.class, "1", "2", "2");
        // Experience read before commenting, so the reward is checked as +1 over it.
        int experience = Integer.parseInt(TestServer.server().db.byId("users", "1").get("user_u"));
        // Tapping reply shows the bottom1 input bar used by send.
        page.findViewById(R.id.ll_reply).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom1).getVisibility());
        send(page, "几点开始咬口的？");
        // The reply count in recore and the adapter's rows both go from 2 to 3.
        TestServer.waitFor(() -> text(page, R.id.recore).equals("3") && comments(page).getAdapter().getCount() == 3);
        Map<String, String> mine = stored("messagere", "几点开始咬口的？");
        // touserid holds the writer (user 1), and fromuserid the one addressed: for a plain
        // comment that is the post's author, user 2.
        assertEquals("1", mine.get("messagere_touserid"));
        assertEquals("2", mine.get("messagere_fromuserid"));
        assertEquals("1", mine.get("messagere_messageid"));
        waitForToast("回复成功,恭喜您获得1点经验");
        assertEquals(String.valueOf(experience + 1), TestServer.server().db.byId("users", "1").get("user_u"));

        // Row 0 is user 1's own comment, so sending to it is refused by a toast and nothing is
        // stored, as the last assertion checks.
        comment(page, 0).performClick();
        send(page, "自言自语");
        assertEquals("不可以给自己回复", ShadowToast.getTextOfLatestToast());

        comment(page, 1).performClick();  // 小鱼儿's reply, comment 3
        send(page, "晚上八点");
        TestServer.waitFor(() -> comments(page).getAdapter().getCount() == 4);
        Map<String, String> reply = stored("messagere", "晚上八点");
        assertEquals("2", reply.get("messagere_fromuserid"));
        // messagere_re "1" marks this as a reply; messagere_reid "3" is the id of the comment it
        // answers.
        assertEquals("1", reply.get("messagere_re"));
        assertEquals("3", reply.get("messagere_reid"));
        // The new reply is appended at position 3, labelled from user 1 to the replied-to
        // commenter.
        assertEquals("钓鱼老张 回复 小鱼儿", text(comment(page, 3), R.id.user_name));
        assertEquals(null, stored("messagere", "自言自语"));
    }

    @Test
    public void secondLikeTakesTheFirstBack() {
        Activity page = open(FishMicroblogDetailsActivity.class, "1", "2", "2");  // 钓鱼老张 liked it before
        page.findViewById(R.id.ll_support).performClick();
        waitForToast("取消点赞！");
        assertEquals("1", text(page, R.id.upcore));
        // Taking back the like deletes user 1's messageup row.
        assertEquals(0, TestServer.server().db.where("messageup", "messageup_fromuserid", "1").size());
        page.findViewById(R.id.ll_support).performClick();
        waitForToast("点赞成功！");
        assertEquals("2", text(page, R.id.upcore));
        // Liking again stores a row addressed to the author, user 2.
        assertEquals("2", TestServer.server().db.where("messageup", "messageup_fromuserid", "1").get(0).get("messageup_touserid"));
    }

    @Test
    public void hkPostCommentReplyAndLike() {
        // hk post 1, by user 3, starts with one like.
        Activity page = open(FishMicroblog1DetailsActivity.class, "1", "3", "1");
        LinearLayout body = page.findViewById(R.id.ll_conten);
        assertEquals("周赛第一名四十斤", ((TextView) body.getChildAt(0)).getText().toString());
        assertTrue(body.getChildAt(1) instanceof ImageView);
        assertEquals("厉害", text(comment(page, 0), R.id.messagere_text));

        page.findViewById(R.id.ll_reply).performClick();
        send(page, "用的什么饵？");
        TestServer.waitFor(() -> text(page, R.id.recore).equals("2") && comments(page).getAdapter().getCount() == 2);
        // A plain comment on the hk post is addressed to its author, user 3.
        assertEquals("3", stored("hkmessagere", "用的什么饵？").get("messagere_fromuserid"));
        comment(page, 0).performClick();
        send(page, "同感");
        TestServer.waitFor(() -> stored("hkmessagere", "同感") != null);
        assertEquals("2", stored("hkmessagere", "同感").get("messagere_fromuserid"));
        // The reply points at comment 1 through messagere_reid.
        assertEquals("1", stored("hkmessagere", "同感").get("messagere_reid"));

        page.findViewById(R.id.ll_support).performClick();
        waitForToast("取消点赞！");
        // The like count goes from 1 to 0 and no hkmessageup rows remain.
        assertEquals("0", text(page, R.id.upcore));
        assertTrue(TestServer.server().db.table("hkmessageup").isEmpty());
    }

    /** A details load that fails closes the spinner, and menu and like wait for the post; answers without an object are passed over. */
    @Test
    public void failedLoadAndOddAnswersLeaveThePostUsable() {
        // Same checks for both screens; the prefix is "" for the regular screen and "hk" for the
        // other.
        for (String hk : new String[]{"", "hk"}) {
            Class<? extends Activity> screen = hk.isEmpty() ? FishMicroblogDetailsActivity.class : FishMicroblog1DetailsActivity.class;
            TestServer.once(hk + "weibo/showall", req -> { throw new java.io.IOException("down"); });
            Activity failed = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("id", "1").putExtra("user_id", "3")).setup().get();
            // The spinner is taken straight after setup, before the failed answer closes it.
            android.app.Dialog spinner = ShadowDialog.getLatestDialog();
            TestServer.waitFor(() -> !spinner.isShowing());
            failed.findViewById(R.id.menu).performClick();
            failed.findViewById(R.id.ll_support).performClick();
            // Neither menu nor like starts anything while the post is not loaded.
            assertNull(shadowOf(failed).getNextStartedActivity());

            boolean[] asked = new boolean[1];
            // Both answers are the literal text null; asked proves the like check was made before
            // the next tap.
            TestServer.once("uservalue/finduservalue", req -> "null");
            TestServer.once(hk + "messageup/addcheck", req -> { asked[0] = true; return "null"; });
            Activity page = open(screen, "1", hk.isEmpty() ? "2" : "3", hk.isEmpty() ? "2" : "1");
            page.findViewById(R.id.ll_support).performClick();
            TestServer.waitFor(() -> asked[0]);
            page.findViewById(R.id.ll_support).performClick();  // the like 钓鱼老张 gave before is taken back
            // The second tap removes user 1's earlier like: 2 becomes 1 on the regular post, 1
            // becomes 0 on the hk post.
            String left = hk.isEmpty() ? "1" : "0";
            TestServer.waitFor(() -> text(page, R.id.upcore).equals(left));
        }
    }

    @Test
    public void hkPostThatIsGoneLeavesTheScreenBlank() {
        // Post 99 is not among the seeded posts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FishMicroblog1DetailsActivity.class)
                .putExtra("id", "99").putExtra("user_id", "3");
        Activity page = Robolectric.buildActivity(FishMicroblog1DetailsActivity.class, intent).setup().get();
        // Waits until the spinner has been shown and then closed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(page, R.id.weibo_name));
        assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_conten)).getChildCount());
    }
}
