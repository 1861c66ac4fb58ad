package app.search;

import java.util.List;

import uj.q_2;

public interface ResultsHolder {

    /**
     * Returns the results synchronously, unlike fetchResults.
     */
    List getResults();

    q_2 fetchResults();

}
