package app.resources2;

/**
 * Integer ids for views, one static field per view. The fields are not final, so an assignment
 * anywhere replaces the id seen by every later reader. Values ascend from view1 to view68 but with
 * uneven gaps, for example view5 to view6 jumps by 166, so no id can be computed from another. The
 * field names carry no meaning beyond their position in this list. A value is only useful when
 * passed to the lookup that issued it, and the same number in another ids class is unrelated.
 * Changing one here without changing its source would make the lookup find a different element or
 * none.
 */
public abstract class ViewIds {
    public static int view1 = 2131361968;
    public static int view2 = 2131361970;
    public static int view3 = 2131361973;
    public static int view4 = 2131361978;
    public static int view5 = 2131361981;
    public static int view6 = 2131362147;
    public static int view7 = 2131362301;
    public static int view8 = 2131362317;
    public static int view9 = 2131362356;
    public static int view10 = 2131362360;
    public static int view11 = 2131362361;
    public static int view12 = 2131362362;
    public static int view13 = 2131362364;
    public static int view14 = 2131362366;
    public static int view15 = 2131362368;
    public static int view16 = 2131362369;
    public static int view17 = 2131362381;
    public static int view18 = 2131362406;
    public static int view19 = 2131362409;
    public static int view20 = 2131362411;
    public static int view21 = 2131362413;
    public static int view22 = 2131362414;
    public static int view23 = 2131362432;
    public static int view24 = 2131362433;
    public static int view25 = 2131362590;
    public static int view26 = 2131362677;
    public static int view27 = 2131362875;
    public static int view28 = 2131362877;
    public static int view29 = 2131362882;
    public static int view30 = 2131362885;
    public static int view31 = 2131362888;
    public static int view32 = 2131362890;
    public static int view33 = 2131362898;
    public static int view34 = 2131362899;
    public static int view35 = 2131362910;
    public static int view36 = 2131362911;
    public static int view37 = 2131362912;
    public static int view38 = 2131362913;
    public static int view39 = 2131362914;
    public static int view40 = 2131362915;
    public static int view41 = 2131362919;
    public static int view42 = 2131362920;
    public static int view43 = 2131362921;
    public static int view44 = 2131362928;
    public static int view45 = 2131362929;
    public static int view46 = 2131362930;
    public static int view47 = 2131362931;
    public static int view48 = 2131362932;
    public static int view49 = 2131362937;
    public static int view50 = 2131362939;
    public static int view51 = 2131362940;
    public static int view52 = 2131362944;
    public static int view53 = 2131362945;
    public static int view54 = 2131362946;
    public static int view55 = 2131362947;
    public static int view56 = 2131362948;
    public static int view57 = 2131362949;
    public static int view58 = 2131362951;
    public static int view59 = 2131362952;
    public static int view60 = 2131362953;
    public static int view61 = 2131362955;
    public static int view62 = 2131362957;
    public static int view63 = 2131362996;
    public static int view64 = 2131362997;
    public static int view65 = 2131363040;
    public static int view66 = 2131363043;
    public static int view67 = 2131363045;
    public static int view68 = 2131363046;

}
