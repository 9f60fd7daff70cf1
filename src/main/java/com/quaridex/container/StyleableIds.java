/*
 * Holds static tables of integer ids in named arrays, three of which are also exposed under
 * descriptive aliases. Nothing here computes anything; each field is set once when the class
 * loads. The references are final, but array elements can still be changed.
 */
package com.quaridex.container;

public final class StyleableIds {

	/**
	 * Nineteen consecutive values; attrsF holds five of them, so the two tables overlap.
	 */
	public final static int[] attrsA = { 2130772022, 2130772023, 2130772024,
			2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
			2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
			2130772035, 2130772036, 2130772037, 2130772038, 2130772039,
			2130772040 };
	public final static int[] attrsB = { 16842931 };
	public final static int[] attrsC = { 2130771985, 2130771986, 2130771987,
			2130771988, 2130771989, 2130771990, 2130771991 };
	/**
	 * Its only value also opens attrsH.
	 */
	public final static int[] attrsD = { 16843071 };
	/**
	 * Zero-length table; any index into it throws ArrayIndexOutOfBoundsException.
	 */
	public final static int[] attrsE = new int[0];
	public final static int[] attrsF = { 2130772023, 2130772027, 2130772028,
			2130772032, 2130772034 };
	public final static int[] attrsG = { 2130772091, 2130772092 };
	public final static int[] attrsH = { 16843071, 16843072, 2130771974,
			2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
			2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
	public final static int[] attrsI = { 2130772094 };
	/**
	 * Also exposed as flowLayout; both names refer to one array object, so changing an element
	 * through either changes both.
	 */
	public final static int[] attrsJ = { 2130772095, 2130772096 };
	/**
	 * Also exposed as flowLayoutParams, sharing the same array object.
	 */
	public final static int[] attrsK = { 2130772120, 2130772121 };
	public final static int[] attrsL = { 2130772097, 2130772098 };
	public final static int[] attrsM = { 2130772099, 2130772100 };
	public final static int[] attrsN = { 2130772101, 2130772102, 2130772103,
			2130772104, 2130772105, 2130772106, 2130772107, 2130772108 };
	public final static int[] attrsO = { 2130772031, 2130772070, 2130772071 };
	public final static int[] attrsP = { 2130771971, 2130771972, 2130771973 };
	/**
	 * Five of these six values reappear in attrsR.
	 */
	public final static int[] attrsQ = { 16842766, 16842960, 16843156,
			16843230, 16843231, 16843232 };
	public final static int[] attrsR = { 16842754, 16842766, 16842960,
			16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130772062, 2130772063,
			2130772064, 2130772065 };
	public final static int[] attrsS = { 16842926, 16843052, 16843053,
			16843054, 16843055, 16843056, 16843057, 16844079 };
	public final static int[] attrsT = { 16843039, 16843296, 16843364,
			2130772075, 2130772076 };
	public final static int[] attrsU = { 2130772109, 2130772110, 2130772111,
			2130772112, 2130772113, 2130772114, 2130772115, 2130772116,
			2130772117, 2130772118 };
	/**
	 * Also exposed as snackbarLayout, sharing the same array object.
	 */
	public final static int[] attrsV = { 16843039, 2130772122 };
	public final static int[] attrsW = { 16842927, 16843125, 16843126,
			16843362, 16843436, 16843437, 2130772066, 2130772067, 2130772068,
			2130772069 };
	public final static int[] attrsX = { 16842879, 16842965, 16842966,
			16842967, 16842968, 16842969, 16842974, 16842976, 16842987,
			16843003, 16843004, 16843005, 16843006, 16843008, 16843009,
			16843049, 16843050, 16843051, 16843302, 16843457, 16843573,
			16843685, 2130771968, 2130771969, 2130771970 };
	public final static int[] attrsY = { 16843033 };
	public final static int[] attrsZ = { 2130772056, 2130772057, 2130772058,
			2130772059, 2130772060, 2130772061 };
	public final static int[] attrsAA = { 16842970, 2130772041, 2130772042 };
	public final static int[] attrsBB = { 2130772119 };
	/** FlowLayout: horizontalSpacing, verticalSpacing. */
	public final static int[] flowLayout = attrsJ;
	/** FlowLayout.LayoutParams: marked, spacing. */
	public final static int[] flowLayoutParams = attrsK;
	/** SnackbarLayout: android:maxWidth, maxActionInlineWidth. */
	public final static int[] snackbarLayout = attrsV;

	/**
	 * Instances carry no state; every member is static.
	 */
	public StyleableIds() { }
}
