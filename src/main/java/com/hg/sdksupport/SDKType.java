/*
 * Assigns a fixed int code to each named channel type, with -1 meaning none. The codes are neither
 * contiguous nor listed in order, and two names share 98 while another is an alias of 59, so a
 * value does not map back to a single name.
 */
package com.hg.sdksupport;

/**
 * Every field is a compile-time constant, so Java inlines the values into classes that use them;
 * changing a number requires recompiling those classes too.
 */
public class SDKType {

	/**
	 * The only negative code; every other constant is zero or above.
	 */
	public static final int XSDKTYPE_NONE = -1;
	public static final int XSDKTYPE_WIN = 0;

	/**
	 * Codes 0 through 43 run without gaps from XSDKTYPE_WIN to XSDKTYPE_YYB.
	 */
	public static final int XSDKTYPE_PP = 1;
	public static final int XSDKTYPE_LJ = 2;
	public static final int XSDKTYPE_91 = 3;
	public static final int XSDKTYPE_KY = 4;
	public static final int XSDKTYPE_NDUO = 5;
	public static final int XSDKTYPE_APPSTORE = 6;
	public static final int XSDKTYPE_360 = 7;
	public static final int XSDKTYPE_UC = 8;
	public static final int XSDKTYPE_BAIDU = 9;
	public static final int XSDKTYPE_XIAOMI = 10;
	public static final int XSDKTYPE_DANGLE = 11;
	public static final int XSDKTYPE_FORGAME = 12;
	public static final int XSDKTYPE_WDJ = 13;
	public static final int XSDKTYPE_ANZHI = 14;
	public static final int XSDKTYPE_MZW = 15;
	public static final int XSDKTYPE_OPPO = 16;
	public static final int XSDKTYPE_LIANXIANG = 17;
	public static final int XSDKTYPE_vivo = 18;
	public static final int XSDKTYPE_HUAWEI = 19;
	public static final int XSDKTYPE_4399 = 20;
	public static final int XSDKTYPE_8849 = 21;
	public static final int XSDKTYPE_YYH = 22;
	public static final int XSDKTYPE_PPS = 23;
	public static final int XSDKTYPE_KUPAI = 24;
	public static final int XSDKTYPE_AM = 25;
	public static final int XSDKTYPE_YOUKU = 26;
	public static final int XSDKTYPE_ITOOLS = 27;
	public static final int XSDKTYPE_TONGBUTUI = 28;
	public static final int XSDKTYPE_XY = 29;
	public static final int XSDKTYPE_HAIMA = 30;
	public static final int XSDKTYPE_AISI = 31;
	public static final int XSDKTYPE_XX = 32;
	public static final int XSDKTYPE_FORGAME_APPSTORE = 33;
	public static final int XSDKTYPE_FORGAME_ISO = 34;
    public static final int XSDKTYPE_GUOPAN_ANDOIRD = 35;
    public static final int XSDKTYPE_SINA = 36;
    public static final int XSDKTYPE_SOGOU = 37;
    public static final int XSDKTYPE_3G = 38;
    public static final int XSDKTYPE_37WAN = 39;
    public static final int XSDKTYPE_37WAN_2 = 40;
	public static final int XSDKTYPE_37WAN_3 = 41;
	public static final int XSDKTYPE_3G_2 = 42;
	/**
	 * No constant here uses 44 through 52; numbering resumes at 53.
	 */
	public static final int XSDKTYPE_YYB=43;
	public static final int XSDKTYPE_TYD = 53;
	public static final int XSDKTYPE_TYYY = 54;
public static final int XSDKTYPE_HXYX = 55;
public static final int XSDKTYPE_YIGUO = 56;
public static final int XSDKTYPE_KAIFU = 57;
public static final int XSDKTYPE_DINGKAI = 58;
public static final int XSDKTYPE_BELTATO = 59;
public static final int XSDKTYPE_SAIZONG = 60;
public static final int XSDKTYPE_HTC = 61;
public static final int XSDKTYPE_QXZ1 = 62;
public static final int XSDKTYPE_QXZ2 = 63;
public static final int XSDKTYPE_QXZ3 = 64;
public static final int XSDKTYPE_QXZ4 = 65;
public static final int XSDKTYPE_QXZ5 = 66;
public static final int XSDKTYPE_QXZ6 = 67;
	public static final int XSDKTYPE_QXZ7 = 68;
	public static final int XSDKTYPE_YOULONG = 69;
	public static final int XSDKTYPE_YOUYI = 70;
	public static final int XSDKTYPE_ANFENG = 71;
	public static final int XSDKTYPE_TT1 = 72;
	public static final int XSDKTYPE_TT2 = 73;
	public static final int XSDKTYPE_TT3 = 74;
	public static final int XSDKTYPE_TT4 = 75;

	/**
	 * 76 through 79 continue directly after the TT codes that end at 75.
	 */
	public static final int XSDKTYPE_KSW=76;
	public static final int XSDKTYPE_YMOW1=77;
	public static final int XSDKTYPE_YMOW2=78;
	public static final int XSDKTYPE_YMOW3=79;
/**
 * From here the values jump out of order, for example 171, then 162, then 169, then back to 90,
 * and 80 through 89 stay unused.
 */
public static final int XSDKTYPE_BQ=171;
public static final int XSDKTYPE_YIJIE=162;
public static final int XSDKTYPE_HUOSU=169;
public static final int XSDKTYPE_KSW2=90;
	public static final int XSDKTYPE_KSW3=91;
public static final int XSDKTYPE_BDTB=92;
public static final int XSDKTYPE_WXRD=93;
	public static final int XSDKTYPE_SOGOULLQ=94;
	public static final int XSDKTYPE_49YOU=95;
public static final int XSDKTYPE_YYLE=96;
public static final int XSDKTYPE_KUGOU=97;
public static final int XSDKTYPE_9388=98;
	public static final int XSDKTYPE_IAPPLE=99;
	/**
	 * Equal to XSDKTYPE_9388, so a switch on these codes can list only one of the two as a case
	 * label, since duplicate case constants do not compile.
	 */
	public static final int XSDKTYPE_9388_Android=98;
	public static final int XSDKTYPE_9388_MUMAYI=101;
	public static final int XSDKTYPE_9388_UUC=102;
	public static final int XSDKTYPE_9388_SYKF=103;
	public static final int XSDKTYPE_IPLAY99=107;
	/**
	 * Like XSDKTYPE_BQ and the YIJIE codes, 180 lies far above the 101 to 109 run around it.
	 */
	public static final int XSDKTYPE_MY=180;
	public static final int XSDKTYPE_58PLAY=108;
public static final int XSDKTYPE_58PLAY_NEW=109;
public static final int XSDKTYPE_YIJIE2=166;
	/**
	 * An alias, so it is 59 and follows any change to XSDKTYPE_BELTATO.
	 */
	public static final int XSDKTYPE_NA_BELTATO=XSDKTYPE_BELTATO;
	/**
	 * The highest code, 307; nothing between 180 and 307 is assigned.
	 */
	public static final int XSDKTYPE_NA_SGUO=307;
	

}
