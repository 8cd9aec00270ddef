/*
 * Holds forty-eight String values, t05000 through t05047, in a mutable object with one getter and
 * one setter per value. A single constructor takes all forty-eight. The fields are laid out in
 * runs separated by blank lines: 000 to 019, then runs of ten up to 040 to 047. The constructor's
 * assignments keep the same grouping, which makes a missing or misplaced entry easier to spot by
 * eye. No method validates, combines or derives values, and each accessor reads or writes exactly
 * one field, so null or empty strings are stored as given.
 */
package com.lantaza.wms.backstage;

public class t05 {
	/**
	 * This first run has twenty fields, and together with the three runs below they total
	 * forty-eight, matching the constructor's parameter count one for one.
	 */
	private String t05000;
	private String t05001;
	private String t05002;
	private String t05003;
	private String t05004;
	private String t05005;
	private String t05006;
	private String t05007;
	private String t05008;
	private String t05009;
	private String t05010;
	private String t05011;
	private String t05012;
	private String t05013;
	private String t05014;
	private String t05015;
	private String t05016;
	private String t05017;
	private String t05018;
	private String t05019;

	/**
	 * The run from t05020 to t05029 is set apart only by a blank line. The layout has no effect on
	 * behaviour, and the constructor and accessors treat every field alike.
	 */
	private String t05020;
	private String t05021;
	private String t05022;
	private String t05023;
	private String t05024;
	private String t05025;
	private String t05026;
	private String t05027;
	private String t05028;
	private String t05029;

	private String t05030;
	private String t05031;
	private String t05032;
	private String t05033;
	private String t05034;
	private String t05035;
	private String t05036;
	private String t05037;
	private String t05038;
	private String t05039;

	/**
	 * The final run stops at t05047 after eight fields, so the last block is shorter than the
	 * others. Adding t05048 means a new field, an accessor pair and a forty-ninth constructor
	 * parameter.
	 */
	private String t05040;
	private String t05041;
	private String t05042;
	private String t05043;
	private String t05044;
	private String t05045;
	private String t05046;
	private String t05047;
	
	/**
	 * Getters return the stored reference directly. Because String is immutable, the caller cannot
	 * change this object's state through the returned value.
	 */
	public String getT05000() {
		return t05000;
	}

	/**
	 * Setters overwrite without checks, so passing null clears a field and a later getter returns
	 * null.
	 */
	public void setT05000(String t05000) {
		this.t05000 = t05000;
	}

	public String getT05001() {
		return t05001;
	}

	public void setT05001(String t05001) {
		this.t05001 = t05001;
	}

	public String getT05002() {
		return t05002;
	}

	public void setT05002(String t05002) {
		this.t05002 = t05002;
	}

	public String getT05003() {
		return t05003;
	}

	public void setT05003(String t05003) {
		this.t05003 = t05003;
	}

	public String getT05004() {
		return t05004;
	}

	public void setT05004(String t05004) {
		this.t05004 = t05004;
	}

	public String getT05005() {
		return t05005;
	}

	public void setT05005(String t05005) {
		this.t05005 = t05005;
	}

	public String getT05006() {
		return t05006;
	}

	public void setT05006(String t05006) {
		this.t05006 = t05006;
	}

	public String getT05007() {
		return t05007;
	}

	public void setT05007(String t05007) {
		this.t05007 = t05007;
	}

	public String getT05008() {
		return t05008;
	}

	public void setT05008(String t05008) {
		this.t05008 = t05008;
	}

	public String getT05009() {
		return t05009;
	}

	public void setT05009(String t05009) {
		this.t05009 = t05009;
	}

	public String getT05010() {
		return t05010;
	}

	public void setT05010(String t05010) {
		this.t05010 = t05010;
	}

	public String getT05011() {
		return t05011;
	}

	public void setT05011(String t05011) {
		this.t05011 = t05011;
	}

	public String getT05012() {
		return t05012;
	}

	public void setT05012(String t05012) {
		this.t05012 = t05012;
	}

	public String getT05013() {
		return t05013;
	}

	public void setT05013(String t05013) {
		this.t05013 = t05013;
	}

	public String getT05014() {
		return t05014;
	}

	public void setT05014(String t05014) {
		this.t05014 = t05014;
	}

	public String getT05015() {
		return t05015;
	}

	public void setT05015(String t05015) {
		this.t05015 = t05015;
	}

	public String getT05016() {
		return t05016;
	}

	public void setT05016(String t05016) {
		this.t05016 = t05016;
	}

	public String getT05017() {
		return t05017;
	}

	public void setT05017(String t05017) {
		this.t05017 = t05017;
	}

	public String getT05018() {
		return t05018;
	}

	public void setT05018(String t05018) {
		this.t05018 = t05018;
	}

	public String getT05019() {
		return t05019;
	}

	public void setT05019(String t05019) {
		this.t05019 = t05019;
	}

	public String getT05020() {
		return t05020;
	}

	public void setT05020(String t05020) {
		this.t05020 = t05020;
	}

	public String getT05021() {
		return t05021;
	}

	public void setT05021(String t05021) {
		this.t05021 = t05021;
	}

	public String getT05022() {
		return t05022;
	}

	public void setT05022(String t05022) {
		this.t05022 = t05022;
	}

	public String getT05023() {
		return t05023;
	}

	public void setT05023(String t05023) {
		this.t05023 = t05023;
	}

	public String getT05024() {
		return t05024;
	}

	public void setT05024(String t05024) {
		this.t05024 = t05024;
	}

	public String getT05025() {
		return t05025;
	}

	public void setT05025(String t05025) {
		this.t05025 = t05025;
	}

	public String getT05026() {
		return t05026;
	}

	public void setT05026(String t05026) {
		this.t05026 = t05026;
	}

	public String getT05027() {
		return t05027;
	}

	public void setT05027(String t05027) {
		this.t05027 = t05027;
	}

	public String getT05028() {
		return t05028;
	}

	public void setT05028(String t05028) {
		this.t05028 = t05028;
	}

	public String getT05029() {
		return t05029;
	}

	public void setT05029(String t05029) {
		this.t05029 = t05029;
	}


	/**
	 * Accessor pairs continue in field order. Each pair is independent, so one pair can be removed
	 * or renamed without affecting any other field in this class.
	 */
	public String getT05030() {
		return t05030;
	}

	public void setT05030(String t05030) {
		this.t05030 = t05030;
	}

	public String getT05031() {
		return t05031;
	}

	public void setT05031(String t05031) {
		this.t05031 = t05031;
	}

	public String getT05032() {
		return t05032;
	}

	public void setT05032(String t05032) {
		this.t05032 = t05032;
	}

	public String getT05033() {
		return t05033;
	}

	public void setT05033(String t05033) {
		this.t05033 = t05033;
	}

	public String getT05034() {
		return t05034;
	}

	public void setT05034(String t05034) {
		this.t05034 = t05034;
	}

	public String getT05035() {
		return t05035;
	}

	public void setT05035(String t05035) {
		this.t05035 = t05035;
	}

	public String getT05036() {
		return t05036;
	}

	public void setT05036(String t05036) {
		this.t05036 = t05036;
	}

	public String getT05037() {
		return t05037;
	}

	public void setT05037(String t05037) {
		this.t05037 = t05037;
	}

	public String getT05038() {
		return t05038;
	}

	public void setT05038(String t05038) {
		this.t05038 = t05038;
	}

	public String getT05039() {
		return t05039;
	}

	public void setT05039(String t05039) {
		this.t05039 = t05039;
	}

	public String getT05040() {
		return t05040;
	}

	public void setT05040(String t05040) {
		this.t05040 = t05040;
	}

	public String getT05041() {
		return t05041;
	}

	public void setT05041(String t05041) {
		this.t05041 = t05041;
	}

	public String getT05042() {
		return t05042;
	}

	public void setT05042(String t05042) {
		this.t05042 = t05042;
	}

	public String getT05043() {
		return t05043;
	}

	public void setT05043(String t05043) {
		this.t05043 = t05043;
	}

	public String getT05044() {
		return t05044;
	}

	public void setT05044(String t05044) {
		this.t05044 = t05044;
	}

	public String getT05045() {
		return t05045;
	}

	public void setT05045(String t05045) {
		this.t05045 = t05045;
	}

	public String getT05046() {
		return t05046;
	}

	public void setT05046(String t05046) {
		this.t05046 = t05046;
	}

	/**
	 * This is the last accessor pair, for the forty-eighth field. No equals, hashCode or toString
	 * follows, so instances compare by identity and print in Object's default form.
	 */
	public String getT05047() {
		return t05047;
	}

	public void setT05047(String t05047) {
		this.t05047 = t05047;
	}

	/**
	 * This is the only constructor, so creating an instance requires all forty-eight values in
	 * declaration order. Every parameter is a String, so a value shifted by one position compiles
	 * silently and ends up in the neighbouring field. For example, passing the intended t05021
	 * value second to last would store it in t05046.
	 */
	public t05(String t05000, String t05001, String t05002, String t05003, String t05004, String t05005,
			String t05006, String t05007, String t05008, String t05009, String t05010, String t05011,
			String t05012, String t05013, String t05014, String t05015, String t05016, String t05017,
			String t05018, String t05019, String t05020, String t05021, String t05022, String t05023,
			String t05024, String t05025, String t05026, String t05027, String t05028, String t05029,
			String t05030, String t05031, String t05032, String t05033, String t05034, String t05035,
			String t05036, String t05037, String t05038, String t05039, String t05040, String t05041,
			String t05042, String t05043, String t05044, String t05045, String t05046, String t05047) {
		// Runs Object's no-argument constructor, which Java would insert if this line were
		// removed.
		super();
		// No assignment reads another field, so their order does not matter. Every field ends up
		// holding exactly the matching parameter.
		this.t05000 = t05000;
		this.t05001 = t05001;
		this.t05002 = t05002;
		this.t05003 = t05003;
		this.t05004 = t05004;
		this.t05005 = t05005;
		this.t05006 = t05006;
		this.t05007 = t05007;
		this.t05008 = t05008;
		this.t05009 = t05009;
		this.t05010 = t05010;
		this.t05011 = t05011;
		this.t05012 = t05012;
		this.t05013 = t05013;
		this.t05014 = t05014;
		this.t05015 = t05015;
		this.t05016 = t05016;
		this.t05017 = t05017;
		this.t05018 = t05018;
		this.t05019 = t05019;
		this.t05020 = t05020;
		this.t05021 = t05021;
		this.t05022 = t05022;
		this.t05023 = t05023;
		this.t05024 = t05024;
		this.t05025 = t05025;
		this.t05026 = t05026;
		this.t05027 = t05027;
		this.t05028 = t05028;
		this.t05029 = t05029;

		// This block covers t05030 to t05039 and is kept apart by a blank line to mirror the field
		// declarations.
		this.t05030 = t05030;
		this.t05031 = t05031;
		this.t05032 = t05032;
		this.t05033 = t05033;
		this.t05034 = t05034;
		this.t05035 = t05035;
		this.t05036 = t05036;
		this.t05037 = t05037;
		this.t05038 = t05038;
		this.t05039 = t05039;
		
		// This closing block has eight assignments. After it, every one of the forty-eight fields
		// has been set, possibly to null.
		this.t05040 = t05040;
		this.t05041 = t05041;
		this.t05042 = t05042;
		this.t05043 = t05043;
		this.t05044 = t05044;
		this.t05045 = t05045;
		this.t05046 = t05046;
		this.t05047 = t05047;	
	}
}
