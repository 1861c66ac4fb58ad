package app.search;

import com.raldevio.android.domain.models.IxnoDexProgramStatus;
import com.raldevio.android.domain.models.LoyaltyProgramLevel;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public interface CartInfoSource {

    /**
     * Both stream getters return Flowable, while getCartItems returns a plain List.
     */
    Flowable<IxnoDexProgramStatus> getCartRequest();

    Flowable<List<LoyaltyProgramLevel>> getCartResponse();

    List<LoyaltyProgramLevel> getCartItems();

}
