package app.search;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface CartInfoSource {

    /**
     * Both cart getters return Observable, while getCartItems returns a plain List.
     */
    Observable getSavedCartRequest();

    Observable getCartResponse();

    List getCartItems();

}
