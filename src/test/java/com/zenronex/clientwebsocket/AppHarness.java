package com.zenronex.clientwebsocket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import terminal.TerminalService;

/** Starts the stand-in service, launches MainActivity and acts on its views as a user would. */
public abstract class AppHarness {
    /**
     * One service serves every test of the class, and it is started before launch() opens the
     * activity's connection.
     */
    static TerminalService service;
    MainActivity activity;

    @BeforeClass
    public static void startService() throws IOException {
        service = new TerminalService(1372);
        service.start();
    }

    @AfterClass
    public static void stopService() throws IOException {
        service.stop();
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after setup so that each test's list holds only its own requests, since the
        // service outlives the test.
        service.received.clear();
    }

    @After
    public void closeClient() {
        // Each test launches a new activity with its own client, so this one is closed to keep
        // connections from piling up on the shared service.
        activity.client.close();
    }

    /** The view with this id in the open dialog, else in the activity. */
    View find(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is searched only while showing.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    void click(int id) {
        find(id).performClick();
        // Runs the work the click posted to the main looper, so the next step sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds, running the posted work of the main looper, for the condition. */
    boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give the five seconds. The condition is checked once more
        // afterwards, so a condition met during the last idle still counts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Clicks, waits for the service's reply to what textView1 shows, and returns that request. */
    String clickForReply(int id) throws InterruptedException {
        // Cleared first so that a reply left from an earlier request cannot satisfy the wait.
        type(R.id.textView2, "");
        click(id);
        // Read after the click, because the click writes the request into textView1.
        String sent = text(R.id.textView1);
        assertTrue("no reply to " + sent, waitFor(() -> text(R.id.textView2).equals("got: " + sent)));
        return sent;
    }
}
