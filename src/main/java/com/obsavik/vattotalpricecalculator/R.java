package com.obsavik.vattotalpricecalculator;

public final class R {
    private R() {}

    public static final class array {
        public static int com_google_android_gms_fonts_certs=0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev=0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod=0x7f030002;
        public static int preloaded_fonts=0x7f030003;
        private array() {}
    }

    public static final class color {
        public static int black=0x7f060021;
        public static int edit_text_box_border=0x7f060069;
        public static int excludedOutline=0x7f06006c;
        public static int ic_launcher_background=0x7f060071;
        public static int mtrl_btn_stroke_color_selector=0x7f0602ac;
        public static int mtrl_btn_text_btn_bg_color_selector=0x7f0602ad;
        public static int purple_200=0x7f0602eb;
        public static int purple_500=0x7f0602ec;
        public static int purple_700=0x7f0602ed;
        public static int selected=0x7f0602f4;
        public static int teal_200=0x7f0602fb;
        public static int teal_700=0x7f0602fc;
        public static int white=0x7f0602ff;
        private color() {}
    }

    public static final class dimen {
        public static int mtrl_btn_stroke_size=0x7f070253;
        private dimen() {}
    }

    public static final class drawable {
        public static int ic_launcher_background=0x7f0800a8;
        public static int ic_launcher_foreground=0x7f0800a9;
        private drawable() {}
    }

    public static final class font {
        public static int roboto=0x7f090000;
        private font() {}
    }

    public static final class id {
        public static int adView=0x7f0a0046;
        public static int info_view=0x7f0a00e8;
        public static int info_view2=0x7f0a00e9;
        public static int layoutas=0x7f0a00f2;
        public static int percent_view=0x7f0a015b;
        public static int priceConstraint=0x7f0a0160;
        public static int price_button=0x7f0a0161;
        public static int scrollView2=0x7f0a0177;
        public static int toggleButton=0x7f0a01dd;
        public static int totalPrice_input=0x7f0a01e0;
        public static int totalPrice_inputOutlined=0x7f0a01e1;
        public static int vatConstraint=0x7f0a01f0;
        public static int vatExcludedConstraint=0x7f0a01f1;
        public static int vatExcluded_button=0x7f0a01f2;
        public static int vatExcluded_input=0x7f0a01f3;
        public static int vatExcluded_inputOutlined=0x7f0a01f4;
        public static int vat_button=0x7f0a01f5;
        public static int vat_input=0x7f0a01f6;
        public static int vat_inputOutlined=0x7f0a01f7;
        public static int vat_text=0x7f0a01f8;
        public static int vatval_view=0x7f0a01f9;
        private id() {}
    }

    public static final class layout {
        public static int activity_main=0x7f0d001c;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher=0x7f0f0000;
        public static int ic_launcher_foreground=0x7f0f0001;
        public static int ic_launcher_round=0x7f0f0002;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name=0x7f11001c;
        public static int calculatebutton_text=0x7f110024;
        public static int choose_text=0x7f11002f;
        public static int infoview_text=0x7f11004e;
        public static int inputTotalPrice_hint=0x7f11004f;
        public static int percent_text=0x7f1100c6;
        public static int recentlyused_text=0x7f1100c7;
        public static int totalPrice_text=0x7f1100d6;
        public static int vatValue=0x7f1100d7;
        public static int vat_hint=0x7f1100d8;
        public static int vat_text=0x7f1100d9;
        public static int vaterror=0x7f1100da;
        public static int vatexcluded_hint=0x7f1100db;
        public static int vatexcluded_text=0x7f1100dc;
        public static int vattoohigh=0x7f1100dd;
        public static int wrongExcludedToast=0x7f1100df;
        public static int wrongPriceToast=0x7f1100e0;
        public static int wrongSelectedToast=0x7f1100e1;
        private string() {}
    }

    public static final class style {
        public static int Theme_VatTotalPriceCalculator=0x7f120269;
        private style() {}
    }
}
