package app.sampling3;

import com.datadog.opentracing.DDSpan;

/**
 * Echantillonneur dont le critère propre retourne toujours true
 */
public class AllSampler extends AbstractSampler {
    /**
     * This accepts everything, but excludePatterns in the base class can still reject items.
     */
    @Override
    public boolean shouldSample(DDSpan item) {
        return true;
    }

    @Override
    public String toString() {
        return "AllSampler { sample=true }";
    }
}
