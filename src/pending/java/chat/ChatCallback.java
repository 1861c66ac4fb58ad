package chat;

import Kl.N_2;

import Nl.g_2;

import java.util.List;

public interface ChatCallback {
    g_2 getScope();

    /**
     * Four of the parameters are Strings, so swapped arguments still compile.
     */
    void onMessage(String primary, String secondary, List entries, String detail, N_2 scope, String extra);
}
