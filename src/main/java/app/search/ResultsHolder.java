package app.search;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface ResultsHolder {

    /**
     * Returns the results synchronously, unlike fetchResults.
     */
    List getResults();

    Single fetchResults();

}
