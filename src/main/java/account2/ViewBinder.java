/*
 * Callback that receives an AuthenticationStartFragment so its view dependencies can be bound.
 */
package account2;

public interface ViewBinder {

    void bindView(AuthenticationStartFragment args);

}
