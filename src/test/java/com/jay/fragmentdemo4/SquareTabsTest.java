/*
 * Checks that the square's ViewPagerView and its two radio tabs stay in step. It does this in
 * FishSquareActivity and also with MyFragment2 placed in a plain FragmentActivity, where the back
 * button is hidden. swipe fakes a finger drag of one down, ten moves and one up, then settle
 * advances the main looper by a second so the scroll finishes. Another test recreates the square
 * after tapping a row on each page and expects both lists to load again.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jay.fragmentdemo4.fragment.FishSquareFragment1;
import com.jay.fragmentdemo4.fragment.FishSquareFragment2;
import com.jay.fragmentdemo4.fragment.MyFragment2;
import com.jay.fragmentdemo4.view.ViewPagerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** The square's two pages (spots, shops) and their tabs, as a screen of its own and as the square tab. */
@RunWith(RobolectricTestRunner.class)
public class SquareTabsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // These flags are static, so each test sets them back to false instead of inheriting
        // whatever an earlier test left.
        FishSquareFragment1.bitem = false;
        FishSquareFragment2.bitem = false;
    }

    /** Drags a finger across the pager, right to left (next page) or left to right. */
    static void swipe(View pager, boolean next) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, w = pager.getWidth();
        // The drag runs along the vertical middle from 90% to 10% of the width for the next page,
        // e.g. 972 to 108 on a 1080-wide pager, and in the reverse direction otherwise.
        float from = next ? w * 0.9f : w * 0.1f, to = next ? w * 0.1f : w * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at 10 ms steps each cover an equal tenth of the distance, so the pager
            // sees a steady drag with a definite speed.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // The finger lifts 10 ms after the last move, at the end point.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    /** Lets a page scroll run to its end (frames are drawn as time passes). */
    static void settle() {
        // idleFor advances the main looper's clock by a second and runs the work posted in that
        // time, so the page animation has finished before getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void squareScreenPagesFollowTheirTabsAndBackCloses() {
        FishSquareActivity square = Robolectric.buildActivity(FishSquareActivity.class).setup().get();
        ViewPagerView pager = square.findViewById(R.id.vpager);
        RadioButton spots = square.findViewById(R.id.rb1), shops = square.findViewById(R.id.rb2);
        // swipe computes its coordinates from the pager's size, which is zero until layout, so the
        // test waits for a laid-out pager.
        TestServer.waitFor(() -> pager.getWidth() > 0);
        assertTrue(spots.isChecked());
        assertEquals(0, pager.getCurrentItem());

        swipe(pager, true);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shops.isChecked());
        // A tab click is expected to change the current item at once, with no settle.
        spots.performClick();
        assertEquals(0, pager.getCurrentItem());

        square.findViewById(R.id.btn_back).performClick();
        assertTrue(square.isFinishing());
    }

    /** The list on each page of the square, once both have rows. */
    private static ListView[] lists(FishSquareActivity square) {
        ListView[] lists = {SquareSpotTest.page(square, FishSquareFragment1.class).findViewById(R.id.lv_mlistView),
                SquareSpotTest.page(square, FishSquareFragment2.class).findViewById(R.id.lv_mlistView)};
        // Both adapters must exist and hold rows; if either page's adapter is still null or empty,
        // the wait continues.
        TestServer.waitFor(() -> lists[0].getAdapter() != null && lists[0].getAdapter().getCount() > 0
                && lists[1].getAdapter() != null && lists[1].getAdapter().getCount() > 0);
        return lists;
    }

    @Test
    public void aSquareRebuiltWhileASpotAndAShopAreOpenLoadsBothPagesAgain() {
        ActivityController<FishSquareActivity> shown = Robolectric.buildActivity(FishSquareActivity.class).setup();
        ListView[] lists = lists(shown.get());
        // A null view still fires the item listener for position 0 on each page; the screens this
        // starts are not examined.
        lists[0].performItemClick(null, 0, 0);
        lists[1].performItemClick(null, 0, 0);
        // recreate tears the activity down and builds it again through the same controller; the
        // test passes if lists then finds both pages filled once more.
        shown.recreate();
        lists(shown.get());
    }

    @Test
    public void swipingTheSquareTabMovesItsTab() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be looked up straight after.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment2()).commitNow();
        ViewPagerView pager = home.findViewById(R.id.vpager);
        TestServer.waitFor(() -> pager.getWidth() > 0);
        // Embedded as the square tab, the back button is GONE, whereas on the standalone screen it
        // finishes the activity.
        assertEquals(View.GONE, home.findViewById(R.id.btn_back).getVisibility());

        swipe(pager, true);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.rb2)).isChecked());
        ((RadioButton) home.findViewById(R.id.rb1)).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
