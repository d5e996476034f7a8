/*
 * Exercises the question-and-answer screens: the question list with its all and reward tabs and
 * search, a question's detail with its answers, answering and adopting, asking with a reward and a
 * picture, deleting through MenuActivity, and the user's own question, answer and message lists.
 * Every test resets the server and logs in user 1, and `logIn` switches the user by rewriting only
 * the session id. `TestServer.once` replaces the next response of one endpoint with a failure or a
 * custom body, and `slow` delays one response. The tests then check toasts, rows in the server
 * database and view state, each after a `waitFor`.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/** 鱼知道: the questions list, a question with its answers, asking, and my questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class KnowTest {

    @Before
    public void reset() {
        TestServer.reset();
        logIn("1");
    }

    /**
     * Only the id is set, and name, phone and type stay empty, so screens here have only the id to
     * go on.
     */
    private static void logIn(String id) {
        Session.set(RuntimeEnvironment.getApplication(), id, "", "", "");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the decor view, so any id in the activity's window can be found.
     */
    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /**
     * A null convertView builds a fresh row each time, so a row's view reflects the adapter's
     * current data.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Reads the user's row straight from the server, so experience and points can be checked after
     * an award.
     */
    private static Map<String, String> user(String id) {
        return TestServer.server().db.byId("users", id);
    }

    /**
     * The answers adapter and the "LV" level text arrive on separate requests. Waiting for both
     * means the detail page is fully filled.
     */
    private static CommunityQuestionActivity question(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityQuestionActivity.class).putExtra("id", id);
        CommunityQuestionActivity page = Robolectric.buildActivity(CommunityQuestionActivity.class, intent).setup().get();
        ListView answers = page.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> answers.getAdapter() != null && text(page, R.id.user_level).startsWith("LV"));
        return page;
    }

    /**
     * Fires the keyboard's search action on the box, the same path a user's search key takes.
     */
    private static void search(Activity page, String word) {
        EditText box = page.findViewById(R.id.etSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listHasAllAndRewardTabsWithSearchAndOpensAQuestion() {
        Activity page = Robolectric.buildActivity(FishKnowActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        // The all tab holds three questions. Row 0 is the asker's text, with one answer counted.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("路亚新手该买什么样的竿子？", text(row(list, 0), R.id.know_text));
        assertEquals("小鱼儿", text(row(list, 0), R.id.know_name));
        assertEquals("1人回答", text(row(list, 0), R.id.recore));

        // The reward tab holds two questions, and searching within it narrows them to one.
        page.findViewById(R.id.rb_message).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("10", text(row(list, 1), R.id.know_value));
        search(page, "路亚");
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("路亚新手该买什么样的竿子？", text(row(list, 0), R.id.know_text));

        // Back on the all tab with three rows. After the delete-text tap the list settles at one
        // row, the question whose id "2" the click below passes on.
        page.findViewById(R.id.rb_channel).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        ((EditText) page.findViewById(R.id.etSearch)).setText("鲫鱼");
        page.findViewById(R.id.ivDeleteText).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityQuestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));

        TestServer.once("know/indexall", req -> { throw new java.io.IOException("down"); });
        page.findViewById(R.id.rb_message).performClick();  // a reload that fails leaves no row the list no longer holds
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !spinner.isShowing());
        // The list has no assertions here. The test passes only if clicking every row the adapter
        // still reports throws nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) list.performItemClick(row(list, i), i, i);
    }

    @Test
    public void questionShowsTextPictureAskerWithHisLevelAndAnswers() {
        CommunityQuestionActivity page = question("3");
        assertEquals("路亚新手该买什么样的竿子？", text(page, R.id.txt_text));
        assertEquals("小鱼儿", text(page, R.id.txt_name));
        assertEquals("小鱼儿的提问", text(page, R.id.txt_topbar));
        assertEquals("LV 1", text(page, R.id.user_level));  // the asker's level (80 experience), not the viewer's (LV 4)
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_ImglistView)).getAdapter().getCount());
        // `url` is a static field holding the full URL of the question's first picture, so it can
        // be read without a view.
        assertEquals(ConstantUtil.ImgUrl + "k2.jpg", CommunityQuestionActivity.url);
        ListView answers = page.findViewById(R.id.lv_mlistView);
        assertEquals(1, answers.getAdapter().getCount());
        assertEquals("清水湾钓场", text(row(answers, 0), R.id.user_name));
        assertEquals("先买一根2.1米的ML调直柄竿练手。", text(row(answers, 0), R.id.knowre_text));
        // The viewer, user 1, did not ask this question, so the adopt button stays hidden.
        assertEquals(View.GONE, row(answers, 0).findViewById(R.id.btn_adopt).getVisibility());
    }

    /**
     * Opens the answer box, types the text and sends it, which makes one request unless the client
     * refuses first.
     */
    private static void answer(Activity page, String text) {
        page.findViewById(R.id.btn_answer).performClick();
        ((EditText) page.findViewById(R.id.ed_answer)).setText(text);
        page.findViewById(R.id.btn_answersend).performClick();
    }

    @Test
    public void answeringGivesPointsOnceAndNeverOnOnesOwnQuestion() {
        CommunityQuestionActivity page = question("3");
        answer(page, "先在岸边练抛投。");
        // The success toast names one experience and one point, and the new answer is appended as
        // row 1.
        TestServer.waitFor(() -> "回答成功，恭喜您获得1个经验和1个积分".equals(ShadowToast.getTextOfLatestToast()));
        ListView answers = page.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> answers.getAdapter().getCount() == 2);
        assertEquals("先在岸边练抛投。", text(row(answers, 1), R.id.knowre_text));
        // These are user 1's counters on the server after the award.
        assertEquals("351", user("1").get("user_u"));
        assertEquals("121", user("1").get("user_v"));

        // A second answer from the same user is refused, and the count stays at two: the existing
        // answer plus this test's.
        answer(page, "再补充一句。");
        TestServer.waitFor(() -> "您已经回答过了，不能再次回答".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, TestServer.server().db.count("knowre", "knowre_knowid", "3"));

        // User 2 asked question 3. The refusal toast is checked at once, with no `waitFor`.
        logIn("2");
        answer(question("3"), "自问自答");
        assertEquals("不可以回答自己的提问", ShadowToast.getTextOfLatestToast());
        assertEquals(2, TestServer.server().db.count("knowre", "knowre_knowid", "3"));
    }

    @Test
    public void askerAdoptsAnAnswerAndBothGainPoints() {
        logIn("2");
        // The delay makes the answers arrive before the question, so the adopt button must still
        // appear once the asker is known.
        slow("know/showall");  // the answers come before the question
        CommunityQuestionActivity page = question("3");
        ListView answers = page.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> row(answers, 0).findViewById(R.id.btn_adopt).getVisibility() == View.VISIBLE);
        row(answers, 0).findViewById(R.id.btn_adopt).performClick();
        // The toast and both users' updated rows are waited for together, because the updates are
        // separate requests.
        TestServer.waitFor(() -> "采纳成功，恭喜您获得10个经验".equals(ShadowToast.getTextOfLatestToast())
                && "310".equals(user("3").get("user_v")) && !"80".equals(user("2").get("user_u")));
        // The adopted answer's state becomes "1", and the asker and the answerer both change.
        assertEquals("1", TestServer.server().db.byId("knowre", "3").get("knowre_state"));
        assertEquals("90", user("2").get("user_u"));   // the asker: experience
        assertEquals("45", user("2").get("user_v"));
        assertEquals("900", user("3").get("user_u"));  // the answerer: points
        // After adopting, the row shows the adopted label and hides the adopt button.
        TestServer.waitFor(() -> row(answers, 0).findViewById(R.id.txt_adopt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(answers, 0).findViewById(R.id.btn_adopt).getVisibility());
    }

    /** Answers the next call of this endpoint 1.5 s late, and the later ones as before. */
    private static void slow(String key) {
        // A one-element array lets the lambda read the handler that `route` returns, the one it
        // replaced. A plain local would have to be final before it is assigned.
        fishserver.Endpoint[] real = new fishserver.Endpoint[1];
        real[0] = TestServer.server().route(key, req -> {
            // The original handler is put back before sleeping, so only this first call is delayed
            // and later calls answer at once.
            TestServer.server().route(key, real[0]);
            Thread.sleep(1500);
            return real[0].handle(req);
        });
    }

    /**
     * Taps the detail page's menu and returns the intent it starts, so a MenuActivity can be built
     * from it.
     */
    private static Intent menu(Activity question) {
        question.findViewById(R.id.menu).performClick();
        return shadowOf(question).getNextStartedActivity();
    }

    @Test
    public void onlyTheAskerCanDeleteTheQuestionFromTheMenu() {
        // User 1 is not the asker, so the delete entry is hidden.
        Intent others = menu(question("3"));
        assertEquals(View.GONE, Robolectric.buildActivity(MenuActivity.class, others).setup().get().findViewById(R.id.delect).getVisibility());

        logIn("2");
        CommunityQuestionActivity page = question("3");
        Intent mine = menu(page);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, mine).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.delect).getVisibility());
        menu.findViewById(R.id.delect).performClick();
        // Deleting goes through a confirmation dialog. The wait shows the question is gone, and
        // the assertion after it checks its answers are gone too.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(() -> TestServer.server().db.byId("know", "3") == null);
        assertEquals(0, TestServer.server().db.count("knowre", "knowre_knowid", "3"));
        // Feeds the menu's result back to the question page, which must then finish and raise the
        // list's static refresh flag.
        shadowOf(page).receiveResult(mine, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertTrue(page.isFinishing());
        assertTrue(FishKnowActivity.isRefresh);
    }

    @Test
    public void askWithRewardAndAlbumPictureAppearsInBothTabs() throws Exception {
        logIn("2");
        ActivityController<FishKnowActivity> known = Robolectric.buildActivity(FishKnowActivity.class).setup();
        ListView list = known.get().findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        known.get().findViewById(R.id.btn_send).performClick();
        Intent start = shadowOf(known.get()).getNextStartedActivity();
        // The list is paused and stopped, so the later `restart().resume()` acts like coming back
        // to it.
        known.pause().stop();
        CommunityAskActivity ask = Robolectric.buildActivity(CommunityAskActivity.class, start).setup().get();
        TestServer.waitFor(() -> "您可用的积分值：45".equals(text(ask, R.id.txt_value)));
        // Experience is read before asking so the award can be checked as a difference.
        int experience = Integer.parseInt(TestServer.server().db.byId("users", "2").get("user_u"));

        // An empty question is refused with a toast, and the ask page stays open.
        ask.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入问题内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());

        ((EditText) ask.findViewById(R.id.know_text)).setText("鲢鳙用什么浮漂？");
        // Picks the reward. The stored `know_value` is later expected to be "20".
        ask.findViewById(R.id.jifen).performClick();
        ask.findViewById(R.id.five).performClick();
        // a picture without a file is refused, then one from a file is taken
        CommunityPostTest.pickPathless(ask, album(ask));
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        Intent pick = album(ask);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(ask.getCacheDir(), "album.png");
        // Writes a real 200 by 100 PNG into the cache and returns it as a file URI, the way an
        // album pick does.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ask.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(() -> "发布成功，恭喜您获得4个经验".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ask.isFinishing());
        // The stored experience must rise by exactly one from the value read before asking.
        assertEquals(String.valueOf(experience + 1), TestServer.server().db.byId("users", "2").get("user_u"));

        // The new question gets id 4. The expected `know_imgheight` of "2.0" equals the picture's
        // width 200 over its height 100, and the uploaded file must not be empty.
        Map<String, String> asked = TestServer.server().db.byId("know", "4");
        assertEquals("鲢鳙用什么浮漂？", asked.get("know_text"));
        assertEquals("2", asked.get("know_userid"));
        assertEquals("20", asked.get("know_value"));
        assertEquals("2.0", asked.get("know_imgheight"));
        assertTrue(new File(TestServer.server().uploads(), asked.get("know_img")).length() > 0);

        // On resume the list reloads with the new question first, and the reward tab grows to
        // three rows with the new reward on top.
        known.restart().resume();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("鲢鳙用什么浮漂？", text(row(list, 0), R.id.know_text));
        known.get().findViewById(R.id.rb_message).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("20", text(row(list, 0), R.id.know_value));
    }

    /**
     * Opens the picture popup, picks its album item and returns the intent that starts.
     */
    private static Intent album(Activity ask) {
        ask.findViewById(R.id.img_photo).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        return shadowOf(ask).getNextStartedActivity();
    }

    @Test
    public void aFailedOrPictureLessDetailAndFailedPointsLeaveTheQuestionUsable() {
        // The first detail load fails, and question 1 is deleted, so the loop covers both a failed
        // and a missing question.
        TestServer.once("know/showall", req -> { throw new IOException("down"); });
        TestServer.server().db.delete("know", "1");  // and one its asker has deleted
        for (String id : new String[]{"3", "1"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityQuestionActivity.class).putExtra("id", id);
            CommunityQuestionActivity page = Robolectric.buildActivity(CommunityQuestionActivity.class, intent).setup().get();
            Dialog hud = ShadowDialog.getLatestDialog();
            // Each page waits for its progress dialog to close. Then the menu, the head and
            // answering must start no activity.
            TestServer.waitFor(() -> !hud.isShowing());
            page.findViewById(R.id.menu).performClick();
            page.findViewById(R.id.img_head).performClick();
            answer(page, "先在岸边练抛投。");
            assertNull(shadowOf(page).getNextStartedActivity());
        }

        // a question without pictures whose height field is missing
        TestServer.once("know/showall", req -> "{\"user_name\":\"小鱼儿\",\"know_text\":\"无图的问题\",\"know\":{\"know_userid\":\"2\",\"know_img\":\"\"}}");
        CommunityQuestionActivity bare = question("3");
        assertEquals("无图的问题", text(bare, R.id.txt_text));
        assertEquals("", CommunityQuestionActivity.url);

        // The flag shows the points request really ran. The wait then makes sure its failure still
        // closes the dialog.
        boolean[] asked = {false};
        TestServer.once("uservalue/updateuservalue_reknow", req -> { asked[0] = true; throw new IOException("down"); });
        answer(bare, "先在岸边练抛投。");
        TestServer.waitFor(() -> asked[0] && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myQuestionsListsTheUsersOwn() {
        logIn("2");
        // User 2 asked exactly one question, question 3, which the row click passes on as its id.
        Activity page = Robolectric.buildActivity(MeQuizActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("路亚新手该买什么样的竿子？", text(row(list, 0), R.id.know_text));
        row(list, 0).performClick();
        assertEquals("3", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        // After a refresh that fails, the toast appears and the row already shown still opens its
        // question.
        MicroblogMeListsTest.refreshFails(page, "know/indexbyuseridall");
        assertEquals("网络不可链接！", ShadowToast.getTextOfLatestToast());
        list.performItemClick(row(list, 0), 0, 0); // the row still shown
        assertEquals("3", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myAnswersListsTheQuestionsTheUserAnswered() {
        // As user 1, the list holds the one question this user answered, with its asker's name.
        Activity page = Robolectric.buildActivity(MeAnswerActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("冬天夜钓要注意些什么？", text(row(list, 0), R.id.know_text));
        assertEquals("清水湾钓场", text(row(list, 0), R.id.know_name));
        row(list, 0).performClick();
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        MicroblogMeListsTest.refreshFails(page, "knowre/listrebytouseridall");
        list.performItemClick(row(list, 0), 0, 0); // the row still shown
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("id"));

        // 我的消息 回答: the answers others gave to this user's questions
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeMessageAllActivity.class).putExtra("name", "回答");
        ListView answered = Robolectric.buildActivity(MeMessageAllActivity.class, intent).setup().get().findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> answered.getAdapter() != null);
        assertEquals(1, answered.getAdapter().getCount());
        assertEquals("水库里用什么饵料钓鲫鱼比较好？", text(row(answered, 0), R.id.know_text));
        assertEquals("小鱼儿", text(row(answered, 0), R.id.know_name));
    }
}
