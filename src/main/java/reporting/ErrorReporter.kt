/*
 * @JvmStatic lets Java callers call ErrorReporter.report directly, without going through INSTANCE.
 */
package reporting

/** Where ConsoleLogger sends throwables: the console's error stream, with the stack trace. */
object ErrorReporter {
    @JvmStatic
    fun report(t: Throwable) = t.printStackTrace()
}
