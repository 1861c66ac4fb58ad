package app.sampling3;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import com.datadog.opentracing.DDSpan;

/**
 * Classe abstraite de base pour les échantillonneurs
 */
public abstract class AbstractSampler implements Sampler {
    // Clé de tag -> motif ; une valeur qui correspond exclut l'élément
    protected Map<String, Pattern> excludePatterns = new HashMap<>();

    /**
     * Exclusion patterns are checked before shouldSample, so a match rejects the item even if the
     * subclass would accept it.
     */
    @Override
    public boolean sample(DDSpan item) {
        for (Map.Entry<String, Pattern> entry : (Set<Map.Entry<String, Pattern>>) excludePatterns.entrySet()) {
            // A missing key or a null value skips that pattern and never excludes.
            Object value = item.v().get(entry.getKey());
            if (value != null) {
                String stringValue = String.valueOf(value);
                // matches() needs the whole string to match, not just part of it.
                if (entry.getValue().matcher(stringValue).matches()) {
                    return false;
                }
            }
        }
        // This runs only when no exclusion pattern matched.
        return shouldSample(item);
    }

    /**
     * Méthode abstraite que les implémentations doivent definir
     */
    protected abstract boolean shouldSample(DDSpan item);
}
