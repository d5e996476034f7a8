/*
 * Drives MainActivity's five-tab ViewPager under Robolectric against the test server. `open`
 * resets the server, writes the session's id and type, and builds the activity, and `shown` finds
 * the page on screen by its user-visible hint. The tests check that each radio button selects its
 * page and that swiping keeps the buttons in step, that back must be pressed twice to exit, what
 * the me tab shows and opens, that it closes its spinner when the user cannot be loaded, that the
 * release entry appears for type "1", and the settings screen's about, feedback and logout.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jay.fragmentdemo4.fragment.MyFragment1;
import com.jay.fragmentdemo4.fragment.MyFragment2;
import com.jay.fragmentdemo4.fragment.MyFragment3;
import com.jay.fragmentdemo4.fragment.MyFragment4;
import com.jay.fragmentdemo4.fragment.MyFragment5;
import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The main screen's tabs, the me tab and the settings, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set only by `open`, so every test that uses them must call `open` first.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private ViewPager pager;

    private void open(String id, String type) {
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), id, "", "", type);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        pager = main.findViewById(R.id.vpager);
    }

    private void meTab() {
        main.findViewById(R.id.rb_me).performClick();
    }

    /** The page the pager shows. */
    private Fragment shown() {
        // Returns the first fragment whose user-visible hint is set, or null if none is, in which
        // case `onPage` would throw NullPointerException.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) return page;
        }
        return null;
    }

    /** A view of the page the pager shows. */
    private <T extends View> T onPage(int id) {
        // Lookups are limited to the page shown, because several pages can hold views with the
        // same ids.
        return shown().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) onPage(id)).getText().toString();
    }

    @Test
    public void tabsShowTheirPagesAndBackTwiceExits() {
        open("1", "");
        assertEquals(0, pager.getCurrentItem());
        int[] tabs = {R.id.rb_home, R.id.rb_square, R.id.rb_active, R.id.rb_road, R.id.rb_me};
        Class<?>[] pages = {MyFragment1.class, MyFragment2.class, MyFragment3.class, MyFragment4.class, MyFragment5.class};
        // The tabs are tapped from last to first, so each tap moves the pager away from the page
        // it was on.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], shown().getClass());
        }
        // Changing the page directly must also check the matching radio button.
        pager.setCurrentItem(2);
        TestServer.waitFor(() -> ((RadioButton) main.findViewById(R.id.rb_active)).isChecked());

        // The first back press only warns. The second, right after it, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() {
        // This one-argument session value is set before `open`, which resets the server and writes
        // the four-argument session.
        Session.set(RuntimeEnvironment.getApplication(), "是");
        open("1", "");
        meTab();
        TestServer.waitFor(() -> text(R.id.user_level).equals("LV4") && text(R.id.user_name).equals("钓鱼老张"));
        assertEquals("积分120", text(R.id.Value));
        assertEquals("粉丝2", text(R.id.Upfrom));
        assertEquals("关注1", text(R.id.Upto));
        assertEquals("融会贯通", text(R.id.user_levelname));
        assertTrue(onPage(R.id.btn_send_message).isShown());
        assertFalse(onPage(R.id.ll_release).isShown());

        // Finds the "消息" entry by its text rather than by id.
        TestServer.tap(shown().getView(), "消息");
        assertEquals(MeMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int[] entries = {R.id.ll_head, R.id.ll_signin, R.id.ll_kandm, R.id.ll_quiz, R.id.ll_answer,
                R.id.ll_thumbup, R.id.ll_comment, R.id.ll_collect, R.id.ll_seting};
        Class<?>[] screens = {MeInformationActivity.class, MeAttendanceActivity.class,
                MeActivity.class, MeQuizActivity.class, MeAnswerActivity.class, MeThumbUpActivity.class,
                MeCommentActivity.class, MeCollectActivity.class, MeSetingActivity.class};
        // The two arrays run in parallel: tapping `entries[i]` must start `screens[i]`.
        for (int i = 0; i < entries.length; i++) {
            onPage(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meTabClosesItsSpinnerWhenTheUserCannotBeRead() {
        open("1", "");
        // The next user-info request fails, and the tab must show the network toast and close
        // every dialog it opened.
        TestServer.once("userup/userInfoWithFull", req -> { throw new IOException("down"); });
        meTab();
        TestServer.waitFor(() -> "网络不可链接！".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        TestServer.once("userup/userInfoWithFull", req -> "error");
        // The activity goes through a full stop and restart, and after the non-JSON answer every
        // dialog must be closed again.
        screen.pause().stop().restart().start().resume();
        TestServer.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void theReleaseEntryShowsForAGroundOwner() {
        // User 3 with type "1" is the case where the release entry is shown.
        open("3", "1");
        meTab();
        assertTrue(onPage(R.id.ll_release).isShown());
        onPage(R.id.ll_release).performClick();
        assertEquals(MeReleaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenAboutAndFeedbackAndLogOut() {
        // This test does not use `open`, so it resets the server and writes the session itself.
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
        Activity settings = Robolectric.buildActivity(MeSetingActivity.class).setup().get();
        settings.findViewById(R.id.ll_about).performClick();
        assertEquals(MeSetingAboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_feedback).performClick();
        assertEquals(MeSetingFeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging out empties the session id, finishes settings and starts the login screen.
        settings.findViewById(R.id.btn_exit).performClick();
        assertEquals("", Session.getId(settings));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
