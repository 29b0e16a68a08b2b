/*
 * Shared base for the Robolectric screen tests. It seeds preferences, drives the main looper until
 * an asynchronous condition holds, reads toasts, strings and started intents, searches view trees
 * by text, and posts to the backend directly. Started intents are consumed as they are read, so
 * last and lastClass also empty the queue, and tests call last once to discard earlier starts.
 * Everything is static and uses RuntimeEnvironment's application, so it works only inside a
 * Robolectric run.
 */
package com.ixnoria.pnc.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.shadows.ShadowToast;

/**
 * Helpers for the screen tests: the backend stand-in must be running (stubs/with-backend.sh).
 */
abstract class AppTest {

    /** Saves what Login saves for a registered user. */
    static void register(String name, String email, String country) {
        // commit writes synchronously, so the values are in place before the screen under test is
        // built and reads them. Phone always gets a value, since the home screen opens Login when
        // it is missing.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Name", name).putString("Email", email).putString("Phone", "101010")
                .putString("Country", country).putString("Category", "politics").commit();
    }

    /**
     * Runs the main looper, where the HTTP callbacks arrive, until the condition holds. It runs
     * without pause as a device's looper does: android-async-http holds its callback only weakly
     * once the request is done, so a callback left waiting in the queue can be lost to a GC.
     */
    static void idleUntil(BooleanSupplier condition) {
        // The 15-second deadline is measured in wall time, because the HTTP replies come from real
        // network threads.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Each pass advances the looper clock by 5 ms and runs every task that has come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            // The condition is checked after a pass, so even a condition that is already true
            // still runs the looper once.
            if (condition.getAsBoolean()) {
                return;
            }
            // The test fails only after a pass finds the condition false, so a condition that
            // turns true on the last pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                // The short sleep gives the HTTP worker threads time to progress between passes.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, because the callers pass lambdas that
                // cannot declare checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    static boolean toasted(String text) {
        // This is true if any toast shown so far in the test had this text, not only the latest
        // one.
        return ShadowToast.showedToast(text);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The last screen the activity started, clearing the ones before it. */
    static Intent last(Activity activity) {
        Intent last = null;
        // Drains the queue of started activities and keeps the last one; the result is null when
        // nothing was started.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    static String lastClass(Activity activity) {
        Intent intent = last(activity);
        // The result is also null for implicit intents with no component, such as ACTION_PICK or a
        // chooser.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The first view under root that is of the type and shows the text. */
    static <T extends TextView> T find(View root, Class<T> type, String text) {
        // The search is depth-first with the parent checked before its children. For example, an
        // EditText whose text is "" matches an empty text, which is how HomeTest finds a dialog's
        // input field.
        if (type.isInstance(root) && ((TextView) root).getText().toString().equals(text)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts shown under the view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden TextViews are skipped, but ViewGroups are walked whatever their own visibility.
        // For example, two TextViews showing Red and 100% give "Red\n100%\n".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Starts the screen and destroys it, then waits until of the timers it started only the
     * banner's, which ends itself, runs on.
     */
    static void destroy(ActivityController<?> screen) {
        // A snapshot taken before the screen starts, so only the timer threads this screen creates
        // are counted.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        screen.setup().pause().stop().destroy();
        // java.util.Timer names its threads Timer-N by default; the wait lasts until at most one
        // new timer thread is alive, and fails at idleUntil's deadline.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).count() <= 1);
    }

    /** Posts renJSON straight to the backend, as another user's app would. */
    static String post(String path, String json) throws Exception {
        // The path is appended to the backend base, and the body is a single form field named
        // renJSON.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://host.example/apnc/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // For example, [{"a":"b"}] is sent as renJSON=%5B%7B%22a%22%3A%22b%22%7D%5D.
            out.write(("renJSON=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // getInputStream throws when the HTTP status is an error, so a refused post fails the
            // test.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
