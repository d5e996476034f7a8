/*
 * Tests the activities list tab, MyFragment3, hosted in a plain FragmentActivity, and the
 * permanent activity's detail page. Each test resets the server and logs in user 1, waits for the
 * list adapter or page text to arrive, then checks the row views and the intents that taps start.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jay.fragmentdemo4.fragment.MyFragment3;
import com.jay.fragmentdemo4.util.ConstantUtil;
import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** The activities tab and the permanent activity's page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

    @Before
    public void logIn() {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachKindAndATapOpensTheScreenOfItsKind() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment's view synchronously, so the list can be found right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment3()).commitNow();
        ListView list = host.findViewById(R.id.lv_mlistView);
        // The adapter is only set once the list has loaded.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());

        // Row 0 is the permanent kind: its yj_activty block shows and the pt_activty block is
        // hidden.
        View permanent = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, permanent.findViewById(R.id.yj_activty).getVisibility());
        assertEquals(View.GONE, permanent.findViewById(R.id.pt_activty).getVisibility());
        assertEquals("凭优惠码QSW88入场八折", text(permanent, R.id.active_code));
        assertEquals("每周六会员日，出示优惠码即可享受八折垂钓。", text(permanent, R.id.active_text).trim());

        // Row 1 is the claim kind, with the blocks the other way round.
        View claim = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, claim.findViewById(R.id.pt_activty).getVisibility());
        assertEquals(View.GONE, claim.findViewById(R.id.yj_activty).getVisibility());
        assertEquals("积分换鱼竿", text(claim, R.id.active_name));
        assertEquals("2016-05-01 00:00:00", text(claim, R.id.active_stime));
        assertEquals("2099-12-31 23:59:59", text(claim, R.id.active_etime));
        assertEquals("碳素鱼竿一支", text(claim, R.id.active_gift));

        // Row i opens the screen for its kind with id i + 1; the fourth row is not tapped.
        Class<?>[] opens = {ActivityDetailsActivity.class, ActivityDetails1Activity.class, ActivityDetails2Activity.class};
        for (int i = 0; i < opens.length; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(opens[i].getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("id"));
        }
    }

    @Test
    public void aRowTappedAfterAFailedReloadOpensItsActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment3 tab = new MyFragment3();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = host.findViewById(R.id.lv_mlistView);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Only the next indexbyall call fails.
        TestServer.once("active/indexbyall", req -> { throw new IOException("down"); });
        tab.onRefresh();
        // Advances the main looper by two seconds so the refresh's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The loading dialog must close after the failure.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Row 1 still opens id 2, so the failed reload kept the earlier rows.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("2", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void permanentActivityShowsItsFieldsAndSharesItsLink() {
        // Id 1 is the permanent activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("id", "1");
        Activity page = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        TestServer.waitFor(() -> text(root, R.id.active_name).equals("清水湾钓场会员日"));
        assertEquals("凭优惠码QSW88入场八折", text(root, R.id.active_gift));
        assertEquals("每周六会员日，出示优惠码即可享受八折垂钓。", text(root, R.id.active_text).trim());
        assertEquals("每人每天限用一次", text(root, R.id.active_role));

        TestServer.tap(root, "分享");
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This page shares the EventDetail_forever link, not the EventDetails one.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(ConstantUtil.EventDetail_forever + "?id=1"));
    }
}
