package com.jay.fragmentdemo4;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import fishserver.FishServer;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.robolectric.Shadows;

/** The backend stand-in (stubs/server) for tests: one server per JVM, on the port of property server.port. */
public final class TestServer {
    private static FishServer server;

    public static synchronized FishServer server() {
        if (server == null) {
            try {
                server = FishServer.start(Integer.parseInt(System.getProperty("server.port", "18080")));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot start the backend stand-in", e);
            }
        }
        return server;
    }

    /**
     * Reloads the tables from the seed file, once the requests an earlier test left in flight have
     * been answered; their answers run now, against screens that are gone, so what they throw is
     * dropped.
     */
    public static void reset() {
        try {
            server().awaitIdle();
            server().reset();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        for (int i = 0; i < 100 && !Shadows.shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            try {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException staleScreen) {
                // the screen that asked is gone
            }
        }
    }

    /** Makes the stand-in answer the next call of this endpoint 300 ms late, and the later ones as before. */
    public static void late(String key) {
        fishserver.Endpoint[] real = new fishserver.Endpoint[1];
        real[0] = server().route(key, req -> {
            server().route(key, real[0]);
            Thread.sleep(300);
            return real[0].handle(req);
        });
    }

    /** Makes the stand-in answer the next call of this endpoint with answer (a body, or a thrown error: HTTP 500), and the later ones as before. */
    public static void once(String key, fishserver.Endpoint answer) {
        fishserver.Endpoint[] real = new fishserver.Endpoint[1];
        real[0] = server().route(key, req -> {
            server().route(key, real[0]);
            return answer.handle(req);
        });
    }

    /** Taps the middle of the word shown in root, as a finger would: the view under the word gets the tap. */
    public static void tap(View root, String word) {
        ArrayList<View> shown = new ArrayList<>();
        root.findViewsWithText(shown, word, View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2], from = new int[2];
        shown.get(0).getLocationInWindow(at);
        root.getLocationInWindow(from);
        float x = at[0] - from[0] + shown.get(0).getWidth() / 2f, y = at[1] - from[1] + shown.get(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for ms more, so that an answer that changes nothing on screen has landed. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until cond holds; AssertionError("timed out") after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError("interrupted", e); }
        }
    }
}
