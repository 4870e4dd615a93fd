/*
 * Drives the payment dialogs opened from the main screen: each test first checks that the dialog's
 * btnCancel closes it, then fills the dialog's fields, checks the toast or alert that missing
 * input brings, and finally sends the request and waits for the echoing service's reply in
 * textView2. The asserted JSON fragments fix each dialog's RequestType, key order and spacing, and
 * since launch clears service.received before each test, comparing it shows which messages
 * actually went out.
 */
package com.zenronex.clientwebsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppHarness {
    /** Opens the dialog with this button, and checks that btnCancel closes it. */
    void cancels(int button) {
        click(button);
        // The latest dialog is the one the click just opened; keeping the reference lets isShowing
        // be checked after btnCancel, when find no longer looks inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(R.id.btnCancel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void billPayment() throws InterruptedException {
        cancels(R.id.btnBillPayment);
        click(R.id.btnBillPayment);
        type(R.id.tvBillId, "1234");
        click(R.id.btnPayment);
        // With PayId still empty the request is refused, and the singleton list checked at the end
        // shows nothing was sent.
        assertEquals("BillId and PayID can't be empty", ShadowToast.getTextOfLatestToast());
        type(R.id.tvPayId, "5678");
        String sent = clickForReply(R.id.btnPayment);
        assertTrue(sent, sent.contains("\"RequestType\":\"BillPayment\",\"BillId\":\"1234\",\"PayId\":\"5678\""));
        assertEquals(Collections.singletonList(sent), service.received);
    }

    @Test
    public void referenceNumberRequests() throws InterruptedException {
        // The two arrays are parallel, so index i pairs a button with the RequestType its dialog
        // must send.
        int[] buttons = {R.id.btnPrintRefNum, R.id.btnVerifyTransaction, R.id.btnReverseTransaction};
        String[] types = {"PrintReferenceNumber", "VerifyTransaction", "ReverseTransaction"};
        for (int i = 0; i < buttons.length; i++) {
            cancels(buttons[i]);
            click(buttons[i]);
            // With the reference number left empty, the payment click brings up an AlertDialog
            // titled Failed instead of sending.
            click(R.id.btnPayment);
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Failed", shadowOf(failed).getTitle().toString());
            // Dismissing it matters because find searches the latest showing dialog first.
            failed.dismiss();

            click(buttons[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Appending i gives each pass its own number, for example 987652 on the third, so each
            // received entry can be tied to its pass.
            type(R.id.etrefrenceNumber, "98765" + i);
            String sent = clickForReply(R.id.btnPayment);
            assertTrue(sent, sent.contains("\"RequestType\":\"" + types[i] + "\",\"RefNum\":\"98765" + i + "\""));
            assertFalse(dialog.isShowing());
            // Index i lines up only because the failed attempt sent nothing, leaving one message
            // per pass.
            assertEquals(sent, service.received.get(i));
        }
        assertEquals(3, service.received.size());
    }

    @Test
    public void saleWithShenase() throws InterruptedException {
        cancels(R.id.btnSaleShenase);
        click(R.id.btnSaleShenase);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(R.id.tvshenase, "111");
        type(R.id.etAmount, "2000");
        // btnDelete clears only the shenase field and leaves the amount alone.
        click(R.id.btnDelete);
        assertEquals("", text(R.id.tvshenase));
        assertEquals("2000", text(R.id.etAmount));
        click(R.id.btnPayment);
        assertEquals("parameters can't be empty", ShadowToast.getTextOfLatestToast());
        // On a validation failure the dialog stays open, so the same fields can be retyped.
        assertTrue(dialog.isShowing());

        type(R.id.tvshenase, "222");
        String sent = clickForReply(R.id.btnPayment);
        assertTrue(sent, sent.contains("\"RequestType\":\"SaleShenase\",\"AM\":\"2000\",\"Shenase\":\"222\""));
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList(sent), service.received);
    }

    @Test
    public void splitPaymentJoinsCompleteRows() throws InterruptedException {
        cancels(R.id.btnTashim);
        click(R.id.btnTashim);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(R.id.etAmount_final, "3000");
        type(R.id.etShenase, "s1");
        type(R.id.etAmount, "1000");
        type(R.id.etSheba, "IR01");
        type(R.id.etShenase2, "s2");
        type(R.id.etAmount2, "2000");
        type(R.id.etSheba2, "IR02");
        // The third row has a shenase and an amount but no sheba.
        type(R.id.etShenase3, "s3");
        type(R.id.etAmount3, "500");
        String sent = clickForReply(R.id.btnPayment);
        // Only complete rows are joined, fields by ':' and rows by ';', so the incomplete third
        // row is left out.
        assertTrue(sent, sent.contains("\"RequestType\":\"Tashim\",\"AM\":\"3000\","
                + "\"TashimParam\":\"s1:1000:IR01;s2:2000:IR02\""));
        assertFalse(dialog.isShowing());
    }
}
