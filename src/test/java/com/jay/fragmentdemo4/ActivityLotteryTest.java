/*
 * Tests the slot-machine lottery screen ActivityDetails2Activity with user 1 logged in and
 * activity LOTTERY. A spin costs 20 points. The wheels animate on the main looper clock, so
 * runUntil keeps advancing it. stopAt steers the three WheelViews directly to fix the outcome, and
 * the tests check the points, chance count, toasts, prize-form intent and server database.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.widget.WheelView;

import fishserver.ActiveApi;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The slot-machine lottery (ActivityDetails2Activity), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLotteryTest {
    private static final String LOTTERY = "3";

    @Before
    public void logIn() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetails2Activity.class).putExtra("id", LOTTERY);
        Activity page = Robolectric.buildActivity(ActivityDetails2Activity.class, intent).setup().get();
        // Waits for both the cost per spin and the user's points, which come from separate
        // requests.
        TestServer.waitFor(() -> text(page, R.id.active_value).equals("抽奖消耗积分:20") && !text(page, R.id.user_v).isEmpty());
        return page;
    }

    /** Lets the clock run (the wheels turn on it) until cond holds. */
    private static void runUntil(BooleanSupplier cond) {
        // Wall-clock limit of ten seconds, independent of the looper clock that idleFor advances.
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor moves the looper clock that WheelView reads through SystemClock; the short
            // sleep gives other threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private static WheelView wheel(Activity page, int id) {
        return page.findViewById(id);
    }

    private static void stopAt(Activity page, int a, int b, int c) {
        int[] ids = {R.id.slot_1, R.id.slot_2, R.id.slot_3}, at = {a, b, c};
        for (int i = 0; i < 3; i++) {
            // Wheel i travels target - current + 5 * (i + 1) items over 500 * (i + 1) ms, so the
            // wheels stop one after another. Each end index is wrapped or clamped by
            // setCurrentItem.
            wheel(page, ids[i]).scroll(at[i] - wheel(page, ids[i]).getCurrentItem() + 5 * (i + 1), 500 * (i + 1));
        }
    }

    @Test
    public void aSpinCostsThePointsAndTheWheelsDecide() {
        TestServer.late("active/showallWithUserId"); // the chances are counted once the cost per spin is known
        Activity page = open();
        assertEquals("我的积分:120", text(page, R.id.user_v));
        assertEquals("三个转轮图案相同即中奖，奖品以短信码发放。", text(page, R.id.active_text).trim());
        // 120 points at 20 per spin gives 6 chances.
        assertEquals("还有6次中奖机会", text(page, R.id.txt_number));
        TestServer.tap(page.getWindow().getDecorView(), "分享");
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(ConstantUtil.EventDetails_schedule + "?id=" + LOTTERY));
        page.findViewById(R.id.btn_mix).performClick();
        // A spin takes 120 - 20 = 100 points, then ends either in the prize form or in a toast.
        runUntil(() -> text(page, R.id.user_v).equals("我的积分:100")
                && (shadowOf(page).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null));
        assertEquals("100", TestServer.server().db.byId("users", "1").get("user_v"));
        // One spin used: 6 falls to 5.
        assertEquals("还有5次中奖机会", text(page, R.id.txt_number));
        int first = wheel(page, R.id.slot_1).getCurrentItem();
        // A win means all three wheels show the same item, and only a win starts the form.
        boolean won = wheel(page, R.id.slot_2).getCurrentItem() == first && wheel(page, R.id.slot_3).getCurrentItem() == first;
        assertEquals(won, shadowOf(page).peekNextStartedActivity() != null);
    }

    @Test
    public void equalWheelsOpenThePrizeFormOthersToastTheExperienceGained() {
        Activity page = open();
        // Equal stops open the prize form.
        stopAt(page, 2, 2, 2);
        runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityGetGift.class.getName(), form.getComponent().getClassName());
        assertEquals(LOTTERY, form.getStringExtra("activewin_activeid"));
        assertEquals("短信码", form.getStringExtra("totype"));
        assertEquals("清水湾免费垂钓券", form.getStringExtra("activewin_gift"));
        // The flag names the lottery screen, unlike the claim screen's form, which has none.
        assertEquals("ActivityDetails2Activity", form.getStringExtra("flag"));

        // The win also shows this toast.
        assertEquals("恭喜您中奖啦", ShadowToast.getTextOfLatestToast());
        // Unequal stops: no form, and the toast reports the experience gained.
        stopAt(page, 0, 1, 1);
        runUntil(() -> "很遗憾，您没有中奖，获得2个经验".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the experience after the gain in user_u.
        assertEquals("352", TestServer.server().db.byId("users", "1").get("user_u"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void tapsBeforeTheDetailOrThePointsDoNothingAndNoWinnersKeepTheTicker() {
        // Holds both the detail and the points so the taps can happen before each one arrives.
        Runnable detail = ActivityClaimTest.hold("active/showallWithUserId");
        Runnable points = ActivityClaimTest.hold("userup/userInfoWithFull");
        TestServer.once("active/winlist", req -> "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetails2Activity.class).putExtra("id", LOTTERY);
        Activity page = Robolectric.buildActivity(ActivityDetails2Activity.class, intent).setup().get();
        // Tapped before any data has arrived; this tap must do nothing.
        page.findViewById(R.id.btn_mix).performClick();
        detail.run();
        TestServer.waitFor(() -> !text(page, R.id.active_name).isEmpty());  // the points are asked for now
        // The detail has now loaded but the points have not, so this tap must also do nothing.
        page.findViewById(R.id.btn_mix).performClick();
        points.run();
        TestServer.waitFor(() -> !text(page, R.id.user_v).isEmpty());
        assertNull(ShadowToast.getLatestToast());
        // Neither tap spent any points.
        assertEquals("120", TestServer.server().db.byId("users", "1").get("user_v"));
        // A "null" winner list leaves the ticker empty.
        assertEquals("", text(page, R.id.win_person1));
    }

    @Test
    public void tooFewPointsAreRefused() {
        // 10 points is below the cost of 20.
        TestServer.server().db.set("users", "1", "user_v", "10");
        Activity page = open();
        page.findViewById(R.id.btn_mix).performClick();
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        // The button stays clickable after a refusal.
        assertTrue(page.findViewById(R.id.btn_mix).isClickable());
    }

    @Test
    public void aFailedDetailRequestClosesTheLoadingDialog() {
        // Every detail request throws.
        TestServer.server().route("active/showallWithUserId", req -> {
            throw new IllegalStateException("down");
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetails2Activity.class).putExtra("id", LOTTERY);
            Activity page = Robolectric.buildActivity(ActivityDetails2Activity.class, intent).setup().get();
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            // The failure closes only the dialog; the page stays open.
            assertFalse(page.isFinishing());
        } finally {
            // Re-registers the activity endpoints, replacing the throwing one, even if an
            // assertion fails.
            ActiveApi.register(TestServer.server());
        }
    }
}
