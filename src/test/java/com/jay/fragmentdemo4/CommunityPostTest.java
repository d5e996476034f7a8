/*
 * Exercises the post editors: Community1PostActivity for HK posts (public or private),
 * CommunityPostActivity for leisure posts, CommunityPostMovieActivity for videos, and the picker
 * screens CommunityPostItem1Activity and CommunityPostItem2Activity. Results are checked in the
 * server's hkweibo, hksweibo, weibo and wbridio tables and through the list screens that show
 * them. A body is stored as segments joined by '^', where an image segment reads "ratio&name.jpg".
 * Each test starts from a reset server and a logged-in user "1". pickPathless is shared with
 * BattleReportTest.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing posts: the HK and leisure editors (pickers, date wheel, text and album rows), the video editor. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostTest {
    /**
     * The application context; the album file is written to its files dir, and uploads leave their
     * compressed copies in its cache dir.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        TestServer.reset();
        Session.set(app, "1", "钓鱼老张", "13800000001", "");
        Community1PostActivity.num = 0; // as the list screens do when they come to the front
        // the send throttles (wall clock) refuse a repeat of the same kind within 1 s, also across tests
        Thread.sleep(1000);
    }

    /**
     * setup() brings the screen to resumed, so its views can be clicked at once.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(View v, String s) {
        ((TextView) v).setText(s);
    }

    /** A view of the editor's n-th body row: child 0 is its delete button, 1 its text box or image. */
    private static View row(Activity editor, int n, int child) {
        // Rows are the children of ll_weibo_content in screen order; row 0 is the text row the
        // editor opens with.
        return ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.ll_weibo_content)).getChildAt(n)).getChildAt(child);
    }

    /** Opens a picker from its field, ticks the box and leaves with the top bar's back. */
    private static void pick(Activity editor, int field, Class<? extends Activity> screen, int box) {
        // The field starts the picker for a result; the picker is built from that captured intent,
        // and its result is later handed back to the editor.
        editor.findViewById(field).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(screen, started.intent).setup().get();
        picker.findViewById(box).performClick();
        picker.findViewById(R.id.btn_back).performClick();
        // The top bar's back finishes the picker after it has set the ticked choice as its result.
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks a w×h photo from the album; the answer of the upload is awaited by the caller. */
    private void addImage(Activity editor, int w, int h) throws Exception {
        // A real JPEG is written so the editor can decode it and measure its ratio as w/h: 40×30
        // gives 1.3333333333333333.
        File photo = new File(app.getFilesDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        editor.findViewById(R.id.btn_image).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The pick targets the shared external image store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Answers an album pick with a picture whose provider gives no file path (one kept in a cloud). */
    static void pickPathless(Activity screen, Intent pick) {
        // A content Uri with no file behind it.
        Uri picture = Uri.parse("content://cloud.pictures/images/7");
        // The cursor returns null for every column, so the editor's lookup of a file path yields
        // null.
        shadowOf(screen.getContentResolver()).setCursor(picture, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        ShadowBitmapFactory.setAllowInvalidImageData(false);  // no file decodes to null, as on a device
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The compressed copy is deleted when the upload has answered. */
    private void uploaded() {
        // The editor deletes its "upload_" copy in the cache dir once user/upimg has answered, so
        // an empty listing means the upload is done.
        TestServer.waitFor(() -> app.getCacheDir().list((d, n) -> n.startsWith("upload_")).length == 0);
    }

    /**
     * Exactly one matching row is required, so a duplicate insert fails the test.
     */
    private static Map<String, String> stored(String table, String key, String value) {
        List<Map<String, String>> rows = TestServer.server().db.where(table, key, value);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** "ratio&name" of the one image segment, whose file the server serves back. */
    private static String image(String body, String ratio) {
        // The split is escaped because '^' is a regex anchor. The first segment containing ".jpg"
        // must carry the expected ratio, e.g. "0.5&name.jpg" for a 30×60 picture, and its file
        // must exist among the server's uploads.
        for (String seg : body.split("\\^")) {
            if (seg.contains(".jpg")) {
                assertTrue(seg, seg.startsWith(ratio + "&"));
                assertTrue(new File(TestServer.server().uploads(), seg.substring(seg.indexOf('&') + 1)).isFile());
                return seg;
            }
        }
        throw new AssertionError("no image in " + body);
    }

    @Test
    public void hkPublicPostIsStoredWithPickersDateAndBodyInScreenOrder() throws Exception {
        Community1PostActivity editor = open(Community1PostActivity.class);
        // With no title the send is refused at once, before any request.
        editor.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(editor.findViewById(R.id.weibo_name), "水库黑坑爆护");
        type(editor.findViewById(R.id.weibo_areaid), "清水湾钓场");
        editor.findViewById(R.id.txt_more).performClick();
        type(editor.findViewById(R.id.weibo_yuliao), "九一八");
        type(editor.findViewById(R.id.weibo_yuzhong), "鲫鱼");
        type(editor.findViewById(R.id.weibo_xiancu), "1.5");
        type(editor.findViewById(R.id.weibo_pipai), "立式");
        // The luya box stores "路亚" and long3 stores "4.5m", as the assertions below show.
        pick(editor, R.id.weibo_diaofa, CommunityPostItem1Activity.class, R.id.luya);
        pick(editor, R.id.weibo_changdu, CommunityPostItem2Activity.class, R.id.long3);

        // The time field opens a popup of number wheels; the year is left as shown and the rest
        // set to 15 March 06:30, which the ensure button writes back zero-padded.
        editor.findViewById(R.id.weibo_time).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int year = ((NumberPicker) wheel.findViewById(R.id.year)).getValue();
        ((NumberPicker) wheel.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) wheel.findViewById(R.id.day)).setValue(15);
        ((NumberPicker) wheel.findViewById(R.id.hour)).setValue(6);
        ((NumberPicker) wheel.findViewById(R.id.min)).setValue(30);
        wheel.findViewById(R.id.tv_ensure).performClick();
        String intime = String.format(Locale.CHINA, "%d-03-15 06:30", year);
        assertEquals(intime, ((TextView) editor.findViewById(R.id.weibo_time)).getText().toString());

        // the image's upload answers after the next text row is already on screen
        type(row(editor, 0, 1), "早上开竿");
        // The image becomes row 1 and the text added next row 2; the upload answers only after row
        // 2 exists, and the body still follows screen order.
        addImage(editor, 40, 30);
        editor.findViewById(R.id.btn_text).performClick();
        type(row(editor, 2, 1), "中午连竿");
        uploaded();

        editor.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertEquals("发布成功，恭喜您获得4个经验", ShadowToast.getTextOfLatestToast());
        assertTrue(FishMicroblog1Activity.isRefresh);
        Map<String, String> post = stored("hkweibo", "weibo_name", "水库黑坑爆护");
        // The ratio is computed as a Java double, 40 / 30.0, so it matches the text the editor
        // writes.
        String img = image(post.get("weibo_text"), String.valueOf(40 / 30.0));
        assertEquals("早上开竿^" + img + "^中午连竿", post.get("weibo_text"));
        assertEquals("1", post.get("weibo_userid"));
        assertEquals("路亚", post.get("weibo_diaofa"));
        assertEquals("4.5m", post.get("weibo_changdu"));
        assertEquals(intime, post.get("weibo_intime"));
        assertEquals("清水湾钓场", post.get("weibo_areaname"));
        assertEquals("九一八|鲫鱼|1.5|立式", post.get("weibo_yuliao") + "|" + post.get("weibo_yuzhong") + "|"
                + post.get("weibo_xiancu") + "|" + post.get("weibo_pipai"));
        // The 4 experience points announced by the toast are added to user_u, giving 354.
        assertEquals("354", TestServer.server().db.byId("users", "1").get("user_u"));
        // A list row's titles start with the title followed by a comma.
        assertTrue(listed(FishMicroblog1Activity.class, 0).startsWith("水库黑坑爆护,"));
    }

    /** The titles a list screen shows on the given tab (0: 全部, else 视频). */
    private static String listed(Class<? extends Activity> screen, int tab) {
        // Builds a fresh list screen and reads its titles with MicroblogListTest's helper.
        Activity page = Robolectric.buildActivity(screen).setup().get();
        ListView list = page.findViewById(R.id.lv_mlistView);
        String all = MicroblogListTest.titles(list, null);
        // Tab 0 reads the titles as loaded; any other tab taps rb_movie first.
        return tab == 0 ? all : MicroblogListTest.titles(list, () -> page.findViewById(R.id.rb_movie).performClick());
    }

    @Test
    public void hkPrivatePostGoesToSinsertAndToastsItsAnswer() {
        Community1PostActivity editor = open(Community1PostActivity.class);
        // The private choice sends to the hksweibo table. Its body is stored starting with '^',
        // and no public row is written.
        editor.findViewById(R.id.rb_private).performClick();
        type(editor.findViewById(R.id.weibo_name), "自己记一笔");
        type(row(editor, 0, 1), "今天空军");
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertEquals("私密鱼志《自己记一笔》已保存，仅自己可见", ShadowToast.getTextOfLatestToast());
        assertEquals("^今天空军", stored("hksweibo", "sweibo_name", "自己记一笔").get("sweibo_text"));
        assertTrue(TestServer.server().db.where("hkweibo", "weibo_name", "自己记一笔").isEmpty());
    }

    @Test
    public void leisurePublicPostGoesToWeiboInsert() {
        // Cleared first so the later check proves this post set the flag.
        FishMicroblogActivity.isRefresh = false;
        CommunityPostActivity editor = open(CommunityPostActivity.class);
        assertEquals("书写休闲鱼志", ((TextView) editor.findViewById(R.id.txt_topbar)).getText().toString());
        type(editor.findViewById(R.id.weibo_name), "周末野钓");
        type(row(editor, 0, 1), "河边草鱼");
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertEquals("发布成功，恭喜您获得4个经验", ShadowToast.getTextOfLatestToast());
        assertTrue(FishMicroblogActivity.isRefresh);
        // The leisure body is stored without a leading '^'.
        assertEquals("河边草鱼", stored("weibo", "weibo_name", "周末野钓").get("weibo_text"));
        assertTrue(TestServer.server().db.where("hkweibo", "weibo_name", "周末野钓").isEmpty());
        assertTrue(listed(FishMicroblogActivity.class, 0).startsWith("周末野钓,"));
    }

    @Test
    public void deletedRowsLeaveTheBodyInStep() throws Exception {
        Community1PostActivity editor = open(Community1PostActivity.class);
        editor.findViewById(R.id.rb_private).performClick();
        type(editor.findViewById(R.id.weibo_name), "删改");
        type(row(editor, 0, 1), "一");
        editor.findViewById(R.id.btn_image).performClick();
        pickPathless(editor, shadowOf(editor).getNextStartedActivityForResult().intent);
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.ll_weibo_content)).getChildCount());
        addImage(editor, 30, 60);
        editor.findViewById(R.id.btn_text).performClick();
        type(row(editor, 2, 1), "二");
        uploaded();
        editor.findViewById(R.id.btn_editor).performClick();
        row(editor, 0, 0).performClick();
        editor.findViewById(R.id.btn_text).performClick();
        type(row(editor, 2, 1), "三");
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(editor::isFinishing);
        String body = stored("hksweibo", "sweibo_name", "删改").get("sweibo_text");
        assertEquals("^" + image(body, "0.5") + "^二^三", body);
    }

    @Test
    public void pickersAnswerTheBackKeyAndAnEmptyAnswerKeepsTheField() {
        Community1PostActivity editor = open(Community1PostActivity.class);
        editor.findViewById(R.id.weibo_diaofa).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The technique picker is started with request code 1.
        assertEquals(1, started.requestCode);
        CommunityPostItem1Activity picker = Robolectric.buildActivity(CommunityPostItem1Activity.class, started.intent).setup().get();
        picker.findViewById(R.id.hera).performClick();
        // The system back also returns the ticked choice, here "HERA".
        picker.onBackPressed();
        assertEquals("HERA", shadowOf(picker).getResultIntent().getStringExtra("weibo_diaofa"));
        shadowOf(editor).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("HERA", ((TextView) editor.findViewById(R.id.weibo_diaofa)).getText().toString());

        editor.findViewById(R.id.weibo_diaofa).performClick();
        // A cancel with no data leaves the field as it was.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("HERA", ((TextView) editor.findViewById(R.id.weibo_diaofa)).getText().toString());

        // the editor's own back key asks before it leaves
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The confirm dialog is up and the editor stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void videoPostIsStoredAndNeedsATitle() throws Exception {
        CommunityPostMovieActivity editor = open(CommunityPostMovieActivity.class);
        // The embed code is stored verbatim in wbridio_vidiourl.
        String embed = "<iframe src=\"http://127.0.0.1/v/1\"></iframe>";
        type(editor.findViewById(R.id.weibo_movie), embed);
        editor.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); // the throttle counts the refused tap too
        type(editor.findViewById(R.id.weibo_name), "路亚翘嘴");
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(editor::isFinishing);
        Map<String, String> video = stored("wbridio", "wbridio_name", "路亚翘嘴");
        assertEquals(embed, video.get("wbridio_vidiourl"));
        assertEquals("1", video.get("wbridio_userid"));
        // Tab 1 is the video list, where the new title must appear.
        assertTrue(listed(FishMicroblogActivity.class, 1).contains("路亚翘嘴"));
    }

    @Test
    public void failedPostsTakeTheDialogDown() throws Exception {
        Community1PostActivity editor = open(Community1PostActivity.class);
        editor.findViewById(R.id.rb_private).performClick();
        type(editor.findViewById(R.id.weibo_name), "发不出去");
        // sinsertUrl points at a path the server does not route; the dialog is shown, then taken
        // down with the timeout toast, and the editor stays open.
        editor.sinsertUrl = ConstantUtil.BaseUrl + "hkweibo/nowhere";
        editor.findViewById(R.id.btn_send).performClick();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        TestServer.waitFor(() -> !hud.isShowing());
        assertEquals("发布超时", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // a post stored without its experience still closes the editor
        Thread.sleep(1000);
        // Switching to public sends to hkweibo; only the experience update fails, yet the editor
        // finishes, its dialog is down and the post is stored once.
        editor.findViewById(R.id.rb_public).performClick();
        TestServer.once("uservalue/updateuservalue_weixin", req -> { throw new IOException("down"); });
        editor.findViewById(R.id.btn_send).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertFalse(hud.isShowing());
        stored("hkweibo", "weibo_name", "发不出去");

        // WeiboMovieInsert is a static field shared by every test, so it is saved here and
        // restored in finally.
        String insert = ConstantUtil.WeiboMovieInsert;
        ConstantUtil.WeiboMovieInsert = ConstantUtil.BaseUrl + "wbridio/nowhere";
        try {
            CommunityPostMovieActivity movie = open(CommunityPostMovieActivity.class);
            type(movie.findViewById(R.id.weibo_name), "发不出去");
            // Cleared so that the earlier timeout toast cannot satisfy the check below.
            ShadowToast.reset();
            movie.findViewById(R.id.btn_send).performClick();
            Dialog hud2 = ShadowDialog.getLatestDialog();
            assertTrue(hud2.isShowing());
            TestServer.waitFor(() -> !hud2.isShowing());
            assertEquals("发布超时", ShadowToast.getTextOfLatestToast());
            assertFalse(movie.isFinishing());
        } finally {
            ConstantUtil.WeiboMovieInsert = insert;
        }
    }
}
