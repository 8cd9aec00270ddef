/*
 * Holds twenty-seven String values, t06000 through t06026, with the same shape as t04: a
 * constructor that needs all of them, followed by one getter and one setter per field. Each
 * accessor reads or writes a single field with no checks, so null and empty strings are kept as
 * given and fields never affect one another. Neither class extends anything besides Object, so a
 * t04 cannot be passed where a t06 is expected even though their contents line up.
 */
package com.lantaza.wms.backstage;

public class t06 {
	/**
	 * Fields are private and get their first values only from the constructor; no field has an
	 * initializer.
	 */
	private String t06000;
	private String t06001;
	private String t06002;
	private String t06003;
	private String t06004;
	private String t06005;
	private String t06006;
	private String t06007;
	private String t06008;
	private String t06009;
	private String t06010;
	private String t06011;
	private String t06012;
	private String t06013;
	private String t06014;
	private String t06015;
	private String t06016;
	private String t06017;
	private String t06018;
	private String t06019;
	private String t06020;
	private String t06021;
	private String t06022;
	private String t06023;
	private String t06024;
	private String t06025;
	private String t06026;
	/**
	 * This is the sole constructor, so callers must give all twenty-seven values in declaration
	 * order. Since all are Strings, two swapped arguments still compile and simply land in each
	 * other's fields.
	 */
	public t06(String t06000, String t06001, String t06002, String t06003, String t06004,
			String t06005, String t06006, String t06007, String t06008, String t06009, String t06010,
			String t06011, String t06012, String t06013, String t06014, String t06015, String t06016,
			String t06017, String t06018, String t06019, String t06020, String t06021, String t06022,
			String t06023, String t06024, String t06025, String t06026) {
		// Explicit call to Object's constructor; it does nothing beyond what Java inserts by
		// default.
		super();
		// Each parameter shadows the field of the same name, so the this. prefix is what writes to
		// the field. Without it, the assignment would only reassign the parameter and the field
		// would stay null.
		this.t06000 = t06000;
		this.t06001 = t06001;
		this.t06002 = t06002;
		this.t06003 = t06003;
		this.t06004 = t06004;
		this.t06005 = t06005;
		this.t06006 = t06006;
		this.t06007 = t06007;
		this.t06008 = t06008;
		this.t06009 = t06009;
		this.t06010 = t06010;
		this.t06011 = t06011;
		this.t06012 = t06012;
		this.t06013 = t06013;
		this.t06014 = t06014;
		this.t06015 = t06015;
		this.t06016 = t06016;
		this.t06017 = t06017;
		this.t06018 = t06018;
		this.t06019 = t06019;
		this.t06020 = t06020;
		this.t06021 = t06021;
		this.t06022 = t06022;
		this.t06023 = t06023;
		this.t06024 = t06024;
		this.t06025 = t06025;
		this.t06026 = t06026;
	}
	public String getT06000() {
		return t06000;
	}
	/**
	 * Setters replace the value unconditionally, with no range or format check and no notification
	 * to other objects.
	 */
	public void setT06000(String t06000) {
		this.t06000 = t06000;
	}
	public String getT06001() {
		return t06001;
	}
	public void setT06001(String t06001) {
		this.t06001 = t06001;
	}
	public String getT06002() {
		return t06002;
	}
	public void setT06002(String t06002) {
		this.t06002 = t06002;
	}
	public String getT06003() {
		return t06003;
	}
	public void setT06003(String t06003) {
		this.t06003 = t06003;
	}
	public String getT06004() {
		return t06004;
	}
	public void setT06004(String t06004) {
		this.t06004 = t06004;
	}
	public String getT06005() {
		return t06005;
	}
	public void setT06005(String t06005) {
		this.t06005 = t06005;
	}
	public String getT06006() {
		return t06006;
	}
	public void setT06006(String t06006) {
		this.t06006 = t06006;
	}
	public String getT06007() {
		return t06007;
	}
	public void setT06007(String t06007) {
		this.t06007 = t06007;
	}
	public String getT06008() {
		return t06008;
	}
	public void setT06008(String t06008) {
		this.t06008 = t06008;
	}
	public String getT06009() {
		return t06009;
	}
	public void setT06009(String t06009) {
		this.t06009 = t06009;
	}
	public String getT06010() {
		return t06010;
	}
	public void setT06010(String t06010) {
		this.t06010 = t06010;
	}
	public String getT06011() {
		return t06011;
	}
	public void setT06011(String t06011) {
		this.t06011 = t06011;
	}
	public String getT06012() {
		return t06012;
	}
	public void setT06012(String t06012) {
		this.t06012 = t06012;
	}
	public String getT06013() {
		return t06013;
	}
	public void setT06013(String t06013) {
		this.t06013 = t06013;
	}
	public String getT06014() {
		return t06014;
	}
	public void setT06014(String t06014) {
		this.t06014 = t06014;
	}
	public String getT06015() {
		return t06015;
	}
	public void setT06015(String t06015) {
		this.t06015 = t06015;
	}
	public String getT06016() {
		return t06016;
	}
	public void setT06016(String t06016) {
		this.t06016 = t06016;
	}
	public String getT06017() {
		return t06017;
	}
	public void setT06017(String t06017) {
		this.t06017 = t06017;
	}
	public String getT06018() {
		return t06018;
	}
	public void setT06018(String t06018) {
		this.t06018 = t06018;
	}
	public String getT06019() {
		return t06019;
	}
	public void setT06019(String t06019) {
		this.t06019 = t06019;
	}
	public String getT06020() {
		return t06020;
	}
	public void setT06020(String t06020) {
		this.t06020 = t06020;
	}
	public String getT06021() {
		return t06021;
	}
	public void setT06021(String t06021) {
		this.t06021 = t06021;
	}
	public String getT06022() {
		return t06022;
	}
	public void setT06022(String t06022) {
		this.t06022 = t06022;
	}
	public String getT06023() {
		return t06023;
	}
	public void setT06023(String t06023) {
		this.t06023 = t06023;
	}
	public String getT06024() {
		return t06024;
	}
	public void setT06024(String t06024) {
		this.t06024 = t06024;
	}
	public String getT06025() {
		return t06025;
	}
	public void setT06025(String t06025) {
		this.t06025 = t06025;
	}
	/**
	 * This is the final accessor pair, for t06026. The class declares no equals, hashCode or
	 * toString, so instances compare by identity.
	 */
	public String getT06026() {
		return t06026;
	}
	public void setT06026(String t06026) {
		this.t06026 = t06026;
	}
	
	
}
