/*
 * Covers the square's spot page and the spot and ground screens it leads to. It also holds the
 * static helpers that SquareShopTest and SquareTabsTest reuse. text reads a TextView under a view
 * or a whole window, and page finds a square page by fragment class. pick chooses from a dropdown
 * popup, search types a query and waits for a new adapter, and photo reports which image an
 * ImageView is loading or showing. shown and tap look only at rows whose ll_item is visible, so
 * rows kept in the adapter but hidden count as filtered out.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.fragment.FishSquareFragment1;
import com.jay.fragmentdemo4.fragment.FishSquareFragment2;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fishing spots: the list on the square's first page with its filters, a spot's page and its ground's page. */
@RunWith(RobolectricTestRunner.class)
public class SquareSpotTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // These flags are static, so each test sets them back to false instead of inheriting
        // whatever an earlier test left.
        FishSquareFragment1.bitem = false;
        FishSquareFragment2.bitem = false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Looks up from the decor view, so ids inside fragments anywhere in the window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The page of the square screen that is a fragment of this class. */
    static View page(FishSquareActivity square, Class<? extends Fragment> type) {
        // Only fragments the manager currently holds are searched, so the square must have been
        // set up first. The first instance of the class wins, and when no fragment matches, the
        // test fails with the class name.
        for (Fragment f : square.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks an entry of the dropdown that the control opens. */
    static void pick(View control, int index) {
        control.performClick();
        // Robolectric's application shadow keeps the latest PopupWindow shown; its content must
        // contain a ListView with id listView, or this lookup fails.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // The listener receives a freshly built row, with position and id both equal to index.
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    static void search(View page, String words) {
        search(page, words, false);
    }

    /** Types into the search box and presses the keyboard's search key or taps the icon beside it; waits for the new list. */
    static void search(View page, String words, boolean icon) {
        ListView list = page.findViewById(R.id.lv_mlistView);
        // The current adapter is remembered so the wait below ends only when a different adapter
        // object is set; a search has to install a new adapter for this helper to return.
        ListAdapter before = list.getAdapter();
        EditText box = page.findViewById(R.id.etSearch);
        box.setText(words);
        // When icon is true, the tap goes to ivDeleteText, the view beside the box; otherwise the
        // keyboard's search key arrives through onEditorAction with IME_ACTION_SEARCH.
        if (icon) page.findViewById(R.id.ivDeleteText).performClick(); else box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> list.getAdapter() != before);
    }

    /** The names on the rows that are shown, in order. */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.ll_item).getVisibility() == View.VISIBLE) names.add(text(row, R.id.area_name));
        }
        return names;
    }

    /** Taps the shown row with this name; returns the screen it opens. */
    private static Intent tap(FishSquareActivity square, ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The first visible row with exactly this name is taken; hidden rows are skipped, so i
            // is the adapter position the item listener sees.
            if (row.findViewById(R.id.ll_item).getVisibility() == View.VISIBLE && text(row, R.id.area_name).equals(name)) {
                list.performItemClick(row, i, i);
                return shadowOf(square).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void spotsLoadNarrowAndOpenTheTappedSpot() {
        FishSquareActivity square = Robolectric.buildActivity(FishSquareActivity.class).setup().get();
        View page = page(square, FishSquareFragment1.class);
        ListView list = page.findViewById(R.id.lv_mlistView);
        // The spots arrive after setup, so the test waits for the list's adapter before reading
        // rows.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("北湖垂钓园大物塘", "清水湾钓场周末放鱼", "西山水库夜钓"), shown(list));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("朝阳区北湖路18号", text(first, R.id.area_address));
        {
            // The first spot's row holds two price slots, and the first of them shows 350元.
            android.widget.LinearLayout slots = first.findViewById(R.id.ll_fishsquarelistview);
            assertEquals(2, slots.getChildCount());
            assertEquals("350元", text(slots.getChildAt(0), R.id.fish_price01));
        }

        search(page, "清水");
        assertEquals(List.of("清水湾钓场周末放鱼"), shown(list));
        search(page, "西山", true);
        assertEquals(List.of("西山水库夜钓"), shown(list));
        // Clearing the search first lets the filter checks start from all three spots.
        search(page, "");
        pick(page.findViewById(R.id.rb_channel), 3);  // 朝阳区
        // Unlike the dropdowns below, the district pick is waited on before reading; picking 0
        // afterwards must bring all three spots back before the next filter is tried.
        TestServer.waitFor(() -> shown(list).size() == 1);
        assertEquals(List.of("北湖垂钓园大物塘"), shown(list));
        pick(page.findViewById(R.id.rb_channel), 0);  // 全城
        TestServer.waitFor(() -> shown(list).size() == 3);

        pick(page.findViewById(R.id.rb_message), 2);  // 偷驴
        assertEquals(List.of("清水湾钓场周末放鱼"), shown(list));
        // Index 0 of each dropdown undoes its filter, so every check sees one filter at a time.
        pick(page.findViewById(R.id.rb_message), 0);
        pick(page.findViewById(R.id.rb_setting), 2);  // 夜
        assertEquals(List.of("清水湾钓场周末放鱼", "西山水库夜钓"), shown(list));
        pick(page.findViewById(R.id.rb_setting), 0);

        // rb_better opens a panel whose variety and price choices take effect only on confirm;
        // reset clears 鳜鱼 before the price is tried alone.
        page.findViewById(R.id.rb_better).performClick();
        page.findViewById(R.id.btn_variety_2).performClick();  // 鳜鱼
        page.findViewById(R.id.confirm).performClick();
        assertEquals(List.of("清水湾钓场周末放鱼"), shown(list));
        page.findViewById(R.id.reset).performClick();
        page.findViewById(R.id.btn_price_3).performClick();  // 300元以上
        page.findViewById(R.id.confirm).performClick();
        assertEquals(List.of("北湖垂钓园大物塘"), shown(list));
        // Picking price_2 without a reset replaces price_3, so 北湖垂钓园大物塘 at 350元 drops out and the
        // two cheaper spots remain.
        page.findViewById(R.id.btn_price_2).performClick();  // 100~300元
        page.findViewById(R.id.confirm).performClick();
        assertEquals(List.of("清水湾钓场周末放鱼", "西山水库夜钓"), shown(list));

        Intent spot = tap(square, list, "西山水库夜钓");
        assertEquals(GoFishActivity.class.getName(), spot.getComponent().getClassName());
        assertEquals("3", spot.getStringExtra("id"));
        // The spot's row passes both its id and its phone number to the spot screen.
        assertEquals("010-62000003", spot.getStringExtra("area_phone"));
    }

    @Test
    public void spotPageShowsTheSpotAndLeadsOn() {
        // Holding back the fish/show answer until answer runs makes the taps below happen while
        // the spot is still missing.
        Runnable answer = ActivityClaimTest.hold("fish/show");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoFishActivity.class).putExtra("id", "1");
        Activity spot = Robolectric.buildActivity(GoFishActivity.class, intent).setup().get();
        spot.findViewById(R.id.details).performClick();  // taps before the spot has arrived do nothing
        spot.findViewById(R.id.share).performClick();
        assertNull(shadowOf(spot).getNextStartedActivity());
        answer.run();
        TestServer.waitFor(() -> !text(spot, R.id.area_name).isEmpty());
        assertEquals("清水湾钓场周末放鱼", text(spot, R.id.area_name));
        assertEquals("通州区宋庄镇小堡村东", text(spot, R.id.area_address));
        assertEquals("13800000003", text(spot, R.id.area_phone));
        assertEquals("周六放鲤鱼两千斤", text(spot, R.id.area_text).trim());
        assertEquals("停车场", text(spot, R.id.area_import1));
        assertEquals("渔具租赁", text(spot, R.id.area_import6));

        ListView slots = spot.findViewById(R.id.lv_mlistView);
        assertEquals(3, slots.getAdapter().getCount());
        // Rows 0 and 1 fall on the same day; the test tells them apart by their type icons,
        // diaochang3 and diaochang4, which it checks by resource id through the drawable's shadow.
        View day = slots.getAdapter().getView(0, null, slots), night = slots.getAdapter().getView(1, null, slots);
        assertEquals("06-04 周六", text(day, R.id.fish_date01));
        assertEquals("80元", text(day, R.id.fish_price01));
        assertEquals("200斤", text(day, R.id.fish_fish01));
        assertEquals(R.mipmap.diaochang3, shadowOf(day.findViewById(R.id.img_type).getBackground()).getCreatedFromResId());
        assertEquals("偷驴", text(night, R.id.fish_menu01));
        assertEquals("150元", text(night, R.id.fish_price01));
        assertEquals(R.mipmap.diaochang4, shadowOf(night.findViewById(R.id.img_type).getBackground()).getCreatedFromResId());
        assertEquals("06-05 周日", text(slots.getAdapter().getView(2, null, slots), R.id.fish_date01));

        spot.findViewById(R.id.area_phone).performClick();
        Intent dial = shadowOf(spot).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
        spot.findViewById(R.id.area_address).performClick();
        Intent map = shadowOf(spot).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("通州区宋庄镇小堡村东", map.getCharSequenceExtra("address").toString());
        spot.findViewById(R.id.details).performClick();
        Intent ground = shadowOf(spot).getNextStartedActivity();
        assertEquals(GoFishDetailsActivity.class.getName(), ground.getComponent().getClassName());
        assertEquals("1", ground.getStringExtra("id"));
        // Share is reached by its visible text 分享 and opens a chooser, so the actual send intent
        // is read from the chooser's EXTRA_INTENT.
        TestServer.tap(spot.getWindow().getDecorView(), "分享");
        Intent send = shadowOf(spot).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text may begin with anything, but it must end with ConstantUtil.ThisFishing followed
        // by ?id=1.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(ConstantUtil.ThisFishing + "?id=1"));
    }

    private static Activity ground(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoFishDetailsActivity.class).putExtra("id", id);
        Activity ground = Robolectric.buildActivity(GoFishDetailsActivity.class, intent).setup().get();
        // The ground loads after setup, so the test waits until the name is filled in.
        TestServer.waitFor(() -> !text(ground, R.id.area_name).isEmpty());
        return ground;
    }

    /** The address of the picture the view loads or, once loaded, shows (null for neither). */
    static String photo(Activity ground, int id) {
        android.widget.ImageView view = ground.findViewById(id);
        // A non-null loading address means a load for this view is still running and is returned
        // as is. Otherwise the shown drawable's bitmap is matched against the memory cache to
        // recover its key.
        String loading = ImageLoader.getInstance().getLoadingUriForView(view);
        // Neither a load nor a drawable gives null, as for a ground without photos.
        if (loading != null || view.getDrawable() == null) return loading;
        for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
            // == compares identity, so only the exact cached bitmap matches; the cast expects the
            // shown drawable to be a BitmapDrawable.
            if (ImageLoader.getInstance().getMemoryCache().get(key) == ((BitmapDrawable) view.getDrawable()).getBitmap()) return key;
        }
        return null;
    }

    @Test
    public void groundPageShowsTheGroundAndUpToSixPhotos() {
        Activity ground = ground("1");
        assertEquals("清水湾钓场", text(ground, R.id.area_name));
        assertEquals("通州区宋庄镇小堡村东", text(ground, R.id.area_address));
        assertEquals("13800000003", text(ground, R.id.area_phone));
        assertEquals("水深2-3米，以鲤鱼、鳜鱼为主", text(ground, R.id.area_cont));
        assertEquals("水面六十亩，每周六放鱼", text(ground, R.id.area_text).trim());
        assertEquals("住宿", text(ground, R.id.area_import3));
        // Ground 1 fills both the first and the sixth photo slot.
        assertTrue(photo(ground, R.id.areaimg_img1).startsWith(ConstantUtil.ImgUrl + "a1_1.jpg"));
        assertTrue(photo(ground, R.id.areaimg_img6).startsWith(ConstantUtil.ImgUrl + "a1_6.jpg"));

        Activity bare = ground("2");
        assertEquals("北湖垂钓园", text(bare, R.id.area_name));
        // Ground 2 has no facilities and no photos: area_import1 is empty and photo finds neither
        // a load nor a drawable.
        assertEquals("", text(bare, R.id.area_import1));
        assertNull(photo(bare, R.id.areaimg_img1));
    }
}
