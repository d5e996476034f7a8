package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: splash and its links, password and QQ sign-in, register and find password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Waits out requests left in flight by an earlier test, then reloads the seed data, so every
     * test sees the same accounts (13800000001 with 123456 is user "1").
     */
    @Before
    public void loggedOut() {
        TestServer.reset();
    }

    /** The screen the splash opens three seconds after it starts with the given link. */
    private static Intent splash(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (link != null) intent.setData(Uri.parse(link));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Idling 2900 ms with nothing started, then 100 ms more, pins the switch to between 2.9 s
        // and 3 s; getNextStartedActivity consumes what it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * An expected null means the extra is absent, as getStringExtra gives null for a missing key.
     */
    private static void opens(Intent intent, Class<?> screen, String id, String userId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(userId, intent.getStringExtra("user_id"));
    }

    @Test
    public void splashFollowsItsLinks() {
        // The query splits on &: the first number picks the screen, the second becomes "id", and
        // for types 2 and 10 the third becomes "user_id", so 2&15&7 gives id 15, user 7. An
        // unknown type (9), too few parts or too many fall back to login.
        opens(splash(null), LoginActivity.class, null, null);
        opens(splash("http://fishing-app.example/share?2&15&7"), FishMicroblogDetailsActivity.class, "15", "7");
        opens(splash("http://fishing-app.example/share?10&4&2"), FishMicroblog1DetailsActivity.class, "4", "2");
        opens(splash("http://fishing-app.example/share?6&2&1"), ActivityDetails1Activity.class, "2", null);
        opens(splash("http://fishing-app.example/share?1&3"), GoFishActivity.class, "3", null);
        opens(splash("http://fishing-app.example/share?4&1"), ActivityDetailsActivity.class, "1", null);
        opens(splash("http://fishing-app.example/share?9&1&1"), LoginActivity.class, null, null);
        opens(splash("http://fishing-app.example/share?6"), LoginActivity.class, null, null);
        opens(splash("http://fishing-app.example/share?6&2&1&9"), LoginActivity.class, null, null);
    }

    @Test
    public void aStoredSessionOpensTheMainScreenOnce() {
        // With a stored session the login screen starts the main screen during setup, and the null
        // below shows it does so just once.
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Types a phone and password on the login screen and taps 登录. */
    private static Activity logIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static void loggedIn(Activity login, String id) {
        TestServer.waitFor(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, Session.getId(login));
    }

    private static void refused(Activity login, String toast) {
        // An empty Session id means nothing was stored.
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Session.getId(login));
    }

    @Test
    public void passwordLogin() {
        // Ten digits get the format toast, a known phone with a wrong password the credentials
        // toast; only the right pair signs in.
        refused(logIn("1380000000", "123456"), "请输入正确手机号");
        refused(logIn("13800000001", "000000"), "用户名或密码错误");
        loggedIn(logIn("13800000001", "123456"), "1");
    }

    @Test
    public void qqSignInMakesTheAccountOnceAndStoresTheSession() {
        // Clearing the Session each round keeps the login screen from jumping straight to the main
        // screen.
        for (String platform : new String[] {"QQ", "QQ", "微信"}) {
            Session.clear(RuntimeEnvironment.getApplication());
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TestServer.tap(login.getWindow().getDecorView(), platform);
            TestServer.waitFor(login::isFinishing);
            Intent main = shadowOf(login).getNextStartedActivity();
            // Building MainActivity from this intent, which carries the platform user id as "id",
            // is what stores the Session.
            assertEquals("false", main.getStringExtra("isLogin"));
            Robolectric.buildActivity(MainActivity.class, main).setup();
            TestServer.waitFor(() -> !Session.getId(login).isEmpty());
            // Exactly one users row per platform id: the second QQ round reuses the account made
            // in the first.
            assertEquals(1, TestServer.server().db.where("users", "user_threeid", main.getStringExtra("id")).size());
        }
    }

    /** Fills the register or find-password screen and submits it. */
    private static Activity submit(Class<? extends Activity> screen, String phone, String password) {
        Activity page = Robolectric.buildActivity(screen).setup().get();
        ((EditText) page.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.user_password)).setText(password);
        page.findViewById(R.id.btn_submit).performClick();
        return page;
    }

    @Test
    public void registerThenLogIn() {
        // 13800000002 is seeded, so this only shows the taken toast and the screen stays open, as
        // checked at the end.
        Activity taken = submit(RegisterActivity.class, "13800000002", "abc123");
        TestServer.waitFor(() -> "该手机号已注册！".equals(ShadowToast.getTextOfLatestToast()));
        Activity register = submit(RegisterActivity.class, "13900000009", "abc123");
        TestServer.waitFor(register::isFinishing);
        // The new user's id is read back from the users table, as the test cannot know it in
        // advance.
        String id = TestServer.server().db.where("users", "user_phone", "13900000009").get(0).get("id");
        loggedIn(logIn("13900000009", "abc123"), id);
        assertEquals(false, taken.isFinishing());
    }

    @Test
    public void findPasswordReplacesTheOldOne() {
        // Seeded user "2": afterwards its old password 654321 is refused and the new one signs in.
        Activity find = submit(FindPasswordActivity.class, "13800000002", "newpass");
        TestServer.waitFor(find::isFinishing);
        refused(logIn("13800000002", "654321"), "用户名或密码错误");
        loggedIn(logIn("13800000002", "newpass"), "2");
    }
}
