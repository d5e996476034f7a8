/*
 * Drives the prize-claim form ActivityGetGift through Robolectric against TestServer, checking the
 * order of its field prompts, the row a claim writes to the activewin table and how user 1's
 * user_v balance changes. Each test starts from a reset server and a logged-in user "1". The form
 * helper builds the screen from intent extras, send taps submit and checks the latest toast, and
 * type fills one field. Server-side effects are awaited with TestServer.waitFor, so the assertions
 * follow the server's writes rather than the tap.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jay.fragmentdemo4.util.Session;

import fishserver.ActiveApi;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The prize form (ActivityGetGift), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPrizeFormTest {

    @Before
    public void logIn() {
        // Reset runs before the session is set, so each test starts from the seeded tables (user 1
        // holds 120 in user_v) whatever an earlier test deducted.
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    /**
     * totype picks the kind of prize and values its cost in points. In these tests a null flag
     * makes the claim deduct values, while the flag "ActivityDetails2Activity" leaves the balance
     * untouched.
     */
    private static Activity form(String activity, String totype, String values, String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGetGift.class)
                .putExtra("activewin_activeid", activity).putExtra("activewin_gift", "奖品" + activity)
                .putExtra("activity_values", values).putExtra("totype", totype).putExtra("flag", flag);
        // setup() runs create, start and resume, so the views are laid out and clickable when this
        // returns.
        return Robolectric.buildActivity(ActivityGetGift.class, intent).setup().get();
    }

    private static void send(Activity page, String toast) {
        page.findViewById(R.id.activewin_send).performClick();
        // Validation prompts are raised on the click itself, so the latest toast can be checked
        // with no wait.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    @Test
    public void deliveryNeedsNamePhoneAndAddressThenIsStoredAndCostsThePoints() throws Exception {
        // The prompts come in a fixed order: name, phone present, phone well-formed, then address.
        // Each step fills the gap just reported, so the next check is reached; the seven-digit
        // phone is refused as malformed, while the eleven-digit one passes.
        Activity page = form("2", "快递", "100", null);
        send(page, "请输入姓名");
        type(page, R.id.activewin_person, "张三");
        send(page, "请输入手机号");
        type(page, R.id.activewin_phone, "1380000");
        send(page, "请输入正确手机号");
        type(page, R.id.activewin_phone, "13900000009");
        send(page, "请输入地址");
        type(page, R.id.activewin_address, "北京市通州区1号");
        page.findViewById(R.id.activewin_send).performClick();

        // Both conditions are awaited because closing and deducting finish separately: 120 minus
        // the cost of 100 leaves "20".
        TestServer.waitFor(() -> page.isFinishing() && TestServer.server().db.byId("users", "1").get("user_v").equals("20"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> won = TestServer.server().db.where("activewin", "activewin_fromuserid", "1");
        assertEquals(1, won.size());
        Map<String, String> row = won.get(0);
        assertEquals("2", row.get("activewin_activeid"));
        assertEquals("奖品2", row.get("activewin_gift"));
        assertEquals("张三", row.get("activewin_person"));
        assertEquals("13900000009", row.get("activewin_phone"));
        assertEquals("北京市通州区1号", row.get("activewin_address"));
        // A fresh claim is stored with state "1".
        assertEquals("1", row.get("activewin_state"));
        // The time is stored as text to the second; the one-minute window allows for the server's
        // clock and a slow run.
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.get("activewin_time")).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - at) < 60_000);
    }

    @Test
    public void smsCodePrizeOfTheLotteryNeedsNoAddressAndCostsNothingMore() {
        // The SMS-code kind hides the address row, and the lottery flag skips the deduction, so
        // the balance stays at 120.
        Activity page = form("3", "短信码", "20", "ActivityDetails2Activity");
        assertEquals(View.GONE, page.findViewById(R.id.ll_address).getVisibility());
        type(page, R.id.activewin_person, "张三");
        type(page, R.id.activewin_phone, "13900000009");
        page.findViewById(R.id.activewin_send).performClick();
        TestServer.waitFor(page::isFinishing);
        // The hidden address is stored as an empty string, not left out.
        assertEquals("", TestServer.server().db.where("activewin", "activewin_activeid", "3").get(0).get("activewin_address"));
        assertEquals("120", TestServer.server().db.byId("users", "1").get("user_v"));
    }

    @Test
    public void aFailedSubmitOrDeductionIsShown() {
        // route replaces the winInsert handler for every later call, so the finally block
        // re-registers ActiveApi to restore the normal handlers for the rest of the test.
        TestServer.server().route("active/winInsert", req -> {
            throw new IllegalStateException("down");
        });
        try {
            Activity page = form("3", "短信码", "20", "ActivityDetails2Activity");
            type(page, R.id.activewin_person, "张三");
            type(page, R.id.activewin_phone, "13900000009");
            page.findViewById(R.id.activewin_send).performClick();
            // The progress dialog being dismissed marks that the failed answer has been handled,
            // and the form stays open.
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(page.isFinishing());
            assertEquals("网络不可链接！", ShadowToast.getTextOfLatestToast());
        } finally {
            ActiveApi.register(TestServer.server());
        }
        // once fails only the next deduction call; the claim insert before it still succeeds.
        TestServer.once("active/valuefive", req -> {
            throw new IllegalStateException("down");
        });
        Activity paid = form("3", "短信码", "20", null);
        type(paid, R.id.activewin_person, "张三");
        type(paid, R.id.activewin_phone, "13900000009");
        paid.findViewById(R.id.activewin_send).performClick();
        TestServer.waitFor(paid::isFinishing);  // the claim is stored, then the deduction fails
        TestServer.waitFor(() -> "网络不可链接！".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is unchanged because the deduction never ran.
        assertEquals("120", TestServer.server().db.byId("users", "1").get("user_v"));

        // A one-element array lets the handler lambda record the call.
        boolean[] asked = {false};
        TestServer.once("active/valuefive", req -> {
            asked[0] = true;
            return "null";
        });
        Activity again = form("3", "短信码", "20", null);
        type(again, R.id.activewin_person, "张三");
        type(again, R.id.activewin_phone, "13900000009");
        again.findViewById(R.id.activewin_send).performClick();
        TestServer.waitFor(() -> asked[0]);
        // Gives the bare "null" reply time to be handled before the test ends; the balance is not
        // checked here.
        TestServer.settle(500); // a deduction answer without an object is dropped
    }
}
