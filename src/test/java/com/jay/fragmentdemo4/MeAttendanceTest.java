/*
 * Drives MeAttendanceActivity under Robolectric against TestServer's in-memory tables. Each test
 * resets the server, logs in user 1 and empties the activity's static index array. It then opens
 * the page with level "3" and waits until the expected number of sign-in days has loaded and the
 * experience label reads 350. Tests tap the sign-in button or the month arrows, then check the
 * button, the days in index, toasts, and the userin and users rows. index is static and outlives
 * each activity, so logIn must clear it before any open, or a previous test's length could satisfy
 * the wait.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.util.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in (MeAttendanceActivity), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeAttendanceTest {
    /**
     * Read once when the class loads; marked compares it with the day numbers the page puts in
     * index.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    @Before
    public void logIn() {
        // Reset comes first so every test starts from the seeded rows, such as user 1's 350
        // experience and 120 points.
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
        MeAttendanceActivity.index = new int[0];
    }

    /**
     * records counts the seeded userin row plus any the test inserted: 30 old days plus today plus
     * the seeded row gives 32.
     */
    private static Activity open(int records) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeAttendanceActivity.class).putExtra("level", "3");
        Activity page = Robolectric.buildActivity(MeAttendanceActivity.class, intent).setup().get();
        // Waits on both conditions because the sign-in list and the profile arrive as separate
        // answers.
        TestServer.waitFor(() -> MeAttendanceActivity.index.length == records && text(page, R.id.user_u).equals("经验值：350"));
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean marked(int day) {
        // Linear scan of index for the given day number.
        return Arrays.stream(MeAttendanceActivity.index).anyMatch(d -> d == day);
    }

    @Test
    public void signingInStoresTodayAddsThePointsAndMarksToday() {
        Activity page = open(1);
        assertEquals("LV3", text(page, R.id.user_level));
        assertEquals("略有小成", text(page, R.id.user_levelname));
        assertEquals("签到", text(page, R.id.btn_signin));
        assertFalse(marked(TODAY) || marked(1)); // the seeded 2016-5-1 is of another month

        // The reward answers late (once): a profile asked for beside it would still read 经验值：350.
        TestServer.late("uservalue/updateuservalue_in");
        page.findViewById(R.id.btn_signin).performClick();
        // One combined wait: the reward toast, index growing from 1 to 2, and experience going
        // from 350 to 355.
        TestServer.waitFor(() -> "签到成功，恭喜您获得10积分和5经验".equals(ShadowToast.getTextOfLatestToast())
                && MeAttendanceActivity.index.length == 2 && text(page, R.id.user_u).equals("经验值：355"));
        assertTrue(marked(TODAY));
        assertEquals("已签到", text(page, R.id.btn_signin));
        assertFalse(page.findViewById(R.id.btn_signin).isClickable());
        // Position 1 among user 1's userin rows is the new one; position 0 is the seeded row.
        assertEquals(Utils.getCurrentDate(), TestServer.server().db.where("userin", "userin_userid", "1").get(1).get("userin_date"));
        // 120 seeded points plus the 10 from the toast gives 130.
        assertEquals("130", TestServer.server().db.byId("users", "1").get("user_v"));
        assertEquals("355", TestServer.server().db.byId("users", "1").get("user_u"));
    }

    @Test
    public void theMonthArrowsMoveOneMonth() {
        Activity page = open(1);
        Calendar month = Calendar.getInstance();
        // The header reads year, 年, then the 1-based month (Calendar.MONTH is 0-based), then 月.
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(page, R.id.calendarCenter));
        page.findViewById(R.id.calendarRight).performClick();
        // Calendar.add carries into the year, so the expected text stays right across December and
        // January.
        month.add(Calendar.MONTH, 1);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(page, R.id.calendarCenter));
        page.findViewById(R.id.calendarLeft).performClick();
        page.findViewById(R.id.calendarLeft).performClick();
        // One step right and two left is a net move of one month back from the current month.
        month.add(Calendar.MONTH, -2);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(page, R.id.calendarCenter));
    }

    /**
     * Today's row is inserted after 30 older ones, so the page must find it at the end of a long
     * list.
     */
    @Test
    public void manyRecordsEndingTodayShowAsSignedIn() {
        for (int day = 1; day <= 30; day++) {
            record("2016-4-" + day);
        }
        record(Utils.getCurrentDate());
        Activity page = open(32);
        assertTrue(marked(TODAY));
        assertEquals("已签到", text(page, R.id.btn_signin));
        assertFalse(page.findViewById(R.id.btn_signin).isClickable());
    }

    @Test
    public void todayBeforeOtherRecordsStillShowsSignedInAndFailedLoadsCloseTheSpinner() throws InterruptedException {
        record(Utils.getCurrentDate());
        record("2016-4-2");
        Activity page = open(3);
        assertEquals("已签到", text(page, R.id.btn_signin));
        assertFalse(page.findViewById(R.id.btn_signin).isClickable());

        // once makes only the next searchin request throw; later requests get the normal answer.
        TestServer.once("uservalue/searchin", req -> { throw new IOException("down"); });
        Activity failed = open(3);
        TestServer.waitFor(() -> "签到失败！".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        failed.findViewById(R.id.btn_signin).performClick(); // today is signed already: refused, no reward
        TestServer.waitFor(() -> text(failed, R.id.btn_signin).equals("已签到") && !ShadowDialog.getLatestDialog().isShowing());
        // Still the seeded 120: the refused tap added no points.
        assertEquals("120", TestServer.server().db.byId("users", "1").get("user_v"));
        // answers without the array or the object are dropped
        boolean[] asked = new boolean[1];
        // Both endpoints answer the literal text null; the flag proves the profile request was
        // made before the test checks that the spinner closed.
        TestServer.once("userup/userInfoWithFull", req -> { asked[0] = true; return "null"; });
        TestServer.once("uservalue/searchin", req -> "null");
        Robolectric.buildActivity(MeAttendanceActivity.class).setup();
        TestServer.waitFor(() -> asked[0] && !ShadowDialog.getLatestDialog().isShowing());
        TestServer.settle(300);
        Thread.sleep(1000); // the sign-in tap's throttle, before another test taps
    }

    private static void record(String date) {
        // LinkedHashMap keeps the column order as inserted.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userin_userid", "1");
        row.put("userin_date", date);
        TestServer.server().db.insert("userin", row);
    }
}
