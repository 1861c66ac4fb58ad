/*
 * Holds integer string resource ids for an error title and message.
 */
package screenres;

public abstract class StringIds {

    public static int errorMessage = 2132082820;

    public static int errorTitle = 2132082821;

}
