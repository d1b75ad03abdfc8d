/*
 * Abstract BaseTask2 subclass that only declares fifty protected int constants, MESSAGE_CODE_0 to
 * MESSAGE_CODE_49, with consecutive values. MESSAGE_CODE_n always equals 131072 + n, and 131072 is
 * twice BaseFlags.FLAG_ONE. ProgressCodes returns one of these values from its getCode.
 */
package unnamed;

public abstract class MessageCodes extends BaseTask2 {
	/**
	 * First value of the run; each later constant is one higher, so the values stay distinct as
	 * long as the sequence stays unbroken.
	 */
	protected static final int MESSAGE_CODE_0 = 131072;
	protected static final int MESSAGE_CODE_1 = 131073;
	protected static final int MESSAGE_CODE_2 = 131074;
	protected static final int MESSAGE_CODE_3 = 131075;
	protected static final int MESSAGE_CODE_4 = 131076;
	protected static final int MESSAGE_CODE_5 = 131077;
	protected static final int MESSAGE_CODE_6 = 131078;
	protected static final int MESSAGE_CODE_7 = 131079;
	protected static final int MESSAGE_CODE_8 = 131080;
	protected static final int MESSAGE_CODE_9 = 131081;
	protected static final int MESSAGE_CODE_10 = 131082;
	protected static final int MESSAGE_CODE_11 = 131083;
	protected static final int MESSAGE_CODE_12 = 131084;
	protected static final int MESSAGE_CODE_13 = 131085;
	protected static final int MESSAGE_CODE_14 = 131086;
	protected static final int MESSAGE_CODE_15 = 131087;
	protected static final int MESSAGE_CODE_16 = 131088;
	protected static final int MESSAGE_CODE_17 = 131089;
	protected static final int MESSAGE_CODE_18 = 131090;
	protected static final int MESSAGE_CODE_19 = 131091;
	protected static final int MESSAGE_CODE_20 = 131092;
	protected static final int MESSAGE_CODE_21 = 131093;
	protected static final int MESSAGE_CODE_22 = 131094;
	protected static final int MESSAGE_CODE_23 = 131095;
	protected static final int MESSAGE_CODE_24 = 131096;
	protected static final int MESSAGE_CODE_25 = 131097;
	protected static final int MESSAGE_CODE_26 = 131098;
	protected static final int MESSAGE_CODE_27 = 131099;
	protected static final int MESSAGE_CODE_28 = 131100;
	protected static final int MESSAGE_CODE_29 = 131101;
	protected static final int MESSAGE_CODE_30 = 131102;
	protected static final int MESSAGE_CODE_31 = 131103;
	protected static final int MESSAGE_CODE_32 = 131104;
	protected static final int MESSAGE_CODE_33 = 131105;
	protected static final int MESSAGE_CODE_34 = 131106;
	protected static final int MESSAGE_CODE_35 = 131107;
	protected static final int MESSAGE_CODE_36 = 131108;
	protected static final int MESSAGE_CODE_37 = 131109;
	protected static final int MESSAGE_CODE_38 = 131110;
	/**
	 * 131072 + 39 = 131111. ProgressCodes.getCode returns this value, and ServiceRunnable.getCode
	 * returns its negative.
	 */
	protected static final int MESSAGE_CODE_39 = 131111;
	protected static final int MESSAGE_CODE_40 = 131112;
	protected static final int MESSAGE_CODE_41 = 131113;
	protected static final int MESSAGE_CODE_42 = 131114;
	protected static final int MESSAGE_CODE_43 = 131115;
	protected static final int MESSAGE_CODE_44 = 131116;
	protected static final int MESSAGE_CODE_45 = 131117;
	protected static final int MESSAGE_CODE_46 = 131118;
	protected static final int MESSAGE_CODE_47 = 131119;
	protected static final int MESSAGE_CODE_48 = 131120;
	/**
	 * Last of the fifty codes: 131072 + 49 = 131121.
	 */
	protected static final int MESSAGE_CODE_49 = 131121;
}
