package app.sampling3;

/**
 * Interface pour les échantillonneurs basés sur un taux
 */
public interface RatedSampler extends Sampler {
    /**
     * The configured rate, as passed in by the implementation.
     */
    double getRate();
}
