/*
 * Robolectric tests of the points-claim screen ActivityDetails1Activity. Each test sets a session
 * user, starts the screen with an id extra, waits for the test server's answers to fill the views,
 * then taps and checks the text, toasts and started intents. The server is reset before each test,
 * so database edits do not carry over. hold() delays one endpoint so a test can fix the order in
 * which answers arrive.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Claiming an activity's gift with points (ActivityDetails1Activity), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityClaimTest {

    @Before
    public void reset() {
        TestServer.reset();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens activity id as user, once its detail and the user's points have arrived. */
    private static Activity open(String user, String id) {
        // The session user must be set before setup() creates the screen.
        Session.set(RuntimeEnvironment.getApplication(), user, "", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetails1Activity.class).putExtra("id", id);
        Activity page = Robolectric.buildActivity(ActivityDetails1Activity.class, intent).setup().get();
        // The detail and the user's points come from separate requests, so both are awaited.
        TestServer.waitFor(() -> !text(page, R.id.active_name).isEmpty() && !text(page, R.id.user_v).isEmpty());
        return page;
    }

    @Test
    public void showsTheActivityWinnersAndPointsAndOpensThePrizeForm() {
        Activity page = open("1", "2");
        assertEquals("积分换鱼竿", text(page, R.id.active_name));
        assertEquals("碳素鱼竿一支", text(page, R.id.active_gift));
        assertEquals("积分超过100即可领取碳素鱼竿一支，包邮到家。", text(page, R.id.active_text).trim());
        assertEquals("抽奖积分:100", text(page, R.id.active_value));
        assertEquals("中奖人:1人", text(page, R.id.txt_core));
        assertEquals("120", text(page, R.id.user_v));
        // The winner ticker fills from its own request, so it is awaited separately.
        TestServer.waitFor(() -> text(page, R.id.win_person).equals("喜中  小鱼儿-碳素鱼竿一支  "));

        TestServer.tap(page.getWindow().getDecorView(), "分享");
        // Sharing goes through a chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the EventDetails link for this activity's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(ConstantUtil.EventDetails + "?id=2"));

        // With 120 points, this user passes the claim checks, and the prize form opens.
        page.findViewById(R.id.btn_win).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityGetGift.class.getName(), form.getComponent().getClassName());
        assertEquals("2", form.getStringExtra("activewin_activeid"));
        assertEquals("100", form.getStringExtra("activity_values"));
        assertEquals("快递", form.getStringExtra("totype"));
        assertEquals("碳素鱼竿一支", form.getStringExtra("activewin_gift"));
        // There is no flag here; the lottery screen's form carries one.
        assertNull(form.getStringExtra("flag"));
    }

    /** Holds the next answers of this endpoint until the returned step runs (at most 10 s). */
    static Runnable hold(String key) {
        // Requests wait on this latch until the returned step opens it.
        CountDownLatch go = new CountDownLatch(1);
        fishserver.Endpoint[] real = new fishserver.Endpoint[1];
        // route returns the endpoint it replaces. The one-element array lets the wrapper lambda,
        // created before that value exists, reach it.
        real[0] = TestServer.server().route(key, req -> {
            // The await result is ignored, so after 10 s the request goes through even if the step
            // never ran.
            go.await(10, TimeUnit.SECONDS);
            return real[0].handle(req);
        });
        return () -> {
            // The real endpoint is restored before the latch opens, so later requests go straight
            // through.
            TestServer.server().route(key, real[0]);
            go.countDown();
        };
    }

    @Test
    public void tapsBeforeTheDetailOrThePointsAndAnswersWithoutDataDoNothing() {
        Session.set(RuntimeEnvironment.getApplication(), "1", "", "", "");
        // The detail is held back while the winner list answers "null" and the points request
        // answers "error".
        Runnable detail = hold("active/showallWithUserId");
        TestServer.once("active/winlist", req -> "null");
        TestServer.once("userup/userInfoWithFull", req -> "error");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetails1Activity.class).putExtra("id", "2");
        Activity page = Robolectric.buildActivity(ActivityDetails1Activity.class, intent).setup().get();
        // Tapped before any data has arrived; this tap must do nothing.
        page.findViewById(R.id.btn_win).performClick();
        detail.run();
        TestServer.waitFor(() -> !text(page, R.id.active_name).isEmpty());  // the other two answered first
        // The detail has now loaded but the points are unusable, so this tap must also do nothing.
        page.findViewById(R.id.btn_win).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        // A "null" winner list leaves the ticker empty.
        assertEquals("", text(page, R.id.win_person));
    }

    /**
     * Opens the screen, taps claim, and expects this toast with no screen started.
     */
    private static void refused(String user, String id, String toast) {
        Activity page = open(user, id);
        page.findViewById(R.id.btn_win).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void endedNotStartedJoinedTooFewPointsAndFullAreRefused() {
        // Activity 4 has ended, and user 2 has already joined activity 2.
        refused("1", "4", "很抱歉，活动已结束");
        refused("2", "2", "您已经参加过该活动。");

        // Exactly 100 points against a cost of 100 is refused, so the claim needs more than the
        // cost.
        TestServer.server().db.set("users", "1", "user_v", "100");
        refused("1", "2", "积分不足不能领取");

        // Resets to restore the 120 points before the next case.
        TestServer.reset();
        // A limit of 1, already reached by the one winner shown, makes the activity full.
        TestServer.server().db.set("active", "2", "active_count", "1");
        refused("1", "2", "领取人数已达上限，下次抓紧时间吧");

        // The count stays at 1, yet the not-started toast appears, so the start-time check comes
        // before the full check.
        TestServer.server().db.set("active", "2", "active_stime", "2099-01-01 00:00:00");
        refused("1", "2", "很抱歉，活动还没有开始");
    }
}
