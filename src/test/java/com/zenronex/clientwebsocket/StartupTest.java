/*
 * Checks that launching MainActivity opens a connection, toasts and shows the connected status,
 * and that a message the service pushes is shown.
 */
package com.zenronex.clientwebsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppHarness {
    @Test
    public void launchShowsMainScreenAndConnects() throws InterruptedException {
        assertEquals(R.id.textView1, activity.findViewById(R.id.textView1).getId());
        assertTrue(activity.client.isOpen());
        // onOpen fills connections on the server's thread, so the list is polled rather than read
        // once.
        assertTrue(waitFor(() -> service.connections.size() > 0));
        assertEquals("Connect", ShadowToast.getTextOfLatestToast());
        assertEquals("Connection status: connected", text(R.id.cntStatus));
    }

    @Test
    public void replyOfTheServiceIsShown() throws InterruptedException {
        // The message answers no request, so this covers replies the client did not ask for.
        service.broadcast("hello");
        assertTrue(waitFor(() -> text(R.id.textView2).equals("got: hello")));
    }
}
