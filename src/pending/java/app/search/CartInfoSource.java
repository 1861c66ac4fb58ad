package app.search;

import java.util.List;

import uj.g_2;

public interface CartInfoSource {

    /**
     * Both cart getters return g_2, while getCartItems returns a plain List.
     */
    g_2 getSavedCartRequest();

    g_2 getCartResponse();

    List getCartItems();

}
