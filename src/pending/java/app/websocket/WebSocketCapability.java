/*
 * Singleton marker implementing g_2 whose equality goes by type, with a fixed hash code and a
 * fixed name from toString.
 */
package app.websocket;

import zi.g_2;

public final class WebSocketCapability implements g_2 {

    public static final WebSocketCapability instance = new WebSocketCapability();

    private WebSocketCapability() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof would also admit subclasses, but the class is final, so only this type
        // matches.
        return (obj instanceof WebSocketCapability);
    }

    @Override
    public int hashCode() {
        return -1146563391;
    }

    @Override
    public String toString() {
        return "WebSocketCapability";
    }
}
