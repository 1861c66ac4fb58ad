package unnamed;

// Maps request method constants to the dispatcher's switch cases.
abstract class RequestTypeMap {
    /**
     * Sized from the number of method constants and indexed by method minus one; unmapped slots
     * stay 0 and fall to the default case.
     */
    static final int[] ordinalMap = new int[Request.RequestMethod.copyValues().length];

    static {
        try {
            ordinalMap[Request.RequestMethod.POST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[Request.RequestMethod.GET - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}
