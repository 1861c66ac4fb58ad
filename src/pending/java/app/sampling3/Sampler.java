package app.sampling3;

/**
 * Interface principale pour l'échantillonnage
 */
public interface Sampler {
    /**
     * Détermine si l'élément doit être échantillonné
     * @param item élément à évaluer
     * @return true si l'élément doit être échantillonné
     */
    boolean sample(com.datadog.opentracing.DDSpan item);

    /**
     * Classe utilitaire pour créer des échantillonneurs
     */
    abstract class Samplers {

        /**
         * A null config, or one where I() is false, falls back to AllSampler. Otherwise a
         * ConfiguredSampler is built, using H() if it is non-null.
         */
        public static Sampler create(com.datadog.legacy.trace.api.Config config) {
            if (config != null) {
                if (config.I()) {
                    if (config.H() != null) {
                        return new ConfiguredSampler(config.H());
                    } else {
                        return new ConfiguredSampler();
                    }
                } else {
                    return new AllSampler();
                }
            }
            return new AllSampler();
        }

    }
}
