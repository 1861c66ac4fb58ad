/*
 * Callback that receives an InitEvent together with an untyped data object.
 */
package unnamed;

public interface MessageListener {
    void onMessage(InitEvent initEvent, Object data);
}
