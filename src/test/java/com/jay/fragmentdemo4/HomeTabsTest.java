/*
 * Runs the home tab and the fish-road tab inside a bare FragmentActivity under Robolectric,
 * against a test server whose database `reset` fills before each test. `reset` logs user 1 in and
 * inserts one fish spot with six slots over three days, a newest post by user 2, two likes on it
 * and one reply. The loads are asynchronous, so each test first waits with `TestServer.waitFor`
 * and only then reads views. The helpers build rows, insert posts, read TextView text and attach a
 * fragment. The tests check what the home page renders, which activity each tap starts, that
 * failed or non-JSON reloads keep the rows already shown, and the fish-road entries.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.fragment.MyFragment1;
import com.jay.fragmentdemo4.fragment.MyFragment4;
import com.jay.fragmentdemo4.util.Session;
import com.jay.fragmentdemo4.view.MyAdGallery;

import fishserver.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The home tab (MyFragment1) and the fish-road tab (MyFragment4), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Field initializers run when JUnit builds the test instance, so this is read before `reset`
     * runs for each test.
     */
    private final Db db = TestServer.server().db;
    /** The newest post, which the home tab shows. */
    private String newest;

    /**
     * The server is reset before anything is inserted, so these rows add to whatever state `reset`
     * leaves. The session's id "1" is the receiver in both like rows and the sender of the reply
     * row.
     */
    @Before
    public void reset() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
        // today's spot: the newest one, with six slots over three days
        Map<String, String> fish = row("fish_shopid", "1", "fish_name", "清水湾今日放鱼", "fish_time", "2016-06-10",
                "fish_address", "通州区宋庄镇小堡村东",
                "fish_date01", "2016-06-11", "fish_week01", "周六", "fish_date02", "2016-06-12", "fish_week02", "周日",
                "fish_date03", "2016-06-13", "fish_week03", "周一");
        // The keys run from `fish_menu01` to `fish_menu06`. Slot 2 gets the other menu and an
        // empty fish count, which the home tab must show as "0斤". The other slots get 100 * i, so
        // slot 3 holds 300, and price is 50 + i, so 51 to 56.
        for (int i = 1; i <= 6; i++) {
            fish.put("fish_menu0" + i, i == 2 ? "偷驴" : "正钓");
            fish.put("fish_fish0" + i, i == 2 ? "" : String.valueOf(100 * i));
            fish.put("fish_price0" + i, String.valueOf(50 + i));
            fish.put("fish_type0" + i, "鲤鱼");
        }
        // Inserted before the post, so the spot and the post can both be checked on one page.
        db.insert("fish", fish);
        // `newest` keeps the id that `insert` returns, which the like and reply rows then point
        // to.
        newest = post("周末清水湾爆护", "2016-06-09 10:00:00");
        // Two likes from users 2 and 3 make the post's `upcore` read "2", and the single reply
        // below makes `recore` read "1".
        db.insert("messageup", row("messageup_fromuserid", "2", "messageup_touserid", "1", "messageup_messageid", newest));
        db.insert("messageup", row("messageup_fromuserid", "3", "messageup_touserid", "1", "messageup_messageid", newest));
        db.insert("messagere", row("messagere_messageid", newest, "messagere_touserid", "2", "messagere_fromuserid", "1",
                "messagere_text", "恭喜", "messagere_time", "2016-06-09 11:00:00"));
    }

    /**
     * The varargs alternate key and value, and the LinkedHashMap keeps that order. An odd count
     * throws ArrayIndexOutOfBoundsException on `kv[i + 1]`.
     */
    private static Map<String, String> row(String... kv) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        return row;
    }

    /**
     * Inserts a post as user 2 with the given title and time and returns the new row's id.
     */
    private String post(String name, String time) {
        return db.insert("weibo", row("weibo_userid", "2", "weibo_name", name, "weibo_text", "上午连竿^1.5&w1.jpg",
                "weibo_time", time, "weibo_img", "", "weibo_import", "否"));
    }

    /**
     * The cast throws ClassCastException when the id is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * `setup()` takes the activity through create, start and resume. `commitNow` attaches the
     * fragment at once, so its views can be looked up as soon as this returns.
     */
    private static FragmentActivity host(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    @Test
    public void homeShowsBannerSpotNewestPostAndWeatherAndPullReloads() {
        MyFragment1 tab = new MyFragment1();
        FragmentActivity host = host(tab);
        View page = host.getWindow().getDecorView();
        ListView blog = page.findViewById(R.id.lv_fishmicrobloglistview);
        LinearLayout dots = page.findViewById(R.id.ovalLayout);
        // The posts adapter, the banner dots and the weather text arrive on separate requests, so
        // all three must be present before any assertion.
        TestServer.waitFor(() -> blog.getAdapter() != null && dots.getChildCount() > 0
                && !text(page, R.id.txt_weather).isEmpty());

        MyAdGallery gallery = page.findViewById(R.id.adgallery);
        // One dot per banner, so three banners give three dots.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Item 1 is the second banner. Its URL uses the `server.port` property and falls back to
        // the default when that is unset.
        assertEquals("http://127.0.0.1:" + System.getProperty("server.port", "18080") + "/app/Public/uploads/banner2.jpg",
                gallery.getAdapter().getItem(1));
        // A null convertView makes the adapter build a fresh ImageView, which the wait below
        // checks for a loaded drawable.
        ImageView banner = (ImageView) gallery.getAdapter().getView(1, null, gallery);
        TestServer.waitFor(() -> banner.getDrawable() != null); // the seed picture is served

        assertEquals("清水湾今日放鱼", text(page, R.id.area_name));
        assertEquals("2016-06-10", text(page, R.id.area_time));
        LinearLayout slots = page.findViewById(R.id.ll_fishsquarelistview);
        // Collapsed, the spot shows four rows. Row 1 carries slot 2, with its empty count shown as
        // "0斤". Row 2 shows 300 from slot 3.
        assertEquals(4, slots.getChildCount());
        assertEquals("06-11 周六", text(slots.getChildAt(0), R.id.fish_date01));
        assertEquals("偷驴", text(slots.getChildAt(1), R.id.fish_menu01));
        assertEquals("0斤", text(slots.getChildAt(1), R.id.fish_fish01));
        assertEquals("06-12 周日", text(slots.getChildAt(2), R.id.fish_date01));
        assertEquals("300斤", text(slots.getChildAt(2), R.id.fish_fish01));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_more).getVisibility());
        assertEquals("加载更多", text(page, R.id.txt_more));
        // Tapping "加载更多" expands to all six rows and flips the label to "暂时收起".
        page.findViewById(R.id.ll_more).performClick();
        assertEquals(6, slots.getChildCount());
        assertEquals("暂时收起", text(page, R.id.txt_more));

        View first = blog.getAdapter().getView(0, null, blog);
        assertEquals("周末清水湾爆护", text(first, R.id.weibo_name));
        assertEquals("小鱼儿", text(first, R.id.user_name));
        assertEquals("2", text(first, R.id.upcore));
        assertEquals("1", text(first, R.id.recore));
        assertEquals("晴", text(page, R.id.txt_weather));
        assertEquals(R.mipmap.weather_sun,
                shadowOf(page.findViewById(R.id.img_weather).getBackground()).getCreatedFromResId());

        // The new post has the latest time, and nothing likes it.
        post("傍晚又上一条", "2016-06-10 18:00:00");
        tab.onRefresh();
        // Idling the main looper for two seconds runs the work that `onRefresh` posts with a
        // delay, before the wait for the new first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.waitFor(() -> "傍晚又上一条".equals(text(blog.getAdapter().getView(0, null, blog), R.id.weibo_name)));
        assertEquals("0", text(blog.getAdapter().getView(0, null, blog), R.id.upcore));
        // A reload rebuilds the spot collapsed, back to four rows with the "加载更多" label.
        assertEquals(4, slots.getChildCount());
        assertEquals("加载更多", text(page, R.id.txt_more));
    }

    @Test
    public void homeTapsOpenTheSpotThePostAndEachSection() {
        MyFragment1 tab = new MyFragment1();
        FragmentActivity host = host(tab);
        View page = host.getWindow().getDecorView();
        ListView blog = page.findViewById(R.id.lv_fishmicrobloglistview);
        TestServer.waitFor(() -> blog.getAdapter() != null);

        page.findViewById(R.id.ll_item).performClick();
        // `getNextStartedActivity` hands over each started intent once, so each tap below is
        // checked against its own intent.
        Intent spot = shadowOf(host).getNextStartedActivity();
        assertEquals(GoFishActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals("4", spot.getStringExtra("id"));
        assertEquals("13800000003", spot.getStringExtra("area_phone"));
        assertEquals("area1.jpg", spot.getStringExtra("img_head"));

        // Clicking list row 0 opens the post detail with the post id and its author, user 2.
        blog.performItemClick(blog.getAdapter().getView(0, null, blog), 0, 0);
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(FishMicroblogDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(newest, post.getStringExtra("id"));
        assertEquals("2", post.getStringExtra("user_id"));

        // The two arrays run in parallel: tapping `entries[i]` must start `opens[i]`.
        int[] entries = {R.id.ll_know, R.id.ll_report, R.id.ll_message, R.id.weather};
        Class<?>[] opens = {FishKnowActivity.class, FishMicroblogActivity.class, FishSquareActivity.class, WeatherActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeKeepsItsSpotRowsWhenAReloadFailsOrIsNoJson() {
        MyFragment1 tab = new MyFragment1();
        FragmentActivity host = host(tab);
        View page = host.getWindow().getDecorView();
        // The spot row ignores taps until the spot data has loaded.
        page.findViewById(R.id.ll_item).performClick();  // before the spot is there: nothing opens
        assertNull(shadowOf(host).getNextStartedActivity());
        LinearLayout slots = page.findViewById(R.id.ll_fishsquarelistview);
        TestServer.waitFor(() -> slots.getChildCount() == 4);

        // Only the next `home/showhome` call fails. The expand and collapse that follow show all
        // six slot rows were kept.
        TestServer.once("home/showhome", req -> { throw new IOException("down"); });
        reload(tab);
        page.findViewById(R.id.ll_more).performClick();
        assertEquals(6, slots.getChildCount());
        page.findViewById(R.id.ll_more).performClick();
        assertEquals(4, slots.getChildCount());

        // A body that is not JSON must also leave the spot name and its four rows as they were.
        TestServer.once("home/showhome", req -> "error");
        reload(tab);
        assertEquals("清水湾今日放鱼", text(page, R.id.area_name));
        assertEquals(4, slots.getChildCount());
    }

    /** Pulls to refresh and waits until the home request is answered. */
    private static void reload(MyFragment1 tab) {
        tab.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This depends on the refresh showing a dialog. `getLatestDialog` returns the newest one,
        // and it closes once the answer is handled.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fishRoadEntriesOpenTheHkLeisureAndReportLists() {
        // Each entry tap on the fish-road tab must start its matching activity, in the order of
        // the two arrays.
        FragmentActivity host = host(new MyFragment4());
        int[] entries = {R.id.img_fishmicroblog, R.id.img_fishknow, R.id.img_fishbattlefield};
        Class<?>[] opens = {FishMicroblog1Activity.class, FishMicroblogActivity.class, FishBattlefieldActivity.class};
        for (int i = 0; i < entries.length; i++) {
            host.findViewById(entries[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
