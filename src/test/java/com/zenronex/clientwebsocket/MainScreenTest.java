/*
 * Exercises the main screen's own buttons: the fixed requests, the sale with a typed amount,
 * printing the logo bitmap, closing, restarting and raw sends on the connection, and requests made
 * while the service is down. Each request is read back from textView1 by clickForReply and
 * compared with service.received, whose i-th entry is the i-th request because launch clears the
 * list.
 */
package com.zenronex.clientwebsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHarness {
    @Test
    public void fixedRequestsGoOutAndRepliesShow() throws InterruptedException {
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btnPrintReceipt, R.id.btnBalance,
                R.id.btnChargePin, R.id.btnChargeTopUp, R.id.btnPrintString};
        // The getMerchantInfo entry expects a space after the colon, unlike the others, so the
        // fragments match the exact text each button sends.
        String[] types = {"\"RequestType\": \"getMerchantInfo\"", "\"RequestType\":\"checkPaper\"",
                "\"RequestType\":\"receiptBitMap\"", "\"RequestType\":\"Balance\"",
                "\"RequestType\":\"ChargePin\"", "\"RequestType\":\"ChargeTopUp\"",
                "\"RequestType\":\"PrintString\""};
        for (int i = 0; i < buttons.length; i++) {
            String sent = clickForReply(buttons[i]);
            assertTrue(sent, sent.contains(types[i]));
            // A raw line break inside a JSON string makes the request invalid JSON.
            assertFalse(sent, sent.contains("\n"));
            assertEquals(sent, service.received.get(i));
        }
    }

    @Test
    public void saleSendsTheTypedAmountAndNothingWhenEmpty() throws InterruptedException {
        // This first click comes with edAmount empty; the singleton list at the end shows it sent
        // nothing.
        click(R.id.btnSale);
        type(R.id.edAmount, "1000");
        String sent = clickForReply(R.id.btnSale);
        assertTrue(sent, sent.contains("\"RequestType\":\"Sale\",\"AM\":\"1000\""));
        assertEquals(Collections.singletonList(sent), service.received);
    }

    @Test
    public void printBitmapSendsTheLogoAsBase64Png() throws InterruptedException {
        String sent = clickForReply(R.id.btnPrintBitmap);
        assertFalse(sent.contains("\n"));
        // The text between "Bitmap":" and the next quote is the whole payload, since Base64 output
        // contains no quote characters.
        String encoded = sent.split("\"Bitmap\":\"")[1].split("\"")[0];
        byte[] png = Base64.decode(encoded, Base64.DEFAULT);
        // 0x89 followed by P, N, G is the start of the PNG file signature.
        assertTrue(Arrays.equals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4)));
        Bitmap sentLogo = BitmapFactory.decodeByteArray(png, 0, png.length);
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
        // Only the width and height are compared, not the pixels.
        assertEquals(logo.getWidth(), sentLogo.getWidth());
        assertEquals(logo.getHeight(), sentLogo.getHeight());
    }

    @Test
    public void connectionControl() throws InterruptedException {
        // The first client is kept so it can be checked as closed and as replaced by a new object.
        WebSocketClient first = activity.client;
        click(id("btnClose"));
        assertTrue(waitFor(first::isClosed));

        click(R.id.StarMe);
        assertNotSame(first, activity.client);
        assertTrue(waitFor(activity.client::isOpen));

        type(R.id.edAmount, "raw text");
        click(id("btnSend"));
        assertTrue(waitFor(() -> service.received.contains("raw text")));
        // After a raw send the client closes itself, which the second send below relies on.
        assertTrue(waitFor(activity.client::isClosed));

        // A second send opens a new client first.
        type(R.id.edAmount, "more text");
        click(id("btnSend"));
        assertTrue(waitFor(() -> service.received.contains("more text")));

        // The next request opens a new client before it is sent.
        clickForReply(R.id.btnBalance);
    }

    @Test
    public void requestsWithTheServiceDownShowAnError() throws InterruptedException, IOException {
        // Stopping the service closes the client's connection from the server side.
        stopService();
        try {
            // Waiting for the client to see the closure makes sure the clicks below meet a closed
            // connection.
            assertTrue(waitFor(activity.client::isClosed));
            for (int button : new int[] {R.id.btnBalance, id("btnSend")}) {
                int shown = ShadowToast.shownToastCount();
                click(button);
                // Each click must add exactly one toast, and that toast must read Error.
                assertEquals(shown + 1, ShadowToast.shownToastCount());
                assertEquals("Error", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // Restarting in finally leaves a service running for the remaining tests and for
            // stopService in AfterClass.
            startService();
        }
    }
}
