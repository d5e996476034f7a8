/*
 * Checks the shop page of the square: the loaded list, search, the district filter, the two sort
 * orders and the shop id each tapped row carries. It then checks the shop screen's dial, map and
 * photo behaviour, and the map screen's geocoding. SquareGeocoder answers the geocoding, and setUp
 * fixes the device's location, so the distance order is the same on every run. The helpers page,
 * pick, search, text and photo come from SquareSpotTest. openShops sets the square, page and list
 * fields, so it must run before names or tap.
 */
package com.jay.fragmentdemo4;

import static com.jay.fragmentdemo4.SquareSpotTest.page;
import static com.jay.fragmentdemo4.SquareSpotTest.photo;
import static com.jay.fragmentdemo4.SquareSpotTest.pick;
import static com.jay.fragmentdemo4.SquareSpotTest.search;
import static com.jay.fragmentdemo4.SquareSpotTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jay.fragmentdemo4.fragment.FishSquareFragment1;
import com.jay.fragmentdemo4.fragment.FishSquareFragment2;
import com.jay.fragmentdemo4.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Tackle shops: the list on the square's second page, a shop's page, and the map they lead to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SquareGeocoder.class)
public class SquareShopTest {
    private FishSquareActivity square;
    private View page;
    private ListView list;

    @Before
    public void setUp() {
        TestServer.reset();
        // These flags are static, so each test sets them back to false instead of inheriting
        // whatever an earlier test left.
        FishSquareFragment1.bitem = false;
        FishSquareFragment2.bitem = false;
        // The device is in Wangjing, next to 老张渔具店.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The last-known GPS fix is set before any activity is built and is what "离我最近" measures
        // from; 39.99, 116.47 lies 0.006 degrees of latitude from 老张渔具店's 39.996, 116.47.
        here.setLatitude(39.99);
        here.setLongitude(116.47);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private void openShops() {
        square = Robolectric.buildActivity(FishSquareActivity.class).setup().get();
        page = page(square, FishSquareFragment2.class);
        list = page.findViewById(R.id.lv_mlistView);
        // The test waits for exactly the four shops the server holds, not merely for an adapter.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();  // the addresses' coordinates
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Rows are built fresh with getView(i, null, list) instead of read from on-screen
        // children, so rows outside the visible area are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(list.getAdapter().getView(i, null, list), R.id.shop_name));
        return names;
    }

    private String tap(int row) {
        // Fires the list's item listener with a newly built row for that position; the started
        // intent is only recorded, so its id extra is what the shop screen would receive.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent shop = shadowOf(square).getNextStartedActivity();
        assertEquals(Square2DetailsActivity.class.getName(), shop.getComponent().getClassName());
        return shop.getStringExtra("id");
    }

    @Test
    public void shopsLoadSearchNarrowAndOpen() {
        openShops();
        assertEquals(List.of("海淀渔具城", "老张渔具店", "钓鱼人渔具", "丰台垂钓用品"), names());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("海淀区中关村大街1号", text(first, R.id.shop_address));
        assertEquals("海淀区", text(first, R.id.shop_city));

        // The icon route: "垂钓" matches only 丰台垂钓用品, while "渔具" below matches the other three
        // names.
        search(page, "垂钓", true);
        assertEquals(List.of("丰台垂钓用品"), names());
        search(page, "渔具");
        assertEquals(List.of("海淀渔具城", "老张渔具店", "钓鱼人渔具"), names());
        pick(page.findViewById(R.id.rb_setting), 3);  // 朝阳区
        assertEquals(List.of("老张渔具店"), names());
        assertEquals("1", tap(0));
    }

    @Test
    public void nearestAndMostPopularOrderTheRowsThatTapsOpen() {
        openShops();
        View sort = page.findViewById(R.id.rb_better);
        pick(sort, 1);  // 离我最近
        assertEquals(List.of("老张渔具店", "海淀渔具城", "钓鱼人渔具", "丰台垂钓用品"), names());
        // tap follows the current order: row 2 of the nearest order is 钓鱼人渔具, whose id is "2"; row
        // 0 of the popular order is 海淀渔具城, id "3".
        assertEquals("2", tap(2));
        pick(sort, 2);  // 人气最高: the shops that have been viewed, most viewed first
        assertEquals(List.of("海淀渔具城", "老张渔具店"), names());
        assertEquals("3", tap(0));

        // Searching and then sorting again shows the sort applies to the narrowed list: 丰台垂钓用品 is
        // gone and the other three keep their distance order.
        search(page, "渔具");
        pick(sort, 1);
        assertEquals(List.of("老张渔具店", "海淀渔具城", "钓鱼人渔具"), names());
    }

    @Test
    public void shopPageShowsTheShopAndLeadsOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Square2DetailsActivity.class).putExtra("id", "1");
        Activity shop = Robolectric.buildActivity(Square2DetailsActivity.class, intent).setup().get();
        // The shop arrives after setup, so the test waits until the name is filled in before
        // reading any field.
        TestServer.waitFor(() -> !text(shop, R.id.shop_name).isEmpty());
        assertEquals("老张渔具店", text(shop, R.id.shop_name));
        assertEquals("09:00-21:00", text(shop, R.id.shop_time));
        assertEquals("鱼竿、鱼线、饵料齐全", text(shop, R.id.shop_text).trim());

        shop.findViewById(R.id.shop_phone).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64700001", dial.getDataString());
        shop.findViewById(R.id.shop_address).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("朝阳区望京西路12号", map.getCharSequenceExtra("address").toString());

        // The shop's row is changed before the second screen is built, so that screen loads the
        // shop without its text.
        TestServer.server().db.set("shop", "1", "shop_text", null); // stored without text: the photos still show
        Activity bare = Robolectric.buildActivity(Square2DetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> !text(bare, R.id.shop_name).isEmpty());
        // startsWith, because the image loader's memory-cache keys can add a size suffix after the
        // address.
        assertTrue(photo(bare, R.id.areaimg_img2).startsWith(ConstantUtil.ImgUrl + "s1_2.jpg"));
    }

    private static Activity map(String address) {
        // The cast selects putExtra(String, CharSequence), matching the getCharSequenceExtra that
        // the shop screen's map intent is read with above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("address", (CharSequence) address);
        Activity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Runs pending main-thread work so any geocoding result reaches the screen before
        // map_point is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, text(map, R.id.map_address));
        return map;
    }

    @Test
    public void mapShowsTheAddressPointOrSaysItIsNotFound() {
        // 朝阳区望京西路12号 is found as 39.996,116.47, whereas the address that is not in the table
        // leaves map_point empty and shows the not-found toast.
        assertEquals("39.996,116.47", text(map("朝阳区望京西路12号"), R.id.map_point));
        assertEquals("", text(map("火星基地1号"), R.id.map_point));
        assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
    }
}
