package ralnelio.theme.pzvzebrj;

public final class R {
    public static final class anim {
        public static final int geleftin = 0x7f040000;
        public static final int geleftout = 0x7f040001;
        public static final int gespacein = 0x7f040002;
        public static final int gespaceout = 0x7f040003;
        public static final int geupin = 0x7f040004;
        public static final int geupout = 0x7f040005;
        public static final int jalmelio_zoom_in = 0x7f040006;
        public static final int jalmelio_zoom_in_back = 0x7f040007;
        public static final int jalmelio_zoom_out = 0x7f040008;
        public static final int jalmelio_zoom_out_back = 0x7f040009;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050000;
    }
    public static final class drawable {
        public static final int button_center_dialog=0x7f020000;
        public static final int button_center_dialog_normal=0x7f020001;
        public static final int button_center_dialog_selected=0x7f020002;
        public static final int ge_black=0x7f020003;
        public static final int ge_blue=0x7f020004;
        public static final int ge_down=0x7f020005;
        public static final int ge_down_pressed=0x7f020006;
        public static final int ge_down_style=0x7f020007;
        public static final int ge_green=0x7f020008;
        public static final int ge_info_bg=0x7f020009;
        public static final int ge_info_down=0x7f02000a;
        public static final int ge_info_down_pressed=0x7f02000b;
        public static final int ge_info_down_style=0x7f02000c;
        public static final int ge_info_head=0x7f02000d;
        public static final int ge_line=0x7f02000e;
        public static final int ge_list_bg=0x7f02000f;
        public static final int ge_list_bg_pressed=0x7f020010;
        public static final int ge_list_bg_unpressed=0x7f020011;
        public static final int ge_money=0x7f020012;
        public static final int ge_more_bg=0x7f020013;
        public static final int ge_more_pressed=0x7f020014;
        public static final int ge_more_unpressed=0x7f020015;
        public static final int ge_red=0x7f020016;
        public static final int ge_ret=0x7f020017;
        public static final int ge_ret_pressed=0x7f020018;
        public static final int ge_ret_style=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int market_album_detail_dialog_bg=0x7f02001c;
        public static final int jalmelio_sense=0x7f02001d;
    }
    public static final class id {
        public static final int addScoreButton=0x7f08002c;
		public static final int adsList=0x7f080010;
		public static final int alpha=0x7f080046;
		public static final int changeInterSprButton=0x7f08003a;
		public static final int changeMiniSprButton=0x7f080036;
		public static final int closeInteWall=0x7f080033;
		public static final int closeScoreRemind=0x7f080030;
		public static final int delScoreButton=0x7f08002d;
		public static final int geEgg=0x7f08001a;
		public static final int geInfoHorizontalImage1=0x7f08000a;
		public static final int geInfoHorizontalImage2=0x7f08000b;
		public static final int geInfoMultiple=0x7f080000;
		public static final int geInfoMultipleComm=0x7f080003;
		public static final int geInfoMultipleIcon=0x7f080001;
		public static final int geInfoMultipleName=0x7f080002;
		public static final int geInfoScreenButton=0x7f080004;
		public static final int geInfoScreenDescription=0x7f080009;
		public static final int geInfoScreenIcon=0x7f080005;
		public static final int geInfoScreenName=0x7f080006;
		public static final int geInfoScreenSize=0x7f080007;
		public static final int geInfoScreenTitle=0x7f080008;
		public static final int geInfoVerticalImage1=0x7f08000c;
		public static final int geInfoVerticalImage2=0x7f08000d;
		public static final int gelistfootTitle=0x7f08000f;
		public static final int gelistfootTop=0x7f08000e;
		public static final int gelistmessageComm=0x7f080015;
		public static final int gelistmessageDownButton=0x7f080013;
		public static final int gelistmessageIcon=0x7f080012;
		public static final int gelistmessageLinear=0x7f080011;
		public static final int gelistmessageName=0x7f080014;
		public static final int gelistscreenBackButton=0x7f080017;
		public static final int gelistscreenEgg=0x7f080019;
		public static final int gelistscreenHeadLinear=0x7f080016;
		public static final int gelistscreenList=0x7f08001b;
		public static final int gelistscreenProgress=0x01010000;
		public static final int gelistscreenTitle=0x7f080018;
		public static final int genotidownIcon=0x7f08001c;
		public static final int genotidownProgress=0x7f08001e;
		public static final int genotidownTitle=0x7f08001d;
		public static final int genotiwatchComm=0x7f080022;
		public static final int genotiwatchIcon=0x7f08001f;
		public static final int genotiwatchNotice=0x7f080021;
		public static final int genotiwatchTitle=0x7f080020;
		public static final int mainScreen=0x7f080023;
        public static final int miniGELinearLayout=0x7f080024;
		public static final int interGELinearLayout=0x7f080025;
        public static final int installapkmain=0x7f080026;
		public static final int installlauncher=0x7f080028;
		public static final int inter=0x7f080038;
		public static final int mini=0x7f080034;
		public static final int info=0x7f08003c;
		public static final int notifyInterSprButton=0x7f08003b;
		public static final int notifyMiniSprButton=0x7f080037;
		public static final int openInteWall=0x7f080032;
		public static final int openListButton=0x7f080045;
		public static final int openSocreRemind=0x7f08002f;
		public static final int score=0x7f08002b;
		public static final int scoreText=0x7f08002a;
		public static final int showInfoMoreButton=0x7f08003e;
		public static final int showInfoSingleButton=0x7f08003d;
		public static final int showInterButton=0x7f080039;
		public static final int showListBlack=0x7f080043;
		public static final int showListBlue=0x7f080041;
		public static final int showListGreen=0x7f080040;
		public static final int showListRed=0x7f080042;
		public static final int showMiniButton=0x7f080035;
		public static final int showPushButton=0x7f080044;
		public static final int skin=0x7f08003f;
		public static final int socre_option=0x7f08002e;
		public static final int themetab_manage_title=0x7f080027;
		public static final int versionText=0x7f080029;
		public static final int wall_option=0x7f080031;
    }
    public static final class layout {
        public static final int geinfodumultiple=0x7f030000;
		public static final int geinfoscreen=0x7f030001;
		public static final int gelistfoot=0x7f030002;
		public static final int gelistmessage=0x7f030003;
		public static final int gelistscreen=0x7f030004;
		public static final int genotidown=0x7f030005;
		public static final int genotiwatch=0x7f030006;
		public static final int main=0x7f030007;
        public static final int mainscreen=0x7f030008;
    }
    public static final class string {
        public static final int addScoreString=0x7f060011;
        public static final int appName=0x7f06000e;
		public static final int changeInterSprString=0x7f06001c;
		public static final int changeMiniSprString=0x7f060019;
		public static final int closeInterWall=0x7f060016;
		public static final int closeScoreRemind=0x7f060014;
		public static final int delScoreString=0x7f060012;
		public static final int geContentDes=0x7f060000;
		public static final int geInfoBackText=0x7f060006;
		public static final int geInfoBtnText=0x7f060005;
		public static final int geInfoDesc=0x7f060002;
		public static final int geInfoPic=0x7f060003;
		public static final int geInfoVolText=0x7f060004;
		public static final int geListFootText=0x7f060001;
		public static final int jalmelio_ge_pid=0x7f06000d;
		public static final int jalmelio_ge_uid=0x7f06000c;
		public static final int jalmelio_info=0x7f060008;
		public static final int jalmelio_install_info=0x7f060009;
		public static final int jalmelio_ok=0x7f06000b;
		public static final int jalmelio_theme_name=0x7f060007;
		public static final int jalmelio_version_info=0x7f06000a;
		public static final int notifyInterSprString=0x7f06001d;
		public static final int notifyMiniSprString=0x7f06001a;
		public static final int openInterWall=0x7f060015;
		public static final int openListString=0x7f060024;
		public static final int openScoreRemind=0x7f060013;
		public static final int scoreString=0x7f060010;
		public static final int showInfoMoreString=0x7f060023;
		public static final int showInfoSingleString=0x7f060022;
		public static final int showInterString=0x7f06001b;
		public static final int showListStringBlack=0x7f060021;
		public static final int showListStringBlue=0x7f06001f;
		public static final int showListStringGreen=0x7f06001e;
		public static final int showListStringRed=0x7f060020;
		public static final int showMiniString=0x7f060018;
		public static final int showPushString=0x7f060017;
		public static final int versionString=0x7f06000f;
    }
    public static final class style {
        public static final int infoDialog=0x7f070001;
		public static final int infoDumultipleDialog=0x7f070002;
        public static final int textStyle=0x7f070000;
    }
}
