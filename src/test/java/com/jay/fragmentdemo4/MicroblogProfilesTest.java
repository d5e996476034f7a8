/*
 * Covers the user profile screens: another user's log with the follow toggle and counters, the
 * user's own log with public and private tabs and likes, the following and fans lists, how these
 * screens handle failures, and the pager with a user's posts and questions. show builds a screen
 * from an intent that carries only an id extra. spoil and settles work as a pair. spoil installs a
 * one-time failing handler, or one that replies with a literal "null", on each named route and
 * counts the calls. settles waits until that count is reached and the latest dialog is closed.
 */
package com.jay.fragmentdemo4;

import static com.jay.fragmentdemo4.MicroblogDetailTest.text;
import static com.jay.fragmentdemo4.MicroblogListTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.fragment.OtherFragment1;
import com.jay.fragmentdemo4.util.Session;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;


/** Users' logs, follows, following and fans lists, and a user's posts and questions pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogProfilesTest {

    @Before
    public void logIn() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    private static <T extends Activity> T show(Class<T> screen, String id) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)).setup().get();
    }

    /** The number shown in the 关注 or 粉丝 box of a log's header. */
    private static String count(Activity page, int box) {
        ViewGroup group = page.findViewById(box);
        // The number is read from the box's last child, which must be a TextView.
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }

    private static Intent tap(Activity page, ListView list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    private static void opens(Intent intent, Class<? extends Activity> screen, String id) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Test
    public void othersLogShowsProfileLevelPostsAndFollowChangesTheCounts() {
        Activity page = show(OthersActivity.class, "2");
        ListView list = page.findViewById(R.id.lv_Mylistvie);
        // The header and the list load in separate async calls, so the test waits on several of
        // them at once before it reads any view.
        TestServer.waitFor(() -> list.getAdapter() != null && text(page, R.id.txt_attention).equals("关注Ta")
                && text(page, R.id.txt_level).equals("等级名称      LV1"));
        TestServer.waitFor(() -> text(page, R.id.user_name).equals("小鱼儿"));
        // Before the follow, user 2 follows one user and has no fans.
        assertEquals("1", count(page, R.id.ll_focuson));
        assertEquals("0", count(page, R.id.ll_fans));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("水库夜钓记", text(list.getAdapter().getView(0, null, list), R.id.weibo_text));
        opens(tap(page, list, 0), FishMicroblogDetailsActivity.class, "1");

        // Each click of ll_attention toggles the follow: the fan count goes from 0 to 1 and back,
        // and the label flips each time.
        page.findViewById(R.id.ll_attention).performClick();
        TestServer.waitFor(() -> text(page, R.id.txt_attention).equals("取消关注") && count(page, R.id.ll_fans).equals("1"));
        page.findViewById(R.id.ll_attention).performClick();
        TestServer.waitFor(() -> text(page, R.id.txt_attention).equals("关注Ta") && count(page, R.id.ll_fans).equals("0"));
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLogHasPublicAndPrivateTabs() {
        Activity page = show(MeActivity.class, "1");
        ListView list = page.findViewById(R.id.lv_Mylistvie);
        // Waiting for the fan count of two also waits for the header to load.
        TestServer.waitFor(() -> list.getAdapter() != null && count(page, R.id.ll_fans).equals("2"));
        assertEquals("1", count(page, R.id.ll_focuson));
        assertEquals("周末路亚小记", text(list.getAdapter().getView(0, null, list), R.id.weibo_text));
        assertEquals(2, list.getAdapter().getCount());
        View mine = list.getAdapter().getView(0, null, list);
        AtomicBoolean asked = new AtomicBoolean();
        // The first like gets a literal "null" reply, which changes nothing. Waiting on asked
        // makes sure that reply has come back before the counter is read.
        TestServer.once("messageup/addcheck", req -> { asked.set(true); return "null"; });
        mine.findViewById(R.id.ll_support).performClick();  // a plain null reply changes nothing
        TestServer.waitFor(asked::get);
        // The counter is read after that no-op like, so the real like must take a count n to n+1.
        int likes = Integer.parseInt(text(mine, R.id.upcore));
        mine.findViewById(R.id.ll_support).performClick();
        TestServer.waitFor(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(likes + 1), text(mine, R.id.upcore));

        // rb_message is the private tab here, as the select extra 私密 on the tapped row shows.
        titles(list, () -> page.findViewById(R.id.rb_message).performClick());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老河湾第三棵柳树下", text(row, R.id.weibo_text));
        // On one's own log, a row's avatar opens OthersActivity with id 1, while the avatar on the
        // details screen opens MeActivity.
        row.findViewById(R.id.img_head).performClick();
        opens(shadowOf(page).getNextStartedActivity(), OthersActivity.class, "1");
        Intent open = tap(page, list, 0);
        opens(open, FishMicroblogDetailsActivity.class, "1");
        assertEquals("私密", open.getStringExtra("select"));
        Activity details = Robolectric.buildActivity(FishMicroblogDetailsActivity.class, open).setup().get();
        TestServer.waitFor(() -> text(details, R.id.weibo_name).equals("私人钓点记录"));
        // For a private post, the details screen hides ll_bottom.
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom).getVisibility());
        details.findViewById(R.id.img_head).performClick();
        opens(shadowOf(details).getNextStartedActivity(), MeActivity.class, "1");
    }

    @Test
    public void followingAndFansListsUnfollowAndOpenTheUser() {
        Activity following = show(MeUserFromActivity.class, "1");
        ListView list = following.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals("我的关注", text(following, R.id.txt_topbar));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("清水湾钓场", text(row, R.id.user_name));
        // The level text has three spaces between "LV" and the number.
        assertEquals("LV   10", text(row, R.id.user_level));
        opens(tap(following, list, 0), OthersActivity.class, "3");
        // Unfollow is shown on the following list and hidden on the fans list.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancle).getVisibility());
        row.findViewById(R.id.btn_cancle).performClick();
        TestServer.waitFor(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the unfollow, the server has no userup rows from user 1, and a failed refresh
        // still closes the dialog.
        assertTrue(TestServer.server().db.where("userup", "userup_fromuserid", "1").isEmpty());
        MicroblogMeListsTest.refreshFails(following, "userup/fromlistall");

        Activity fans = show(MeUserToActivity.class, "1");
        ListView fanList = fans.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> fanList.getAdapter() != null);
        assertEquals("我的粉丝", text(fans, R.id.txt_topbar));
        assertEquals(2, fanList.getAdapter().getCount());
        View fan = fanList.getAdapter().getView(0, null, fanList);
        assertEquals("小鱼儿", text(fan, R.id.user_name));
        // Each fan row shows that fan's own following and fan counts after fixed prefixes.
        assertEquals("关注1", text(fan, R.id.Upfrom));
        assertEquals("粉丝0", text(fan, R.id.Upto));
        assertEquals(View.GONE, fan.findViewById(R.id.btn_cancle).getVisibility());
        opens(tap(fans, fanList, 0), OthersActivity.class, "2");
    }

    /** The next call of each route fails, or (prefixed "null ") is answered "null"; returns how many were asked. */
    private static AtomicInteger spoil(String... routes) {
        AtomicInteger asked = new AtomicInteger();
        for (String route : routes) {
            // The prefix is stripped to get the route. The lambda checks the original string to
            // choose between replying "null" and throwing, and asked counts both kinds.
            TestServer.once(route.replace("null ", ""), req -> {
                asked.incrementAndGet();
                if (route.startsWith("null ")) return "null";
                throw new IOException("down");
            });
        }
        return asked;
    }

    private static void settles(AtomicInteger asked, int calls) {
        TestServer.waitFor(() -> asked.get() == calls && !ShadowDialog.getLatestDialog().isShowing());
        // Once the wait ends, TestServer.settle gives work queued after the last reply time to
        // finish before the test goes on.
        TestServer.settle(300);
    }

    @Test
    public void failedOrEmptyAnswersCloseTheSpinnerAndATapOpensTheRowShown() {
        // The three routes OthersActivity calls on open are spoiled: one fails and two reply
        // "null", and the screen must still close its dialog.
        AtomicInteger asked = spoil("userup/userInfoWithFull", "null uservalue/finduservalue", "null userup/checkup");
        show(OthersActivity.class, "3");
        settles(asked, 3);

        asked = spoil("weibo/indexbyuseridall", "null userup/userInfoWithFull", "null uservalue/finduservalue");
        Activity page = show(MeActivity.class, "1");
        settles(asked, 3);
        ListView list = page.findViewById(R.id.lv_Mylistvie);
        // The test switches to private and back so the public rows are loaded, then makes the next
        // private reload fail.
        titles(list, () -> page.findViewById(R.id.rb_message).performClick());
        titles(list, () -> page.findViewById(R.id.rb_channel).performClick());
        asked = spoil("weibo/sindexinfo");
        page.findViewById(R.id.rb_message).performClick();
        settles(asked, 1);
        Intent open = tap(page, list, 0); // the public row still shown
        opens(open, FishMicroblogDetailsActivity.class, "2");
        // The row tapped after the failed switch is still the public post 2.
        assertEquals("公开", open.getStringExtra("select"));
    }

    @Test
    public void userPostsAndQuestionsPages() {
        // User 2 has one post and one question.
        ListView[] his = pages(show(OthersActivity.class, "2"));
        assertEquals(1, his[0].getAdapter().getCount());
        assertEquals("水库夜钓记", text(his[0].getAdapter().getView(0, null, his[0]), R.id.weibo_name));
        assertEquals(1, his[1].getAdapter().getCount());
        View row = his[1].getAdapter().getView(0, null, his[1]);
        assertEquals("路亚新手该买什么样的竿子？", text(row, R.id.know_text));
        assertEquals("小鱼儿", text(row, R.id.know_name));

        ListView[] mine = pages(show(MeActivity.class, "1"));
        // The logged-in user has two posts, and the first row of their questions list is checked
        // by its text.
        assertEquals(2, mine[0].getAdapter().getCount());
        assertEquals("水库里用什么饵料钓鲫鱼比较好？", text(mine[1].getAdapter().getView(0, null, mine[1]), R.id.know_text));
    }

    /** The lists of the user's posts and questions pages in the screen's pager, once both are loaded. */
    private static ListView[] pages(AppCompatActivity page) {
        ListView[] lists = new ListView[2];
        for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
            // Each fragment is sorted by type: OtherFragment1 holds the posts list and any other
            // fragment the questions list. A slot left empty would make the wait below throw.
            lists[shown instanceof OtherFragment1 ? 0 : 1] = shown.getView().findViewById(R.id.lv_mlistView);
        }
        // Both lists load asynchronously, so the wait lasts until each one has an adapter.
        TestServer.waitFor(() -> lists[0].getAdapter() != null && lists[1].getAdapter() != null);
        return lists;
    }
}
