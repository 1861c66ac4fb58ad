package app.search;

import java.util.Locale;
import java.util.Set;

import io.reactivex.rxjava3.core.Single;

public interface LocalizedContentApi {

    Single getContent(String key, Locale locale);

    /**
     * taxSettings and fallbackText are raw Sets.
     */
    Single getLocalizedContent(String key, Locale locale, String region, Set taxSettings, Set fallbackText);

}
