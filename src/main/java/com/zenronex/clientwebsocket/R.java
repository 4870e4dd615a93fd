package com.zenronex.clientwebsocket;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int purple_200 = 0x7f050242;
        public static final int purple_500 = 0x7f050243;
        public static final int purple_700 = 0x7f050244;
        public static final int teal_200 = 0x7f050252;
        public static final int teal_700 = 0x7f050253;
        public static final int white = 0x7f050259;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f070067;
        public static final int ic_launcher_foreground = 0x7f070068;
        public static final int logo = 0x7f070070;

        private drawable() {}
    }

    public static final class id {
        public static final int StarMe = 0x7f08000c;
        public static final int btn1 = 0x7f080063;
        public static final int btn2 = 0x7f080064;
        public static final int btnBalance = 0x7f080065;
        public static final int btnBillPayment = 0x7f080066;
        public static final int btnCancel = 0x7f080067;
        public static final int btnChargePin = 0x7f080068;
        public static final int btnChargeTopUp = 0x7f080069;
        public static final int btnDelete = 0x7f08006a;
        public static final int btnPayment = 0x7f08006b;
        public static final int btnPrintBitmap = 0x7f08006c;
        public static final int btnPrintReceipt = 0x7f08006d;
        public static final int btnPrintRefNum = 0x7f08006e;
        public static final int btnPrintString = 0x7f08006f;
        public static final int btnReverseTransaction = 0x7f080070;
        public static final int btnSale = 0x7f080071;
        public static final int btnSaleShenase = 0x7f080072;
        public static final int btnTashim = 0x7f080073;
        public static final int btnVerifyTransaction = 0x7f080074;
        public static final int clickme = 0x7f08008c;
        public static final int cntStatus = 0x7f080091;
        public static final int edAmount = 0x7f0800c5;
        public static final int etAmount = 0x7f0800ce;
        public static final int etAmount2 = 0x7f0800cf;
        public static final int etAmount3 = 0x7f0800d0;
        public static final int etAmount_final = 0x7f0800d1;
        public static final int etSheba = 0x7f0800d2;
        public static final int etSheba2 = 0x7f0800d3;
        public static final int etSheba3 = 0x7f0800d4;
        public static final int etShenase = 0x7f0800d5;
        public static final int etShenase2 = 0x7f0800d6;
        public static final int etShenase3 = 0x7f0800d7;
        public static final int etrefrenceNumber = 0x7f0800d8;
        public static final int textView1 = 0x7f0801da;
        public static final int textView2 = 0x7f0801db;
        public static final int tvBillId = 0x7f0801f5;
        public static final int tvPayId = 0x7f0801f6;
        public static final int tvTitle = 0x7f0801f7;
        public static final int tvshenase = 0x7f0801f8;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0b001c;
        public static final int dialog_layout = 0x7f0b002d;
        public static final int dialog_refrencenumber_layout = 0x7f0b002e;
        public static final int dialog_shenase_layout = 0x7f0b002f;
        public static final int dialog_tashim_layout = 0x7f0b0030;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0f001c;

        private string() {}
    }

    public static final class style {
        public static final int Theme_ClientWebSocket = 0x7f10020e;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f120000;
        public static final int data_extraction_rules = 0x7f120001;

        private xml() {}
    }
}
