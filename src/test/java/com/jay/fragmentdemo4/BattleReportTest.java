/*
 * Covers the battle-report screens: the FishBattlefieldActivity list, the
 * CommunityBattlefieldActivity1 editor, and FishBattlefieldDetailsActivity with MenuActivity's
 * delete. Robolectric does not launch started activities, so each test captures the started
 * intent, builds the next screen from it and feeds results back with receiveResult. The server's
 * Db is read directly to check what each step stored. The seed holds two reports, and a new one is
 * stored as id "3".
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.Session;

import fishserver.Db;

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

/** Battle reports: the list, writing one, and a report's detail with the author's delete. */
@RunWith(RobolectricTestRunner.class)
public class BattleReportTest {
    /**
     * The server's tables, read after each action to see what a screen stored.
     */
    private final Db db = TestServer.server().db;

    @Before
    public void reset() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    /**
     * Reads the text of a TextView below v as a plain string.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView makes the adapter build a fresh row, so any position can be read,
     * including rows off screen.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Reports load asynchronously, so the helper waits for the adapter to be set. The controller
     * is returned so a test can pause and stop the list, then restart it to trigger a reload.
     */
    private static ActivityController<FishBattlefieldActivity> list() {
        ActivityController<FishBattlefieldActivity> list = Robolectric.buildActivity(FishBattlefieldActivity.class).setup();
        ListView reports = list.get().findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> reports.getAdapter() != null);
        return list;
    }

    /** Picks a picture width x 100 from the album in the report editor; waits for its upload. */
    private static void addPicture(Activity write, int width) throws Exception {
        // btn_image starts an ACTION_PICK intent; the album's answer is given by hand as a file
        // Uri.
        write.findViewById(R.id.btn_image).performClick();
        Intent pick = shadowOf(write).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(write.getCacheDir(), "album" + width + ".png");
        // A blank PNG 100 pixels high makes the stored ratio depend on width alone: 300 wide gives
        // 3.0.
        ImageIO.write(new BufferedImage(width, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the compressed copy is removed once user/upimg has answered
        TestServer.waitFor(() -> write.getCacheDir().list((dir, name) -> name.startsWith("upload_")).length == 0);
    }

    @Test
    public void writingAReportStoresItAndTheListShowsItButOneWithoutTitleIsRefused() throws Exception {
        ActivityController<FishBattlefieldActivity> list = list();
        ListView reports = list.get().findViewById(R.id.lv_mlistView);
        // The two seeded reports come back newest first.
        assertEquals(2, reports.getAdapter().getCount());
        assertEquals("清水湾周末战报", text(row(reports, 0), R.id.report_name));
        assertEquals("钓鱼老张", text(row(reports, 0), R.id.user_name));
        assertEquals("西山水库夜钓", text(row(reports, 1), R.id.report_name));

        // The list's send button opens the editor; the list is then stopped so that restarting it
        // later goes through its reload path.
        list.get().findViewById(R.id.btn_send).performClick();
        Intent start = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        CommunityBattlefieldActivity1 write = Robolectric.buildActivity(CommunityBattlefieldActivity1.class, start).setup().get();
        LinearLayout content = write.findViewById(R.id.ll_weibo_content);
        ((EditText) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).setText("清晨开竿，鲫鱼不断");
        // the back key asks before it leaves; a picture without a file adds no row
        write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key needs both down and up events; the dialog that appears is refused with its
        // negative button, so the editor stays open.
        write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(write.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        write.findViewById(R.id.btn_image).performClick();
        // A picture without a file path shows a toast and leaves only the first text row.
        CommunityPostTest.pickPathless(write, shadowOf(write).getNextStartedActivity());
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, content.getChildCount());

        // Without a title the send is refused before any request, so the table still holds the two
        // seeded reports.
        write.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.table("report").size());

        // Each picture adds one row: after 200 there are two (text, image) and after 300 three. In
        // editor mode, child 0 of row 1 is the delete button of the 200-wide picture, which leaves
        // two rows.
        addPicture(write, 200);
        assertEquals(2, content.getChildCount());
        addPicture(write, 300);
        write.findViewById(R.id.btn_editor).performClick();
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();  // the first picture's delete button
        assertEquals(2, content.getChildCount());

        ((EditText) write.findViewById(R.id.weibo_name)).setText("北湖早场战报");
        ((EditText) write.findViewById(R.id.weibo_areaid)).setText("北湖垂钓园");
        write.findViewById(R.id.btn_send).performClick();
        // the list is marked for a reload once the insert is answered
        TestServer.waitFor(() -> FishBattlefieldActivity.isRefresh);
        // The new report takes id 3. Its body is the text row, then '^', then the remaining
        // picture as "3.0&name.jpg", since 300/100 is 3.0.
        Map<String, String> stored = db.byId("report", "3");
        assertEquals("北湖早场战报", stored.get("report_name"));
        assertEquals("北湖垂钓园", stored.get("report_areaname"));
        assertEquals("1", stored.get("report_userid"));
        assertTrue(stored.get("report_text").matches("清晨开竿，鲫鱼不断\\^3\\.0&\\w+\\.jpg"));
        TestServer.waitFor(write::isFinishing);
        // The toast reports the 4 experience points awarded for publishing.
        assertEquals("发布成功，恭喜您获得4个经验", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.get("report_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Restarting the stopped list reloads it because the editor set isRefresh, and the new
        // report appears at the top.
        list.restart().resume();
        TestServer.waitFor(() -> reports.getAdapter().getCount() == 3);
        assertEquals("北湖早场战报", text(row(reports, 0), R.id.report_name));
        assertEquals("北湖垂钓园", text(row(reports, 0), R.id.report_areaname));
    }

    @Test
    public void detailShowsTheReportInOrderAndItsAuthorDeletesIt() {
        ActivityController<FishBattlefieldActivity> list = list();
        ListView reports = list.get().findViewById(R.id.lv_mlistView);
        // Clicking row 0 opens the detail screen for the first seeded report.
        reports.performItemClick(row(reports, 0), 0, 0);
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(FishBattlefieldDetailsActivity.class.getName(), open.getComponent().getClassName());
        list.pause().stop();

        FishBattlefieldDetailsActivity page = Robolectric.buildActivity(FishBattlefieldDetailsActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        // The level arrives in a separate request after the report, so the test waits for its "LV"
        // prefix before checking anything.
        TestServer.waitFor(() -> text(root, R.id.user_level).startsWith("LV"));
        assertEquals("清水湾周末战报", text(root, R.id.weibo_name));
        assertEquals("2016-06-05 18:00:00", text(root, R.id.weibo_time));
        assertEquals("2016-06-05 06:00:00", text(root, R.id.weibo_intime));
        assertEquals("清水湾钓场", text(root, R.id.weibo_areaid));
        assertEquals("钓鱼老张", text(root, R.id.user_name));
        assertEquals("LV 4", text(root, R.id.user_level));
        LinearLayout body = page.findViewById(R.id.ll_conten);
        // The body is rebuilt in stored order as text, image and text views.
        assertEquals(3, body.getChildCount());
        assertEquals("上午鲤鱼连竿", ((TextView) body.getChildAt(0)).getText().toString());
        assertTrue(body.getChildAt(1) instanceof ImageView);
        assertEquals("下午起风就收了", ((TextView) body.getChildAt(2)).getText().toString());

        // The menu is given the author's id; it matches the logged-in user "1", so the delete
        // entry is visible.
        page.findViewById(R.id.menu).performClick();
        Intent menuIntent = shadowOf(page).getNextStartedActivity();
        assertEquals("1", menuIntent.getStringExtra("user_id"));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.delect).getVisibility());
        menu.findViewById(R.id.delect).performClick();
        // Confirming the dialog deletes report 1 on the server, leaving one report.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(() -> db.byId("report", "1") == null);
        assertEquals(1, db.table("report").size());

        // The menu's result is handed back to the detail screen, which finishes on it.
        shadowOf(page).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertTrue(page.isFinishing());
        list.restart().resume();
        TestServer.waitFor(() -> reports.getAdapter().getCount() == 1);
        assertEquals("西山水库夜钓", text(row(reports, 0), R.id.report_name));
    }

    @Test
    public void failedOrBracelessAnswersNeitherHangNorCrashTheReportScreens() throws Exception {
        // Built with no intent; only the title is filled, which is enough to send.
        CommunityBattlefieldActivity1 write = Robolectric.buildActivity(CommunityBattlefieldActivity1.class).setup().get();
        ((EditText) write.findViewById(R.id.weibo_name)).setText("北湖早场战报");
        // Only the experience update fails: the report is still stored, the editor closes and its
        // dialog is down.
        TestServer.once("uservalue/updateuservalue_weixin", req -> { throw new IOException("down"); });
        write.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(write::isFinishing);  // the report is stored, its experience is not
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, db.table("report").size());

        // When loading the report fails, the dialog is dismissed and tapping the menu starts no
        // screen.
        TestServer.once("report/show", req -> { throw new IOException("down"); });
        FishBattlefieldDetailsActivity page = detail("1");
        Dialog hud = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !hud.isShowing());
        page.findViewById(R.id.menu).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        boolean[] asked = {false};
        // A "null" answer for the level still lets the report show, but user_level never gains its
        // "LV" prefix.
        TestServer.once("uservalue/finduservalue", req -> { asked[0] = true; return "null"; });
        FishBattlefieldDetailsActivity page2 = detail("1");
        TestServer.waitFor(() -> asked[0] && text(page2.getWindow().getDecorView(), R.id.weibo_name).equals("清水湾周末战报"));
        // Gives the level's reply time to be handled before the absence of the prefix is checked.
        TestServer.settle(300);  // the level's answer
        assertFalse(text(page2.getWindow().getDecorView(), R.id.user_level).startsWith("LV"));
    }

    /**
     * Opens a detail screen straight from a report id extra, without going through the list.
     */
    private static FishBattlefieldDetailsActivity detail(String id) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FishBattlefieldDetailsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(FishBattlefieldDetailsActivity.class, open).setup().get();
    }
}
