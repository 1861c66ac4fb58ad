/*
 * Abstract base joining AbstractHandler with the Handler interface, adding no members.
 */
package base.handlers;

import support.AbstractHandler;
import support.Handler;

public abstract class SdkBaseHandler extends AbstractHandler implements Handler {
}
