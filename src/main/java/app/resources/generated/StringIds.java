/*
 * Twenty-three string resource ids in public static int fields, lettered A to W in ascending id
 * order.
 */
package app.resources.generated;

public abstract class StringIds {
    /**
     * These fields are not final, so they are not compile-time constants. Readers fetch the
     * current value at runtime, and the fields cannot be used as switch case labels.
     */
    public static int stringIdA = 2132017366;
    public static int stringIdB = 2132017444;
    public static int stringIdC = 2132017447;
    public static int stringIdD = 2132017448;
    public static int stringIdE = 2132017449;
    public static int stringIdF = 2132017452;
    public static int stringIdG = 2132017453;
    public static int stringIdH = 2132017454;
    public static int stringIdI = 2132017455;
    public static int stringIdJ = 2132017458;
    public static int stringIdK = 2132017461;
    public static int stringIdL = 2132017462;
    public static int stringIdM = 2132017463;
    public static int stringIdN = 2132017464;
    public static int stringIdO = 2132017497;
    public static int stringIdP = 2132017498;
    public static int stringIdQ = 2132017499;
    public static int stringIdR = 2132017518;
    public static int stringIdS = 2132017520;
    public static int stringIdT = 2132017521;
    public static int stringIdU = 2132017523;
    public static int stringIdV = 2132017524;
    public static int stringIdW = 2132017625;
}
