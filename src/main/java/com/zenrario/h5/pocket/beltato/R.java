package com.zenrario.h5.pocket.beltato;

public final class R {
    public static final class anim {
        public static final int launch=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int loading_tips=0x7f070001;
        public static final int loading_val=0x7f070000;
        public static final int prg_mengban=0x7f070002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080002;
        public static final int hg_activity_horizontal_margin=0x7f080000;
        public static final int hg_activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int hg_close=0x7f020000;
        public static final int hg_hl_icon=0x7f020001;
        public static final int hg_logo=0x7f020002;
        public static final int hg_prg_bg=0x7f020003;
        public static final int hg_prg_nor=0x7f020004;
        public static final int hg_progress=0x7f020005;
        public static final int hg_quanquan=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int shape_progressbar_bg=0x7f020008;
        public static final int shape_progressbar_mini=0x7f020009;
        public static final int welcome=0x7f02000a;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0008;
        public static final int frame=0x7f0a0006;
        public static final int hg_progress_view=0x7f0a0002;
        public static final int launchImageBg=0x7f0a0007;
        public static final int prg_bar=0x7f0a0003;
        public static final int prg_val=0x7f0a0005;
        public static final int wait_tip=0x7f0a0004;
        public static final int webClose=0x7f0a0001;
        public static final int webViewCtrl=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_web=0x7f030001;
        public static final int hg_progress=0x7f030002;
        public static final int launch=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f050067;
        public static final int alert_cancel=0x7f050077;
        public static final int alert_ok=0x7f050076;
        public static final int alert_title=0x7f050075;
        public static final int app_name=0x7f050038;
        public static final int appexitcancel=0x7f050017;
        public static final int appexitgame=0x7f050015;
        public static final int appexitgametitle=0x7f050014;
        public static final int appexitok=0x7f050016;
        public static final int apptip=0x7f050018;
        public static final int appupdatesuccesscontent=0x7f050019;
        public static final int cancelbutton=0x7f05001a;
        public static final int checknewver=0x7f05002a;
        public static final int closebutton=0x7f050024;
        public static final int copycurper=0x7f050020;
        public static final int copycurstep=0x7f05001e;
        public static final int copyfile_20p=0x7f050046;
        public static final int copyfile_40p=0x7f050047;
        public static final int copyfile_45p=0x7f050048;
        public static final int copyfile_5p=0x7f050045;
        public static final int copyfile_65p=0x7f050049;
        public static final int copyfile_85p=0x7f05004a;
        public static final int copyfile_90p=0x7f05004b;
        public static final int copyfile_biger90p=0x7f05004c;
        public static final int copyfilesalert=0x7f05001b;
        public static final int copyfirstlogin=0x7f05001d;
        public static final int copymergper=0x7f050021;
        public static final int copypercent=0x7f05001c;
        public static final int copysigposper=0x7f05001f;
        public static final int detectversion=0x7f050026;
        public static final int dinner=0x7f05003c;
        public static final int downbutton=0x7f050023;
        public static final int editlimittips=0x7f050044;
        public static final int enter_waitingtip=0x7f05006a;
        public static final int exit_cancel=0x7f050074;
        public static final int exit_content=0x7f050072;
        public static final int exit_ok=0x7f050073;
        public static final int exit_title=0x7f050071;
        public static final int forceupdate=0x7f05002b;
        public static final int fst_waitingtip=0x7f050069;
        public static final int glsufaceview_overflow=0x7f05004d;
        public static final int hello=0x7f050037;
        public static final int hello_world=0x7f050068;
        public static final int loadinitval=0x7f050039;
        public static final int lunch=0x7f05003b;
        public static final int network_close=0x7f05006c;
        public static final int network_connect=0x7f05006b;
        public static final int network_tips_cancel=0x7f050070;
        public static final int network_tips_con=0x7f05006e;
        public static final int network_tips_ok=0x7f05006f;
        public static final int network_tips_title=0x7f05006d;
        public static final int newdownload=0x7f050043;
        public static final int newupdate_downloadfailed=0x7f050061;
        public static final int newupdate_downloadsuc=0x7f050062;
        public static final int newupdate_filedownloadsuc=0x7f050063;
        public static final int newupdatedesc=0x7f050042;
        public static final int nighteat=0x7f05003d;
        public static final int oldupdate_confirm=0x7f050066;
        public static final int oldupdate_downloadtitle=0x7f050064;
        public static final int oldupdate_versiontooold=0x7f050065;
        public static final int pausebutton=0x7f050025;
        public static final int progresstip=0x7f050028;
        public static final int progversion=0x7f050022;
        public static final int rateview=0x7f050029;
        public static final int respackexpire=0x7f050027;
        public static final int soft_senduserdata=0x7f050000;
        public static final int soft_update_cancel=0x7f050009;
        public static final int soft_update_down_size=0x7f05000e;
        public static final int soft_update_down_speed=0x7f05000c;
        public static final int soft_update_exit=0x7f05000f;
        public static final int soft_update_fail=0x7f050003;
        public static final int soft_update_info=0x7f050005;
        public static final int soft_update_later=0x7f050007;
        public static final int soft_update_loading=0x7f05000a;
        public static final int soft_update_no=0x7f050002;
        public static final int soft_update_step=0x7f05000d;
        public static final int soft_update_step_down=0x7f050011;
        public static final int soft_update_step_newfile=0x7f050012;
        public static final int soft_update_step_wait=0x7f050010;
        public static final int soft_update_storage=0x7f050004;
        public static final int soft_update_tips=0x7f050013;
        public static final int soft_update_title=0x7f05000b;
        public static final int soft_update_updatebtn=0x7f050006;
        public static final int soft_update_url=0x7f050001;
        public static final int soft_updating=0x7f050008;
        public static final int startgameupdate=0x7f050041;
        public static final int upd_url_connect_err=0x7f050078;
        public static final int update_20p=0x7f050051;
        public static final int update_40p=0x7f050052;
        public static final int update_45p=0x7f050053;
        public static final int update_5p=0x7f050050;
        public static final int update_65p=0x7f050054;
        public static final int update_85p=0x7f050055;
        public static final int update_90p=0x7f050056;
        public static final int update_biger90p=0x7f050057;
        public static final int update_checkversion=0x7f05005c;
        public static final int update_downloadprocess=0x7f05004e;
        public static final int update_getannouncement=0x7f050059;
        public static final int update_getfailed=0x7f05005b;
        public static final int update_getnewestanddownload=0x7f05004f;
        public static final int update_getnewestdownload=0x7f050058;
        public static final int update_getserverlist=0x7f05005a;
        public static final int update_outdlg_btn_cancle=0x7f05005e;
        public static final int update_outdlg_btn_confirm=0x7f05005f;
        public static final int update_outdlg_cancle=0x7f05005d;
        public static final int update_outdlg_title=0x7f050060;
        public static final int updcurper=0x7f050036;
        public static final int upddownApkloading=0x7f05002d;
        public static final int upddownResloading=0x7f05002e;
        public static final int updfirstupdate=0x7f05002c;
        public static final int updok=0x7f050035;
        public static final int updunknowerror=0x7f050034;
        public static final int updunpressRes=0x7f05002f;
        public static final int updunpressfaile=0x7f050031;
        public static final int updupdatefaile=0x7f050030;
        public static final int updupdatefailecon=0x7f050033;
        public static final int updupdateinitfaile=0x7f050032;
        public static final int vitfull=0x7f05003e;
        public static final int waitingtip=0x7f05003a;
        public static final int wifinot=0x7f05003f;
        public static final int xxx=0x7f050040;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int StyleProgressBarMini=0x7f060002;
    }
}
