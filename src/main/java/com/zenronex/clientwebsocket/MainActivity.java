/*
 * An Android test screen that turns button clicks and dialog input into JSON request strings. Each
 * request is shown in one text view and sent over a WebSocket held in the shared client field.
 * Replies come back through the inner Client's onMessage and are posted to a second text view on
 * the UI thread. The client is first opened in onCreate, and later replaced by a new instance when
 * a send finds it not open or when StartMe runs, so handlers always read the field at call time.
 * Dialog handlers store their input views in activity fields, which click listeners read later, so
 * a dialog must be built before its OK button can act.
 */
package com.zenronex.clientwebsocket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Each onClick handler takes a View, which fits methods wired from the layout's onClick
 * attributes. Every one follows the same order: record a State, build the request, echo it into
 * tvSendString, then send.
 */
public class MainActivity extends AppCompatActivity {
    
        /**
         * The one connection all senders use. A closed client is never reopened; a new Client is
         * built and assigned here instead, so a reference kept elsewhere can go stale.
         */
        WebSocketClient client;
        /**
         * tvSendString holds the text of the last request built, and tvReceivedString holds the
         * last reply prefixed with "got: ".
         */
        TextView tvReceivedString, tvSendString;
        /**
         * Main-screen amount. onClickSale sends it as AM, and sendMessage sends it as raw text
         * with no JSON around it.
         */
        EditText edAmount;
    
        /**
         * Reassigned each time onClickSaleShenase builds its dialog, then read by that dialog's OK
         * and delete listeners.
         */
        EditText etShenase;
        EditText etAmount;
    
        /**
         * Reassigned each time onClickBillPayment builds its dialog, then read by
         * OnclickBillPaymentOK at click time.
         */
        EditText etBillId;
        EditText etPayId;
    
        /**
         * Shared by the reference-number, verify and reverse dialogs. Each of those methods
         * reassigns it while building its dialog, and each OK listener reads this field when
         * clicked.
         */
        EditText etReferenceNumber;
    
        /**
         * Holds the most recent bill payment dialog, which OnclickBillPaymentCancel dismisses.
         */
        AlertDialog alertDialogBillPayment;
    
        /**
         * Both are set by onClickTashim. OnclickTashimOK reads its row fields out of viewTashim
         * and dismisses alertDialogTashim.
         */
        AlertDialog alertDialogTashim;
        View viewTashim;
    
        /**
         * Set only from onCreate, after the first connection attempt.
         */
        TextView status;
        /**
         * Receives one State constant at the start of each request handler, before any sending
         * happens.
         */
        State state;
    
        /**
         * Created once with the activity and reused by every bill payment dialog. It dismisses
         * whichever dialog the field holds when the click happens.
         */
        View.OnClickListener OnclickBillPaymentCancel = new View.OnClickListener() {
            public void onClick(View v) {
                alertDialogBillPayment.dismiss();
            }
        };
    
        /**
         * Both ids must be non-empty before anything is sent. On success the request goes out and
         * the dialog stays open, since nothing here dismisses it.
         */
        View.OnClickListener OnclickBillPaymentOK = new View.OnClickListener() {
            public void onClick(View v) {
                if (etBillId.getText().toString().isEmpty() || etPayId.getText().toString().isEmpty()) {
                    Toast.makeText(MainActivity.this, "BillId and PayID can't be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Field text is joined into the JSON exactly as typed. With BillId 123 and
                    // PayId 45, the message carries "BillId":"123","PayId":"45".
                    String mtext = "{\"CompanyName\":\"SEP\"," +
                            "\"RequestType\":\"BillPayment\"," +
                            "\"BillId\":\"" + etBillId.getText().toString() + "\"," +
                            "\"PayId\":\"" + etPayId.getText().toString() + "\"," +
                            "\"AppID\":\"1\"}";
                    tvSendString.setText(mtext);
                    // sendRequest declares URISyntaxException, so the compiler requires this catch
                    // even though sendRequest handles its own failures with a toast.
                    try {
                        sendRequest(mtext);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    
        private View.OnClickListener OnclickTashimCancel = new View.OnClickListener() {
            public void onClick(View v) {
                alertDialogTashim.dismiss();
            }
        };
    
        /**
         * Looks up every field at click time through viewTashim, so it always reads the dialog
         * most recently inflated by onClickTashim.
         */
        private View.OnClickListener OnclickTashimOK = new View.OnClickListener() {
            public void onClick(View v) {
                EditText etAmount_final = viewTashim.findViewById(R.id.etAmount_final);
                EditText etSheba1 = viewTashim.findViewById(R.id.etSheba);
                EditText etSheba2 = viewTashim.findViewById(R.id.etSheba2);
                EditText etSheba3 = viewTashim.findViewById(R.id.etSheba3);
    
                EditText etAmount1 = viewTashim.findViewById(R.id.etAmount);
                EditText etAmount2 = viewTashim.findViewById(R.id.etAmount2);
                EditText etAmount3 = viewTashim.findViewById(R.id.etAmount3);
    
                EditText etShenase1 = viewTashim.findViewById(R.id.etShenase);
                EditText etShenase2 = viewTashim.findViewById(R.id.etShenase2);
                EditText etShenase3 = viewTashim.findViewById(R.id.etShenase3);
    
                // Replaces any null Editable with an empty one, so the getText().toString() calls
                // below cannot throw.
                checkforNull(etAmount_final,
                        etSheba1,
                        etSheba2,
                        etSheba3,
                        etAmount1,
                        etAmount2,
                        etAmount3,
                        etShenase1,
                        etShenase2,
                        etShenase3);
    
                // A row is added only when its shenase, amount and sheba fields are all filled; a
                // partly filled row is dropped without notice. Each entry has the form
                // shenase:amount:sheba.
                ArrayList<String> tashimParamArray = new ArrayList<>();
                if (!etShenase1.getText().toString().isEmpty() && !etAmount1.getText().toString().isEmpty() && !etSheba1.getText().toString().isEmpty()) {
                    tashimParamArray.add(etShenase1.getText().toString() + ":" + etAmount1.getText().toString() + ":" + etSheba1.getText().toString());
                }
                if (!etShenase2.getText().toString().isEmpty() && !etAmount2.getText().toString().isEmpty() && !etSheba2.getText().toString().isEmpty()) {
                    tashimParamArray.add(etShenase2.getText().toString() + ":" + etAmount2.getText().toString() + ":" + etSheba2.getText().toString());
                }
                if (!etShenase3.getText().toString().isEmpty() && !etAmount3.getText().toString().isEmpty() && !etSheba3.getText().toString().isEmpty() ) {
                    tashimParamArray.add(etShenase3.getText().toString() + ":" + etAmount3.getText().toString() + ":" + etSheba3.getText().toString());
                }
    
                // Entries are joined with ";" and no trailing separator. For example, rows 1 and 3
                // filled as A/10/X and B/20/Y give "A:10:X;B:20:Y". With no complete row the
                // result is an empty string.
                StringBuilder tashimParam = new StringBuilder();
                for (int i = 0; i < tashimParamArray.size(); i++) {
                    tashimParam.append(tashimParamArray.get(i));
                    if (i != (tashimParamArray.size() - 1)) {
                        tashimParam.append(";");
                    }
                }
    
                // etAmount_final is not checked, so an empty total is sent as an empty AM value
                // next to whatever rows were collected.
                String mText = "{" +
                        "\"CompanyName\":\"SEP\"," +
                        "\"RequestType\":\"Tashim\"," +
                        "\"AM\":\"" + etAmount_final.getText().toString() + "\"," +
                        "\"TashimParam\":\"" + tashimParam + "\"," +
                        "\"paymentType\":\"CARD\"," +
                        "\"AppID\":\"1\"," +
                        "\"GovID\":\"\"," +
                        "\"SC\":\"\"" +
                        "}";
                tvSendString.setText(mText);
                try {
                    sendRequest(mText);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // Runs after sendRequest returns, whether or not the send worked; sendRequest
                // reports a failure with its own toast.
                alertDialogTashim.dismiss();
    
            }
        };
    
    
        /**
         * Looks up the main views first, then opens the first connection synchronously on the UI
         * thread before wiring the touch handling.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            tvSendString = findViewById(R.id.textView1);
            tvReceivedString = findViewById(R.id.textView2);
            edAmount = findViewById(R.id.edAmount);
            status = findViewById(R.id.cntStatus);
    
    
            //Init Web socket
            try {
                // new URI can throw before client is assigned. connectBlocking waits for the
                // handshake to finish or fail and reports failure through its boolean result,
                // which is not read here.
                client = new Client(new URI("ws://localhost:1372"));
                client.connectBlocking();
            } catch (URISyntaxException | InterruptedException e) {
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
    
            Toast.makeText(getApplicationContext(), "Connect", Toast.LENGTH_SHORT).show();
            // Called from onCreate on the UI thread, so this runs at once, after connectBlocking
            // has opened the client or failed; a client that failed to open leaves the status text
            // as it was.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // client stays null only when the URI constructor throws, because the
                    // assignment is then never reached.
                    if (client != null) {
                        if (client.isOpen()) {
                            status.setText("Connection status: connected");
                        }
                    } else {
                        status.setText("Connection status: disconnected");
                    }
                }
            });
    
            //End Web Socket init
    
    
            tvSendString.setOnTouchListener(new View.OnTouchListener() {
                // Setting on Touch Listener for handling the touch inside ScrollView
                @Override
                public boolean onTouch(View v, MotionEvent event) {
    
                    // Disallow the touch request for parent scroll on touch of child view
                    if (v.getId() == R.id.textView1) {
                        // Stops the scrolling parent from taking the gesture, so the long request
                        // text can scroll inside its own view.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        int action = event.getAction();
    
                        // ACTION_MASK strips the pointer index bits, so the switch compares only
                        // the action code.
                        switch (action & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                // When the finger lifts, interception is handed back so the parent
                                // can scroll again on the next gesture.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the text view still handles
                    // its own scrolling.
                    return false;
                }
            });
        }
    
        @Override
        protected void onResume() {
            super.onResume();
        }
    
        /**
         * Closes the connection but keeps the old object in the field. The next sendRequest sees
         * isOpen() as false and builds a new Client.
         */
        public void closeMe(View v) {
            //Web Socket
            client.close();
        }
    
        /**
         * Closes the current client and replaces it with a new one.
         */
        public void StartMe(View v) throws URISyntaxException {
            // connect() returns without waiting for the handshake. A request made before the
            // handshake completes finds isOpen() false and leads sendRequest to build yet another
            // client.
            client.close();
            client = new Client(new URI("ws://localhost:1372"));
            client.connect();
        }
    
        public void clickME(View v) throws URISyntaxException {
    
        }
    
        /**
         * Reconnects only when the current client is not open. If the blocking connect fails, it
         * shows "Error" and returns without sending. After a send, it closes the socket, so the
         * next request must reconnect.
         */
        public void sendMessage(View v) throws URISyntaxException, InterruptedException {
            if (!client.isOpen()) {
                client = new Client(new URI("ws://localhost:1372"));
                if (!client.connectBlocking()) {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            client.send(edAmount.getText().toString());
            client.close();
        }
    
    
        /**
         * After a successful send the client is left open, so the next request reuses it without a
         * new handshake.
         */
        private void sendRequest(String request) throws URISyntaxException {
            // connectBlocking waits for the handshake, so send does not run on a client that is
            // not open yet. Any exception from connecting or sending, including sending on a
            // socket that could not connect, is caught here and shown as an "Error" toast.
            try {
                if (!client.isOpen()) {
                    client = new Client(new URI("ws://localhost:1372"));
                    client.connectBlocking();
                }
                client.send(request);
            }catch (Exception ex){
               Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    
        public void onClickMerchantInfo(View v) throws URISyntaxException {
    
            // Fixed request with no user input. The same literal is both echoed and sent.
            state = State.merchantInfo;
            tvSendString.setText("{\"RequestType\": \"getMerchantInfo\"}");
            sendRequest("{\"RequestType\": \"getMerchantInfo\"}");
    
        }
    
        public void onClickPrinterStatus(View v) throws URISyntaxException {
    
            // Same pattern as onClickMerchantInfo, with a different fixed request.
            state = State.checkPrint;
            tvSendString.setText("{\"CompanyName\":\"SEPIDZ\",\"RequestType\":\"checkPaper\"}");
            sendRequest("{\"CompanyName\":\"SEPIDZ\",\"RequestType\":\"checkPaper\"}");
    
        }
    
        /**
         * Reads edAmount at click time and puts its text, quoted, into the AM field.
         */
        public void onClickSale(View v) throws URISyntaxException {
    
            state = State.sale;
            String amount = edAmount.getText().toString();
            // With an empty amount no request is sent; any non-empty text, numeric or not, is sent
            // as AM.
            boolean emptyAmount = amount.equals("");
    
    
            if (emptyAmount)
                return;
    
            // Every field except AM is a fixed literal, SC included.
            String mText = "{\"CompanyName\":\"SEPIDZ\",\"RequestType\":\"Sale\",\"AM\":\"" + amount + "\",\"paymentType\":\"CARD\",\"ID\":\"\",\"GovID\":\"\",\"SC\":\"4020\"}";
            tvSendString.setText(mText);
            sendRequest(mText);
    
        }
    
        /**
         * Sends one fixed sample invoice with no user input. The literal appears twice, once for
         * display and once for sending, so both copies must be edited together.
         */
        public void onClickPrintReceipt(View v) throws URISyntaxException {
            state = State.print;
            tvSendString.setText("{\"CompanyName\":\"SEPIDZ\",\"RequestType\":\"receiptBitMap\",\"invoice\":{\"num\":136,\"sumQty\":4,\"sumPrice\":180000,\"price\":1590750,\"discountAmount\":500,\"serviceAmount\":15750,\"taxAmount\":1111,\"roundedAmount\":123500,\"phoneNumber\":\"09222222222\",\"tableName\":\"\u0645\u064a\u0632 31\",\"customerName\":\"\u0645\u0634\u062a\u0631\u06cc \u0646\u0645\u0648\u0646\u0647\",\"waiterName\":\"demo\",\"guestQty\":12,\"creationTime\":\"22:09:09\",\"invoiceDetail\":[{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u067e\u067e\u0631\u0648\u0646\u064a\",\"qty\":1,\"unitPrice\":45000,\"toz\":\"\u062a\u0648\u0636\u06cc\u062d \u062c\u0646\u0633\"},{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u0642\u0627\u0631\u0686 \u0648 \u06af\u0648\u0634\u062a\",\"qty\":1,\"unitPrice\":45000,\"toz\":\" \"},{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u0631\u0633\u062a \u0628\u064a\u0641\",\"qty\":1,\"unitPrice\":45000,\"toz\":\" \u062a\u0648\u0636\u06cc\u062d \u062c\u0646\u0633 2\"},{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u0633\u064a\u0631 \u0648 \u0627\u0633\u062a\u064a\u06a9\",\"qty\":1,\"unitPrice\":45000,\"toz\":\" \"}],\"description\":\"\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u06a9\u0644\u06cc\",\"creditPrice\":1000,\"farsiDate\":\"1401/04/14\",\"usedCredit\":888,\"restaurantName\":\"\u0631\u0633\u062a\u0648\u0631\u0627\u0646 \u0646\u0645\u0648\u0646\u0647\"}}");
            sendRequest("{\"CompanyName\":\"SEPIDZ\",\"RequestType\":\"receiptBitMap\",\"invoice\":{\"num\":136,\"sumQty\":4,\"sumPrice\":180000,\"price\":1590750,\"discountAmount\":500,\"serviceAmount\":15750,\"taxAmount\":1111,\"roundedAmount\":123500,\"phoneNumber\":\"09222222222\",\"tableName\":\"\u0645\u064a\u0632 31\",\"customerName\":\"\u0645\u0634\u062a\u0631\u06cc \u0646\u0645\u0648\u0646\u0647\",\"waiterName\":\"demo\",\"guestQty\":12,\"creationTime\":\"22:09:09\",\"invoiceDetail\":[{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u067e\u067e\u0631\u0648\u0646\u064a\",\"qty\":1,\"unitPrice\":45000,\"toz\":\"\u062a\u0648\u0636\u06cc\u062d \u062c\u0646\u0633\"},{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u0642\u0627\u0631\u0686 \u0648 \u06af\u0648\u0634\u062a\",\"qty\":1,\"unitPrice\":45000,\"toz\":\" \"},{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u0631\u0633\u062a \u0628\u064a\u0641\",\"qty\":1,\"unitPrice\":45000,\"toz\":\" \u062a\u0648\u0636\u06cc\u062d \u062c\u0646\u0633 2\"},{\"sumUnitPrice\":45000,\"name\":\"\u067e\u064a\u062a\u0632\u0627 \u0633\u064a\u0631 \u0648 \u0627\u0633\u062a\u064a\u06a9\",\"qty\":1,\"unitPrice\":45000,\"toz\":\" \"}],\"description\":\"\u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u06a9\u0644\u06cc\",\"creditPrice\":1000,\"farsiDate\":\"1401/04/14\",\"usedCredit\":888,\"restaurantName\":\"\u0631\u0633\u062a\u0648\u0631\u0627\u0646 \u0646\u0645\u0648\u0646\u0647\"}}");
    
    
        }
    
        /**
         * The balance, charge pin and charge top-up handlers differ only in RequestType and the
         * State they record.
         */
        public void onClickBalance(View v) throws URISyntaxException {
    
            state = State.balance;
            tvSendString.setText("{\"CompanyName\":\"SEP\",\"RequestType\":\"Balance\",\"AppID\":\"1\"}");
            sendRequest("{\"CompanyName\":\"SEP\",\"RequestType\":\"Balance\",\"AppID\":\"1\"}");
    
        }
    
        public void onClickChargePin(View v) throws URISyntaxException {
    
            state = State.chargePin;
            tvSendString.setText("{\"CompanyName\":\"SEP\",\"RequestType\":\"ChargePin\",\"AppID\":\"1\"}");
            sendRequest("{\"CompanyName\":\"SEP\",\"RequestType\":\"ChargePin\",\"AppID\":\"1\"}");
    
        }
    
        public void onClickChargeTopUp(View v) throws URISyntaxException {
    
            state = State.chargeTopUp;
            tvSendString.setText("{\"CompanyName\":\"SEP\",\"RequestType\":\"ChargeTopUp\",\"AppID\":\"1\"}");
            sendRequest("{\"CompanyName\":\"SEP\",\"RequestType\":\"ChargeTopUp\",\"AppID\":\"1\"}");
    
        }
    
        /**
         * Each click inflates a new dialog and replaces alertDialogBillPayment, etBillId and
         * etPayId. The shared listeners then act on this latest dialog.
         */
        public void onClickBillPayment(View v) throws URISyntaxException {
    
            state = State.bill;
            View viewBillPayment = getLayoutInflater().inflate(R.layout.dialog_layout, null);
    
            AlertDialog.Builder alertDialogBuilderBillPayment = new AlertDialog.Builder(this);
            alertDialogBuilderBillPayment.setView(viewBillPayment);
            alertDialogBillPayment = alertDialogBuilderBillPayment.create();
    
            // The field lookups below go through the inflated view, not the dialog, so running
            // them after show() still finds the views.
            alertDialogBillPayment.show();
    
            etBillId = viewBillPayment.findViewById(R.id.tvBillId);
            etPayId = viewBillPayment.findViewById(R.id.tvPayId);
    
            Button btnPayment = viewBillPayment.findViewById(R.id.btnPayment);
            Button btnDelete = viewBillPayment.findViewById(R.id.btnDelete);
            Button btnCancel = viewBillPayment.findViewById(R.id.btnCancel);
    
            btnCancel.setOnClickListener(OnclickBillPaymentCancel);
    
            btnPayment.setOnClickListener(OnclickBillPaymentOK);
    
        }
    
        /**
         * The dialog is held in a final local, so its listeners capture this particular instance,
         * unlike the bill payment flow, which goes through a field.
         */
        public void onClickPrintRefNum(View v) throws URISyntaxException {
            state = State.printRefNum;
            View printRef = LayoutInflater.from(this).inflate(R.layout.dialog_refrencenumber_layout, null);
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setView(printRef);
            etReferenceNumber = printRef.findViewById(R.id.etrefrenceNumber);
            final AlertDialog alertDialogRefNum = build.create();
            Button btnPayment = printRef.findViewById(R.id.btnPayment);
            Button btnDelete = printRef.findViewById(R.id.btnDelete);
            Button btnCancel = printRef.findViewById(R.id.btnCancel);
    
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogRefNum.dismiss();
                }
            });
    
            btnPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation. Empty input therefore closes it and
                    // opens a failure dialog with state 0, an empty refNum and the fixed message
                    // text.
                    alertDialogRefNum.dismiss();
                    if (TextUtils.isEmpty(etReferenceNumber.getText().toString())) {
                        showDialog(false, 0, "", "", " \u0645\u0631\u062c\u0639 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
                    } else {
                        // Any exception thrown while building or sending is shown in a failure
                        // dialog with the exception's message.
                        try {
                            String mtext = "{\"CompanyName\":\"SEP\"," +
                                    "\"RequestType\":\"PrintReferenceNumber\"," +
                                    "\"RefNum\":\"" + etReferenceNumber.getText().toString() + "\"," +
                                    "\"AppID\":\"1\"}";
                            tvSendString.setText(mtext);
                            sendRequest(mtext);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showDialog(false, 0, "", "", ex.getMessage());
                        }
                    }
                }
            });
    
    
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
    
            // Shown last, after every listener is attached.
            alertDialogRefNum.show();
        }
    
        /**
         * Uses a plain Dialog instead of an AlertDialog. Its input views go into the etShenase and
         * etAmount fields for the listeners below.
         */
        public void onClickSaleShenase(View v) throws URISyntaxException {
            state = State.saleShenase;
    
            final Dialog dialogShenase = new Dialog(this);
            View viewSaleShenase = getLayoutInflater().inflate(R.layout.dialog_shenase_layout, null);
            dialogShenase.setContentView(viewSaleShenase);
    
    
            etShenase = viewSaleShenase.findViewById(R.id.tvshenase);
            etAmount = viewSaleShenase.findViewById(R.id.etAmount);
    
            Button btnPayment = viewSaleShenase.findViewById(R.id.btnPayment);
            Button btnDelete = viewSaleShenase.findViewById(R.id.btnDelete);
            Button btnCancel = viewSaleShenase.findViewById(R.id.btnCancel);
    
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialogShenase.dismiss();
                }
            });
    
    
            btnPayment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // If either field is empty, only a toast appears and the dialog stays open. It
                    // closes only after a request has been sent.
                    if (etShenase.getText().toString().isEmpty() || etAmount.getText().toString().isEmpty()) {
                        Toast.makeText(MainActivity.this, "parameters can't be empty", Toast.LENGTH_SHORT).show();
                    } else {
                        String mtext = "{\"CompanyName\":\"SEP\"," +
                                "\"RequestType\":\"SaleShenase\"," +
                                "\"AM\":\"" + etAmount.getText().toString() + "\"," +
                                "\"Shenase\":\"" + etShenase.getText().toString() + "\"," +
                                "\"AppID\":\"1\"}";
                        tvSendString.setText(mtext);
                        try {
                            sendRequest(mtext);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        dialogShenase.dismiss();
                    }
                }
            });
    
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears only the shenase field; the amount is kept.
                    etShenase.setText("");
                }
            });
    
    
            dialogShenase.show();
    
    
        }
    
    
        /**
         * Sends a fixed text with no user input.
         */
        public void onClickPrintString(View v) throws URISyntaxException {
            state = State.printString;
            // The "\\n" sequences in the source become backslash-n in the string, which is the
            // JSON escape for a newline. A receiver that parses the JSON therefore gets four
            // trailing line breaks.
            String mText = "{\"CompanyName\":\"SEP\"," +
                    "\"RequestType\":\"PrintString\"," +
                    "\"Text\":\"" + "\u0634\u0631\u06a9\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9 \u0633\u0627\u0645\u0627\u0646 \u06a9\u06cc\u0634 \u0628\u0627 \u0647\u062f\u0641 \u0627\u0631\u0627\u0626\u0647 \u0631\u0627\u0647\u06a9\u0627\u0631\u0647\u0627\u06cc \u0646\u0648\u06cc\u0646 \u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9 \u0648 \u0628\u0627 \u062a\u0645\u0631\u06a9\u0632 \u0628\u0631 \u062f\u0648 \u062d\u0648\u0632\u0647 \u062e\u062f\u0645\u0627\u062a \u06a9\u0627\u0631\u062a \u0648 \u0627\u064a\u062c\u0627\u062f \u0634\u0628\u06a9\u0647 \u0641\u0631\u0627\u06af\u064a\u0631 \u067e\u0630\u064a\u0631\u0646\u062f\u06af\u0627\u0646 \u06a9\u0627\u0631\u062a \u062f\u0631 \u062a\u06cc\u0631 \u0645\u0627\u0647 \u0633\u0627\u0644 82 \u0622\u063a\u0627\u0632 \u0628\u0647 \u06a9\u0627\u0631 \u06a9\u0631\u062f.\\n\\n\\n\\n" + "\"," +
                    "\"AppID\":\"1\"}";
            tvSendString.setText(mText);
            sendRequest(mText);
        }
    
        /**
         * Decodes the bundled logo drawable, encodes it as PNG, then as Base64, and sends it as a
         * JSON string field.
         */
        public void onClickPrintBitmap(View v) throws URISyntaxException {
            state = State.printBitmap;
            Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The quality value does not matter for PNG, which is lossless, so the stream holds
            // the full image.
            bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // NO_WRAP keeps the Base64 on one line, so no raw line break goes into the JSON string.
            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            String mText = "{\"CompanyName\":\"SEP\"," +
                    "\"RequestType\":\"PrintBitmap\"," +
                    "\"Bitmap\":\"" + encoded + "\"," +
                    "\"AppID\":\"1\"}";
    
            tvSendString.setText(mText);
            sendRequest(mText);
        }
    
        /**
         * Same flow as onClickPrintRefNum, down to the shared layout and etReferenceNumber field.
         * Only the RequestType and the State recorded differ.
         */
        public void onClickVerify(View v) throws URISyntaxException {
            state = State.verify;
            View printRef = LayoutInflater.from(this).inflate(R.layout.dialog_refrencenumber_layout, null);
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setView(printRef);
            etReferenceNumber = printRef.findViewById(R.id.etrefrenceNumber);
            final AlertDialog alertDialogVerify = build.create();
            Button btnPayment = printRef.findViewById(R.id.btnPayment);
            Button btnDelete = printRef.findViewById(R.id.btnDelete);
            Button btnCancel = printRef.findViewById(R.id.btnCancel);
    
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogVerify.dismiss();
                }
            });
    
            btnPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing before validation has the same effect as in the reference-number
                    // dialog: empty input ends in a failure dialog, not a retry.
                    alertDialogVerify.dismiss();
                    if (TextUtils.isEmpty(etReferenceNumber.getText().toString())) {
                        showDialog(false, 0, "", "", " \u0645\u0631\u062c\u0639 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
                    } else {
                        try {
                            String mtext = "{\"CompanyName\":\"SEP\"," +
                                    "\"RequestType\":\"VerifyTransaction\"," +
                                    "\"RefNum\":\"" + etReferenceNumber.getText().toString() + "\"," +
                                    "\"AppID\":\"1\"}";
                            tvSendString.setText(mtext);
                            sendRequest(mtext);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showDialog(false, 0, "", "", ex.getMessage());
                        }
                    }
                }
            });
    
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
    
            alertDialogVerify.show();
        }
    
        /**
         * A third copy of the reference-number flow, this time sending a ReverseTransaction
         * request.
         */
        public void onClickReverse(View v) throws URISyntaxException {
            state = State.reverse;
            View printRef = LayoutInflater.from(this).inflate(R.layout.dialog_refrencenumber_layout, null);
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setView(printRef);
            etReferenceNumber = printRef.findViewById(R.id.etrefrenceNumber);
            final AlertDialog alertDialogReverse = build.create();
            Button btnPayment = printRef.findViewById(R.id.btnPayment);
            Button btnDelete = printRef.findViewById(R.id.btnDelete);
            Button btnCancel = printRef.findViewById(R.id.btnCancel);
    
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogReverse.dismiss();
                }
            });
    
            btnPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from building or sending falls into the catch below, which
                    // shows its message in a failure dialog.
                    alertDialogReverse.dismiss();
                    if (TextUtils.isEmpty(etReferenceNumber.getText().toString())) {
                        showDialog(false, 0, "", "", " \u0645\u0631\u062c\u0639 \u0646\u0645\u06cc \u062a\u0648\u0627\u0646\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
                    } else {
                        try {
                            String mtext = "{\"CompanyName\":\"SEP\"," +
                                    "\"RequestType\":\"ReverseTransaction\"," +
                                    "\"RefNum\":\"" + etReferenceNumber.getText().toString() + "\"," +
                                    "\"AppID\":\"1\"}";
                            tvSendString.setText(mtext);
                            sendRequest(mtext);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showDialog(false, 0, "", "", ex.getMessage());
                        }
                    }
                }
            });
    
    
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
    
            alertDialogReverse.show();
        }
    
        /**
         * Builds a new tashim dialog and stores it and its view in fields, then wires the shared
         * cancel and OK listeners.
         */
        public void onClickTashim(View v) throws URISyntaxException {
    
            state = State.tashim;
            // viewTashim is kept in a field because OnclickTashimOK looks up the row fields from
            // it at click time.
            viewTashim = getLayoutInflater().inflate(R.layout.dialog_tashim_layout, null);
    
            AlertDialog.Builder alertDialogBuilderTashim = new AlertDialog.Builder(this);
            alertDialogBuilderTashim.setView(viewTashim);
            alertDialogTashim = alertDialogBuilderTashim.create();
    
            // Lookups below go through viewTashim, so showing the dialog first does not affect
            // them.
            alertDialogTashim.show();
    
    
            Button btnPayment = viewTashim.findViewById(R.id.btnPayment);
            Button btnDelete = viewTashim.findViewById(R.id.btnDelete);
            Button btnCancel = viewTashim.findViewById(R.id.btnCancel);
    
            btnCancel.setOnClickListener(OnclickTashimCancel);
    
            btnPayment.setOnClickListener(OnclickTashimOK);
    
        }
    
        /**
         * An inner, non-static class, so its callbacks can reach runOnUiThread and the activity's
         * views. The library calls these methods on its own connection thread, not the UI thread.
         */
        public class Client extends WebSocketClient {
            /**
             * Takes an explicit protocol draft. Every Client created in this activity uses the
             * one-argument constructor below.
             */
            public Client(URI serverUri, Draft_6455 draft) {
                super(serverUri, draft);
            }
    
            public Client(URI serverURI) {
                super(serverURI);
            }
    
            @Override
            public void onOpen(ServerHandshake handshakedata) {
            }
    
            @Override
            public void onMessage(String message) {
                // This checks the Client receiving this message, not the activity's current field.
                if (isOpen()) {
                    // The text is built on the socket thread and stored in a final local, so the
                    // Runnable can capture it.
                    final String temp = "got: " + message;
                    // Views may only be changed on the UI thread, so the update is posted there
                    // instead of being made from the socket thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvReceivedString.setText(temp);
                        }
                    });
                } else {
                    // Messages that arrive after this client stops being open are only logged and
                    // never reach the screen.
                    Log.d("Client, onMessage", "Client.isOpen() == false");
                }
            }
    
            @Override
            public void onClose(int code, String reason, boolean remote) {
            }
    
            @Override
            public void onError(Exception ex) {
            }
        }
    
        /**
         * Sets every EditText whose getText() is null to "".
         */
        private void checkforNull(EditText... editTexts) {
            // Every argument must be non-null; only a null getText() result is handled.
            for (EditText text : editTexts) {
                if (text.getText() == null) {
                    text.setText("");
                }
            }
        }
    
        /**
         * show Dialog: dialog information
         *
         * @param status      is show success or failed
         * @param state       is the state number shown in the dialog
         * @param refNum      is the reference number shown in the dialog
         * @param description is not shown
         * @param msg         is the message shown in the dialog
         */
        private void showDialog(boolean status, int state, String refNum, String description, String msg) {
            // With state 0, refNum "" and msg "x", the text reads "state: 0", "refNum: " and
            // "message: x" on three lines. The description argument is not used in the text.
            String text = String.format("state: %d\nrefNum: %s\nmessage: %s", state, refNum, msg);
            TextView tv = new TextView(MainActivity.this);
            // Making the text selectable lets the user copy an error message out of the dialog.
            tv.setTextIsSelectable(true);
            tv.setText(text);
            // Padding is in raw pixels, in left, top, right, bottom order, so its visible size
            // depends on screen density.
            tv.setPadding(50, 5, 50, 25);
            AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
            // Only the title depends on status. Every call in this activity passes false, which
            // gives "Failed".
            ad.setTitle(status ? "Success" : "Failed");
            ad.setView(tv);
            ad.create().show();
        }
    
    
        /**
         * One constant per request handler, fifteen in all. Each handler assigns its own constant
         * to state before doing anything else.
         */
        enum State {
            merchantInfo,
            checkPrint,
            sale,
            print,
            balance,
            printRefNum,
            printString,
            verify,
            reverse,
            chargePin,
            chargeTopUp,
            bill,
            tashim,
            printBitmap,
            saleShenase
        }
    
    
    }
