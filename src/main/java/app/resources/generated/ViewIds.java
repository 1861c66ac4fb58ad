/*
 * Thirty-eight view resource ids held in public static int fields. They form two lettered groups,
 * each in ascending id order.
 */
package app.resources.generated;

public abstract class ViewIds {
    /**
     * The Extra group, A to L, carries on the numeric sequence of the second group: its lowest
     * value, viewIdExtraA, is exactly one above viewIdZ.
     */
    public static int viewIdExtraA = 2131362832;
    public static int viewIdExtraB = 2131362836;
    public static int viewIdExtraC = 2131362844;
    public static int viewIdExtraD = 2131362845;
    public static int viewIdExtraE = 2131362846;
    public static int viewIdExtraF = 2131362857;
    public static int viewIdExtraG = 2131362860;
    public static int viewIdExtraH = 2131362862;
    public static int viewIdExtraI = 2131362880;
    public static int viewIdExtraJ = 2131362883;
    public static int viewIdExtraK = 2131362884;
    public static int viewIdExtraL = 2131362908;

    /**
     * Lettered A to Z in ascending order. Because these fields are not final, callers read them at
     * runtime instead of inlining them, and they cannot serve as switch case labels.
     */
    public static int viewIdA = 2131361870;

    public static int viewIdB = 2131361907;

    public static int viewIdC = 2131361909;

    public static int viewIdD = 2131361993;

    public static int viewIdE = 2131361994;

    public static int viewIdF = 2131361995;

    public static int viewIdG = 2131361996;

    public static int viewIdH = 2131361997;

    public static int viewIdI = 2131362218;

    public static int viewIdJ = 2131362219;

    public static int viewIdK = 2131362222;

    public static int viewIdL = 2131362230;

    public static int viewIdM = 2131362231;

    public static int viewIdN = 2131362240;

    public static int viewIdO = 2131362243;

    public static int viewIdP = 2131362245;

    public static int viewIdQ = 2131362303;

    public static int viewIdR = 2131362357;

    public static int viewIdS = 2131362358;

    public static int viewIdT = 2131362642;

    public static int viewIdU = 2131362650;

    public static int viewIdV = 2131362651;

    public static int viewIdW = 2131362694;

    public static int viewIdX = 2131362796;

    public static int viewIdY = 2131362824;

    public static int viewIdZ = 2131362831;
}
