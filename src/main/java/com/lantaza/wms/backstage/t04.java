/*
 * Holds twenty-seven String values, t04000 through t04026, as a mutable object. Its constructor
 * requires all of them, and each paired getter and setter touches exactly one field. Nothing is
 * validated or transformed, so null and empty strings pass straight through. No field depends on
 * another, so setters may be called in any order after construction. No equals, hashCode or
 * toString is declared, so two instances with identical values compare as different objects and
 * print with Object's default text.
 */
package com.lantaza.wms.backstage;

public class t04 {
	/**
	 * All twenty-seven fields are private and reachable only through the accessor pair named after
	 * them. None has a default other than what the constructor is given.
	 */
	private String t04000;
	private String t04001;
	private String t04002;
	private String t04003;
	private String t04004;
	private String t04005;
	private String t04006;
	private String t04007;
	private String t04008;
	private String t04009;
	private String t04010;
	private String t04011;
	private String t04012;
	private String t04013;
	private String t04014;
	private String t04015;
	private String t04016;
	private String t04017;
	private String t04018;
	private String t04019;
	private String t04020;
	private String t04021;
	private String t04022;
	private String t04023;
	private String t04024;
	private String t04025;
	private String t04026;

	/**
	 * There is no no-argument constructor, so every caller must supply all twenty-seven values in
	 * declaration order. Because every parameter is a String, a value passed one position off
	 * lands in the neighbouring field without a compile error.
	 */
	public t04(String t04000, String t04001, String t04002, String t04003, String t04004,
			String t04005, String t04006, String t04007, String t04008, String t04009, String t04010,
			String t04011, String t04012, String t04013, String t04014, String t04015, String t04016,
			String t04017, String t04018, String t04019, String t04020, String t04021, String t04022,
			String t04023, String t04024, String t04025, String t04026) {
		// Explicit call to Object's constructor; Java inserts the same call when it is omitted.
		super();
		// Each parameter shadows the field of the same name, so the this. prefix is what writes to
		// the field. Each assignment copies a reference, and since String is immutable, the stored
		// value cannot be altered through the caller's variables afterwards.
		this.t04000 = t04000;
		this.t04001 = t04001;
		this.t04002 = t04002;
		this.t04003 = t04003;
		this.t04004 = t04004;
		this.t04005 = t04005;
		this.t04006 = t04006;
		this.t04007 = t04007;
		this.t04008 = t04008;
		this.t04009 = t04009;
		this.t04010 = t04010;
		this.t04011 = t04011;
		this.t04012 = t04012;
		this.t04013 = t04013;
		this.t04014 = t04014;
		this.t04015 = t04015;
		this.t04016 = t04016;
		this.t04017 = t04017;
		this.t04018 = t04018;
		this.t04019 = t04019;
		this.t04020 = t04020;
		this.t04021 = t04021;
		this.t04022 = t04022;
		this.t04023 = t04023;
		this.t04024 = t04024;
		this.t04025 = t04025;
		this.t04026 = t04026;
	}

	public String getT04000() {
		return t04000;
	}

	/**
	 * Setters here use the setT prefix matching the getters, so tools that pair getX with setX by
	 * name see each field as a read-write property.
	 */
	public void setT04000(String t04000) {
		this.t04000 = t04000;
	}

	public String getT04001() {
		return t04001;
	}

	public void setT04001(String t04001) {
		this.t04001 = t04001;
	}

	public String getT04002() {
		return t04002;
	}

	public void setT04002(String t04002) {
		this.t04002 = t04002;
	}

	public String getT04003() {
		return t04003;
	}

	public void setT04003(String t04003) {
		this.t04003 = t04003;
	}

	public String getT04004() {
		return t04004;
	}

	public void setT04004(String t04004) {
		this.t04004 = t04004;
	}

	public String getT04005() {
		return t04005;
	}

	public void setT04005(String t04005) {
		this.t04005 = t04005;
	}

	public String getT04006() {
		return t04006;
	}

	public void setT04006(String t04006) {
		this.t04006 = t04006;
	}

	public String getT04007() {
		return t04007;
	}

	public void setT04007(String t04007) {
		this.t04007 = t04007;
	}

	public String getT04008() {
		return t04008;
	}

	public void setT04008(String t04008) {
		this.t04008 = t04008;
	}

	public String getT04009() {
		return t04009;
	}

	public void setT04009(String t04009) {
		this.t04009 = t04009;
	}

	public String getT04010() {
		return t04010;
	}

	public void setT04010(String t04010) {
		this.t04010 = t04010;
	}

	public String getT04011() {
		return t04011;
	}

	public void setT04011(String t04011) {
		this.t04011 = t04011;
	}

	public String getT04012() {
		return t04012;
	}

	public void setT04012(String t04012) {
		this.t04012 = t04012;
	}

	public String getT04013() {
		return t04013;
	}

	public void setT04013(String t04013) {
		this.t04013 = t04013;
	}

	public String getT04014() {
		return t04014;
	}

	public void setT04014(String t04014) {
		this.t04014 = t04014;
	}

	public String getT04015() {
		return t04015;
	}

	public void setT04015(String t04015) {
		this.t04015 = t04015;
	}

	public String getT04016() {
		return t04016;
	}

	public void setT04016(String t04016) {
		this.t04016 = t04016;
	}

	public String getT04017() {
		return t04017;
	}

	public void setT04017(String t04017) {
		this.t04017 = t04017;
	}

	public String getT04018() {
		return t04018;
	}

	public void setT04018(String t04018) {
		this.t04018 = t04018;
	}

	public String getT04019() {
		return t04019;
	}

	public void setT04019(String t04019) {
		this.t04019 = t04019;
	}

	public String getT04020() {
		return t04020;
	}

	public void setT04020(String t04020) {
		this.t04020 = t04020;
	}

	public String getT04021() {
		return t04021;
	}

	public void setT04021(String t04021) {
		this.t04021 = t04021;
	}

	public String getT04022() {
		return t04022;
	}

	public void setT04022(String t04022) {
		this.t04022 = t04022;
	}

	public String getT04023() {
		return t04023;
	}

	public void setT04023(String t04023) {
		this.t04023 = t04023;
	}

	public String getT04024() {
		return t04024;
	}

	public void setT04024(String t04024) {
		this.t04024 = t04024;
	}

	public String getT04025() {
		return t04025;
	}

	public void setT04025(String t04025) {
		this.t04025 = t04025;
	}

	/**
	 * The last pair covers t04026, the twenty-seventh field. A new field would need its own pair
	 * and an extra constructor parameter, and every existing constructor call would then have to
	 * change.
	 */
	public String getT04026() {
		return t04026;
	}

	public void setT04026(String t04026) {
		this.t04026 = t04026;
	}

	
	
}
