/*
 * Holds twenty String values, t03000 through t03019, in one mutable object. Each value has a
 * getter and a setter, and one constructor fills them all. No method reads more than one field,
 * checks a value or derives anything, so the fields are independent of one another. A null or
 * empty string is stored and returned unchanged. The class declares no no-argument constructor, so
 * an instance can only be created by passing all twenty values at once. After that, setters can
 * replace any of them in any order.
 */
package com.lantaza.wms.backstage;

public class t03 {
	/**
	 * Each field starts as whatever the constructor received, including null, and changes only
	 * through its own setter.
	 */
	private String t03000;
	private String t03001;
	private String t03002;
	private String t03003;
	private String t03004;
	private String t03005;
	private String t03006;
	private String t03007;
	private String t03008;
	private String t03009;
	private String t03010;
	private String t03011;
	private String t03012;
	private String t03013;
	private String t03014;
	private String t03015;
	private String t03016;
	private String t03017;
	private String t03018;
	private String t03019;
	
	public String getT03000() {
		return t03000;
	}

	/**
	 * Setters in this class are spelled sett followed by the digits, with a lowercase t, while
	 * getters use getT. Callers must use these exact names.
	 */
	public void sett03000(String t03000) {
		this.t03000 = t03000;
	}
	public String getT03001() {
		return t03001;
	}

	public void sett03001(String t03001) {
		this.t03001 = t03001;
	}
	public String getT03002() {
		return t03002;
	}

	public void sett03002(String t03002) {
		this.t03002 = t03002;
	}
	public String getT03003() {
		return t03003;
	}

	public void sett03003(String t03003) {
		this.t03003 = t03003;
	}
	public String getT03004() {
		return t03004;
	}

	public void sett03004(String t03004) {
		this.t03004 = t03004;
	}
	public String getT03005() {
		return t03005;
	}

	public void sett03005(String t03005) {
		this.t03005 = t03005;
	}
	public String getT03006() {
		return t03006;
	}

	public void sett03006(String t03006) {
		this.t03006 = t03006;
	}
	public String getT03007() {
		return t03007;
	}

	public void sett03007(String t03007) {
		this.t03007 = t03007;
	}
	public String getT03008() {
		return t03008;
	}

	public void sett03008(String t03008) {
		this.t03008 = t03008;
	}
	public String getT03009() {
		return t03009;
	}

	public void sett03009(String t03009) {
		this.t03009 = t03009;
	}
	public String getT03010() {
		return t03010;
	}

	public void sett03010(String t03010) {
		this.t03010 = t03010;
	}
	public String getT03011() {
		return t03011;
	}

	public void sett03011(String t03011) {
		this.t03011 = t03011;
	}
	public String getT03012() {
		return t03012;
	}

	public void sett03012(String t03012) {
		this.t03012 = t03012;
	}
	public String getT03013() {
		return t03013;
	}

	public void sett03013(String t03013) {
		this.t03013 = t03013;
	}
	public String getT03014() {
		return t03014;
	}

	public void sett03014(String t03014) {
		this.t03014 = t03014;
	}
	public String getT03015() {
		return t03015;
	}

	public void sett03015(String t03015) {
		this.t03015 = t03015;
	}
	public String getT03016() {
		return t03016;
	}

	public void sett03016(String t03016) {
		this.t03016 = t03016;
	}
	public String getT03017() {
		return t03017;
	}

	public void sett03017(String t03017) {
		this.t03017 = t03017;
	}
	public String getT03018() {
		return t03018;
	}

	public void sett03018(String t03018) {
		this.t03018 = t03018;
	}
	public String getT03019() {
		return t03019;
	}

	public void sett03019(String t03019) {
		this.t03019 = t03019;
	}
	/**
	 * Arguments are bound by position and all share the type String. Swapping two of them compiles
	 * without error and silently stores each value in the other's field.
	 */
	public t03(String t03000, String t03001, String t03002, String t03003, String t03004, String t03005,
			String t03006, String t03007, String t03008, String t03009, String t03010, String t03011,
			String t03012, String t03013, String t03014, String t03015, String t03016, String t03017,
			String t03018, String t03019) {
		// Calls Object's constructor, which Java would call implicitly anyway, so removing it
		// changes nothing.
		super();
		this.t03000 = t03000;
		this.t03001 = t03001;
		this.t03002 = t03002;
		this.t03003 = t03003;
		this.t03004 = t03004;
		this.t03005 = t03005;
		this.t03006 = t03006;
		this.t03007 = t03007;
		this.t03008 = t03008;
		this.t03009 = t03009;
		this.t03010 = t03010;
		this.t03011 = t03011;
		this.t03012 = t03012;
		this.t03013 = t03013;
		this.t03014 = t03014;
		this.t03015 = t03015;
		this.t03016 = t03016;
		this.t03017 = t03017;
		this.t03018 = t03018;
		this.t03019 = t03019;
	}
}
