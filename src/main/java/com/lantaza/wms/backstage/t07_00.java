/*
 * Keeps one reminder row as nineteen text values. The constructor stores each argument in the
 * field with the same number, and one getter per field returns it unchanged. There are no setters,
 * so values only come in through the constructor.
 */
package com.lantaza.wms.backstage;

/**
 * One row of the service-life reminders: nineteen String values, t07000 through t07018, in the
 * order of the server's reply.
 */
public class t07_00 {
	/**
	 * The number in each name is the argument's zero-based position: the first argument is t07000
	 * and the nineteenth is t07018.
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
	/**
	 * All nineteen parameters are Strings matched by position. Nothing is checked, parsed or
	 * trimmed, and null stays null.
	 */
	public t07_00(String t07000, String t07001, String t07002, String t07003, String t07004,
			String t07005, String t07006, String t07007, String t07008, String t07009, String t07010,
			String t07011, String t07012, String t07013, String t07014, String t07015, String t07016,
			String t07017, String t07018) {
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
	}
	/**
	 * Each field from t07000 through t07018 has its own getter, which returns the value as it was
	 * passed to the constructor.
	 */
	public String getT07000() {
		return t07000;
	}
	public String getT07001() {
		return t07001;
	}
	public String getT07002() {
		return t07002;
	}
	public String getT07003() {
		return t07003;
	}
	public String getT07004() {
		return t07004;
	}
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
	public String getT07009() {
		return t07009;
	}
	public String getT07010() {
		return t07010;
	}
	public String getT07011() {
		return t07011;
	}
	public String getT07012() {
		return t07012;
	}
	public String getT07013() {
		return t07013;
	}
	public String getT07014() {
		return t07014;
	}
	public String getT07015() {
		return t07015;
	}
	public String getT07016() {
		return t07016;
	}
	public String getT07017() {
		return t07017;
	}
	public String getT07018() {
		return t07018;
	}
}
