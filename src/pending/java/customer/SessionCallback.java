/*
 * Callback that receives an ActionStatus for a session.
 */
package customer;

public interface SessionCallback {

    void onSession(ActionStatus status);

}
