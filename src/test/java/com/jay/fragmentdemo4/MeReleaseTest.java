/*
 * Tests the form a ground owner uses to publish a day's prices and catches. setUp resets
 * TestServer, logs in user 3 with a fourth Session value of "1", opens MeReleaseActivity and waits
 * until its private areaid field, read by reflection, becomes "1", because the area lookup answers
 * asynchronously. pick fills a date popup's NumberPickers and confirms, type fills an EditText,
 * and stored reads the fish rows for area 1. Tests cover a full send and how the spot page shows
 * it, validation toasts, a failed send, an area answer with no list, and the seven-day
 * MeReleaseActivity1 form through send, which returns the toast shown or null.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.Session;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A ground owner posts a day's prices and catches (MeReleaseActivity), against the backend
 * stand-in. The stored row is checked in the "fish" table and on the spot page, which fish/show serves.
 */
@RunWith(RobolectricTestRunner.class)
public class MeReleaseTest {
    /**
     * Set in setUp; the seven-day test reassigns it so send taps that form's button.
     */
    private Activity page;

    @Before
    public void openAsGroundOwner() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "3", "清水湾钓场", "13800000003", "1");
        page = Robolectric.buildActivity(MeReleaseActivity.class).setup().get();
        // The area lookup answers asynchronously; sending before areaid is set would leave the row
        // without its area.
        TestServer.waitFor(() -> "1".equals(ReflectionHelpers.getField(page, "areaid")));
    }

    /** Taps a date field and confirms the picker set to y-m-d h:mi. */
    private void pick(View field, int y, int m, int d, int h, int mi) {
        field.performClick();
        // The tap opens a PopupWindow; the shadow application hands back the latest one so its
        // pickers can be set.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Parallel arrays: ids[i] gets values[i], in year, month, day, hour, minute order; month 3
        // and minute 0 then show as 03 and 00 in the field.
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min}, values = {y, m, d, h, mi};
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) popup.findViewById(ids[i])).setValue(values[i]);
        }
        // tv_ensure confirms the picked values into the tapped field.
        popup.findViewById(R.id.tv_ensure).performClick();
    }

    private void type(int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    private List<Map<String, String>> stored() {
        // fish_areaid "1" is the owner's area that setUp waited for.
        return TestServer.server().db.where("fish", "fish_areaid", "1");
    }

    @Test
    public void theDayIsStoredForTheOwnersGround() {
        pick(page.findViewById(R.id.fish_date01), 2024, 3, 6, 8, 30);
        assertEquals("2024-03-06 08:30", ((TextView) page.findViewById(R.id.fish_date01)).getText().toString());
        type(R.id.fish_price01, "100");
        type(R.id.fish_fish01, "50");
        // menu01_1 is stored as 正钓; type01 keeps whichever type was tapped last, here _1, stored
        // as 鲤鱼.
        page.findViewById(R.id.fish_menu01_1).performClick();
        page.findViewById(R.id.fish_type01_2).performClick(); // then another type: it keeps the new one
        page.findViewById(R.id.fish_type01_1).performClick();
        page.findViewById(R.id.fish_type03_1).performClick(); // ticked and unticked: row 3 stays empty
        page.findViewById(R.id.fish_type03_1).performClick();
        pick(page.findViewById(R.id.fish_date02), 2024, 3, 9, 14, 0);
        // Row 4 gets a price and menu _2 (stored as 偷驴) but no catch count, and is still accepted;
        // its count is stored as "".
        type(R.id.fish_price04, "80");
        page.findViewById(R.id.fish_menu04_2).performClick();
        page.findViewById(R.id.fish_type04_2).performClick();
        type(R.id.fish_text, "今天放鲤鱼五十斤");
        page.findViewById(R.id.send_release).performClick();

        // The send is asynchronous; the page finishes only after a successful insert.
        TestServer.waitFor(page::isFinishing);
        assertEquals("添加成功。", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, stored().size());
        Map<String, String> row = stored().get(0);
        assertEquals("2024-03-06", row.get("fish_date01"));
        // The weekday is derived from the picked date: the first pick falls on a Wednesday, the
        // second on a Saturday.
        assertEquals("星期三", row.get("fish_week01"));
        assertEquals("2024-03-09", row.get("fish_date02"));
        assertEquals("星期六", row.get("fish_week02"));
        assertEquals("100", row.get("fish_price01"));
        assertEquals("50", row.get("fish_fish01"));
        assertEquals("正钓", row.get("fish_menu01"));
        assertEquals("鲤鱼", row.get("fish_type01"));
        assertEquals("", row.get("fish_type03"));
        assertEquals("80", row.get("fish_price04"));
        assertEquals("偷驴", row.get("fish_menu04"));
        assertEquals("", row.get("fish_fish04"));
        // An untouched row is stored as empty strings, not left out.
        assertEquals("", row.get("fish_menu02"));
        assertEquals("今天放鲤鱼五十斤", row.get("fish_text"));
        // fish_name is the name given to Session.set for the owner.
        assertEquals("清水湾钓场", row.get("fish_name"));

        // fish/show serves the day's slots to the spot page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoFishActivity.class).putExtra("id", row.get("id"));
        Activity spot = Robolectric.buildActivity(GoFishActivity.class, intent).setup().get();
        ListView slots = spot.findViewById(R.id.lv_mlistView);
        // Two slots, one for each filled row (1 and 4); row 3, ticked and unticked, adds none.
        TestServer.waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 2);
        View day = slots.getAdapter().getView(0, null, slots), night = slots.getAdapter().getView(1, null, slots);
        // The spot page shows the date as MM-dd plus the weekday, and prices with 元 after them.
        assertEquals("03-06 星期三", text(day, R.id.fish_date01));
        assertEquals("100元", text(day, R.id.fish_price01));
        assertEquals("03-09 星期六", text(night, R.id.fish_date01));
        assertEquals("偷驴", text(night, R.id.fish_menu01));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmptyFormAHalfRowOrNoTextIsRefused() {
        // Validation runs in order: nothing filled, then a half-filled row, then a complete row
        // with no intro text; each step refuses with its own toast.
        page.findViewById(R.id.send_release).performClick();
        assertEquals("请补填必要信息", ShadowToast.getTextOfLatestToast());

        type(R.id.fish_price01, "100");
        page.findViewById(R.id.send_release).performClick();
        // A price alone, with no date, menu or count, is still a half row.
        assertEquals("请补填必要信息", ShadowToast.getTextOfLatestToast());

        pick(page.findViewById(R.id.fish_date01), 2024, 3, 6, 8, 30);
        type(R.id.fish_fish01, "50");
        page.findViewById(R.id.fish_menu01_1).performClick();
        page.findViewById(R.id.send_release).performClick();
        assertEquals("请输入本次垂钓介绍", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // None of the refused taps reached the server.
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aFailedSendOrAnAreaAnswerWithNoListLeavesTheFormUsable() {
        pick(page.findViewById(R.id.fish_date01), 2024, 3, 6, 8, 30);
        type(R.id.fish_price01, "100");
        page.findViewById(R.id.fish_menu01_2).performClick();
        type(R.id.fish_text, "今天放鲤鱼五十斤");
        // Only this insert throws; the form must survive it.
        TestServer.once("fish/insert", req -> { throw new IOException("down"); });
        page.findViewById(R.id.send_release).performClick();
        // The failure toast also closes the progress dialog, and the page stays open so the owner
        // can retry.
        TestServer.waitFor(() -> "添加失败。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());

        // A body that is not the expected list is logged but leaves areaid unset.
        TestServer.once("area/showuserid", req -> "error");
        Activity again = Robolectric.buildActivity(MeReleaseActivity.class).setup().get();
        // With areaid never set, the log line is the only sign that the answer was handled.
        TestServer.waitFor(() -> answered("error"));
        assertEquals(null, ReflectionHelpers.getField(again, "areaid"));
    }

    /** The unfinished seven-day form, started directly as a later caller would. */
    @Test
    public void theSevenDayFormChecksEachRowByItsOwnFields() {
        // Answering error means this form's areaid stays unset, so the test waits on the log line
        // instead.
        TestServer.once("area/showuserid", req -> "error");
        page = Robolectric.buildActivity(MeReleaseActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), MeReleaseActivity1.class)).setup().get();
        TestServer.waitFor(() -> answered("error"));
        ViewGroup rows = page.findViewById(R.id.ll_item); // the seven rows come after the form's own fields
        // Children counted from the end: the seventh-last is the first day row and the sixth-last
        // the second.
        View day1 = rows.getChildAt(rows.getChildCount() - 7), day2 = rows.getChildAt(rows.getChildCount() - 6);
        assertEquals("请补填必要信息", send());
        ((EditText) day1.findViewById(R.id.fish_price01)).setText("100");
        assertEquals("请补填必要信息", send()); // no date yet
        pick(day1.findViewById(R.id.fish_date01), 2024, 3, 6, 8, 30);
        day1.findViewById(R.id.fish_menu01_2).performClick();
        assertEquals(null, send()); // 偷驴 needs no count

        day2.findViewById(R.id.fish_type01_2).performClick(); // a type alone, changed once: the row is begun
        day2.findViewById(R.id.fish_type01_1).performClick();
        assertEquals("请补填必要信息", send());
        pick(day2.findViewById(R.id.fish_date01), 2024, 3, 7, 8, 30);
        ((EditText) day2.findViewById(R.id.fish_price01)).setText("90");
        ((EditText) day2.findViewById(R.id.fish_fish01)).setText("30");
        day2.findViewById(R.id.fish_menu01_1).performClick();
        assertEquals(null, send()); // day 1 stays 偷驴 though day 2 is 正钓
    }

    /** Taps send; the toast it shows, or null. */
    private String send() {
        // Clears earlier toasts so the count reflects only this tap.
        ShadowToast.reset();
        page.findViewById(R.id.send_release).performClick();
        // null means validation showed no toast for this tap.
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Whether a screen has logged the area answer body. */
    private static boolean answered(String body) {
        // Matches the exact message, tag asp, that a screen logs with the area answer body.
        return ShadowLog.getLogsForTag("asp").stream().anyMatch(l -> l.msg.equals("o==========" + body));
    }
}
