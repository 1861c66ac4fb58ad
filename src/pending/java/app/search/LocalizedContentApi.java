package app.search;

import java.util.Locale;
import java.util.Set;

import uj.q_2;

public interface LocalizedContentApi {

    q_2 getContent(String key, Locale locale);

    /**
     * taxSettings and fallbackText are raw Sets.
     */
    q_2 getLocalizedContent(String key, Locale locale, String region, Set taxSettings, Set fallbackText);

}
