package fr.drateria.dul.j.android.minecraft_redstone_torch;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int ic_menu_help=0x7f020000;
        public static final int ic_menu_info_details=0x7f020001;
        public static final int ic_menu_more=0x7f020002;
        public static final int ic_menu_revert=0x7f020003;
        public static final int redstone_torch_active=0x7f020004;
        public static final int redstone_torch_inactive=0x7f020005;
    }
    public static final class id {
        public static final int about=0x7f070005;
        public static final int ad=0x7f070001;
        public static final int help=0x7f070003;
        public static final int linearLayout=0x7f070007;
        public static final int mainLayout=0x7f070000;
        public static final int moreapps=0x7f070004;
        public static final int quit=0x7f070006;
        public static final int redstoneTorch=0x7f070002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int menu=0x7f030001;
        public static final int widget=0x7f030002;
    }
    public static final class raw {
        public static final int wood_click=0x7f050000;
    }
    public static final class string {
        public static final int about=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int help=0x7f060001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
    public static final class xml {
        public static final int minecraft_redstone_torch_widget_provider=0x7f040000;
    }
}
