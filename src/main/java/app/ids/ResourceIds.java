/*
 * Holds eleven groups of integer constants as public static final arrays, ranging from a single
 * value up to twenty. No methods or other state are declared, so callers read the arrays directly
 * by name.
 */
package app.ids;

public final class ResourceIds {
    public static final int[] idGroupA = {
        2130903500,
    };
    public static final int[] idGroupB = {
        2130903278,
        2130903400,
    };
    public static final int[] idGroupC = {
        2130903273,
        2130903955,
    };
    public static final int[] idGroupD = {
        2130903833,
        2130903984,
    };
    /**
     * Values in each multi-value group, such as the eight here, are listed in ascending order.
     */
    public static final int[] idGroupE = {
        2130903508,
        2130903509,
        2130903512,
        2130903515,
        2130903517,
        2130903949,
        2130903954,
        2130903957,
    };
    public static final int[] idGroupF = {
        2130903655,
    };
    public static final int[] idGroupG = {
        2130903757,
    };
    public static final int[] idGroupH = {
        2130903165,
    };
    public static final int[] idGroupI = {
        2130903075,
    };
    public static final int[] idGroupJ = {
        2130903822,
        2130903823,
    };
    /**
     * Group K holds twenty consecutive values, each one greater than the last, unlike the gapped
     * values of group E.
     */
    public static final int[] idGroupK = {
        2130904040,
        2130904041,
        2130904042,
        2130904043,
        2130904044,
        2130904045,
        2130904046,
        2130904047,
        2130904048,
        2130904049,
        2130904050,
        2130904051,
        2130904052,
        2130904053,
        2130904054,
        2130904055,
        2130904056,
        2130904057,
        2130904058,
        2130904059,
    };
}
