/*
 * Contract for holding session entries: add, remove or clear them, and read or replace the current
 * Session.
 */
package session;

import sessiondata.Session;
import sessiondata.SessionEntry;

public interface SessionStore {
    void addItem(SessionEntry item);

    void clear();

    Session getCurrent();

    void setCurrent(Session current);

    void removeItem(SessionEntry id);
}
