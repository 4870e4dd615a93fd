package com.zenronex.clientwebsocket;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): launches MainActivity against the stand-in service and performs the
 * steps of -Dsteps in order, each a view's id name to click, id=text to type into that view, or
 * stopService to stop the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {
    @Test
    public void start() throws InterruptedException, IOException {
        // The result is ignored, so a failed connection still has its status printed.
        waitFor(activity.client::isOpen);
        System.out.println("cntStatus: " + text(R.id.cntStatus) + "\ntoast: " + ShadowToast.getTextOfLatestToast());
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.equals("stopService")) {
                stopService();
                continue;
            }
            // The limit of 2 lets the typed text itself contain '='.
            String[] parts = step.split("=", 2);
            if (parts.length == 2) {
                type(id(parts[0]), parts[1]);
                continue;
            }
            String before = text(R.id.textView2);
            click(id(step));
            // A step that changes nothing in textView2 ends after the five-second wait, and its
            // output is printed anyway.
            waitFor(() -> !text(R.id.textView2).equals(before));
            System.out.println("> " + step + "\ncntStatus: " + text(R.id.cntStatus) + "\nsent: " + text(R.id.textView1)
                    + "\nreceived: " + text(R.id.textView2) + "\ntoast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
