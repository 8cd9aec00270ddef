/*
 * Holds one row's values exactly as given, with no parsing or checks. The constructor copies its
 * forty-eight arguments into private fields of the same numbers. Eight getters read back 005 to
 * 008, 010 and 025 to 027. There are no setters, so a row stays as built.
 */
package com.lantaza.wms.backstage;

/**
 * One line of the outbound favourites or of an outbound document: forty-eight String values, t07000
 * through t07047, in the order of the server's reply (000 document no., 005 product code, 006 name,
 * 007 model, 008 unit, 010 price, 025 quantity, 026 amount, 027 amount after discount, 046 user,
 * 047 company).
 */
public class t07 {
	/**
	 * The number in each name is the argument's zero-based position in the constructor; for
	 * example, the eleventh argument is stored as t07010.
	 */
	private String t07000;
	private String t07001;
	private String t07002;
	private String t07003;
	private String t07004;
	private String t07005;
	private String t07006;
	private String t07007;
	private String t07008;
	private String t07009;
	private String t07010;
	private String t07011;
	private String t07012;
	private String t07013;
	private String t07014;
	private String t07015;
	private String t07016;
	private String t07017;
	private String t07018;
	private String t07019;
	private String t07020;
	private String t07021;
	private String t07022;
	private String t07023;
	private String t07024;
	private String t07025;
	private String t07026;
	private String t07027;
	private String t07028;
	private String t07029;
	private String t07030;
	private String t07031;
	private String t07032;
	private String t07033;
	private String t07034;
	private String t07035;
	private String t07036;
	private String t07037;
	private String t07038;
	private String t07039;
	private String t07040;
	private String t07041;
	private String t07042;
	private String t07043;
	private String t07044;
	private String t07045;
	private String t07046;
	private String t07047;
	/**
	 * All arguments are Strings matched by position, so the compiler cannot catch two swapped
	 * values. A caller building a row from a split reply must pass the pieces in index order, and
	 * null or empty values are stored as they are.
	 */
	public t07(String t07000, String t07001, String t07002, String t07003, String t07004,
			String t07005, String t07006, String t07007, String t07008, String t07009, String t07010,
			String t07011, String t07012, String t07013, String t07014, String t07015, String t07016,
			String t07017, String t07018, String t07019, String t07020, String t07021, String t07022,
			String t07023, String t07024, String t07025, String t07026, String t07027, String t07028,
			String t07029, String t07030, String t07031, String t07032, String t07033, String t07034,
			String t07035, String t07036, String t07037, String t07038, String t07039, String t07040,
			String t07041, String t07042, String t07043, String t07044, String t07045, String t07046,
			String t07047) {
		super();
		this.t07000 = t07000;
		this.t07001 = t07001;
		this.t07002 = t07002;
		this.t07003 = t07003;
		this.t07004 = t07004;
		this.t07005 = t07005;
		this.t07006 = t07006;
		this.t07007 = t07007;
		this.t07008 = t07008;
		this.t07009 = t07009;
		this.t07010 = t07010;
		this.t07011 = t07011;
		this.t07012 = t07012;
		this.t07013 = t07013;
		this.t07014 = t07014;
		this.t07015 = t07015;
		this.t07016 = t07016;
		this.t07017 = t07017;
		this.t07018 = t07018;
		this.t07019 = t07019;
		this.t07020 = t07020;
		this.t07021 = t07021;
		this.t07022 = t07022;
		this.t07023 = t07023;
		this.t07024 = t07024;
		this.t07025 = t07025;
		this.t07026 = t07026;
		this.t07027 = t07027;
		this.t07028 = t07028;
		this.t07029 = t07029;
		this.t07030 = t07030;
		this.t07031 = t07031;
		this.t07032 = t07032;
		this.t07033 = t07033;
		this.t07034 = t07034;
		this.t07035 = t07035;
		this.t07036 = t07036;
		this.t07037 = t07037;
		this.t07038 = t07038;
		this.t07039 = t07039;
		this.t07040 = t07040;
		this.t07041 = t07041;
		this.t07042 = t07042;
		this.t07043 = t07043;
		this.t07044 = t07044;
		this.t07045 = t07045;
		this.t07046 = t07046;
		this.t07047 = t07047;
	}
	/**
	 * Getters exist only for these eight numbers; the other forty fields are set through the
	 * constructor but cannot be read back from outside.
	 */
	public String getT07005() {
		return t07005;
	}
	public String getT07006() {
		return t07006;
	}
	public String getT07007() {
		return t07007;
	}
	public String getT07008() {
		return t07008;
	}
	/**
	 * The price comes back as the text that was stored. Any arithmetic needs the caller to parse
	 * it, and a blank or non-numeric value passes through unchanged.
	 */
	public String getT07010() {
		return t07010;
	}
	/**
	 * The quantity, like the two amounts below, is the String as received, not a number.
	 */
	public String getT07025() {
		return t07025;
	}
	public String getT07026() {
		return t07026;
	}
	public String getT07027() {
		return t07027;
	}
}
