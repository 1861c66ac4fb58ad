/*
 * Passes a failure message to ErrorReporter.report and returns its Void result.
 */
package app.ui;

public abstract class Errors {
    public static final Void fail(String msg) {
        return ErrorReporter.report(msg);
    }
}
