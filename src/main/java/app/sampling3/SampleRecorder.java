package app.sampling3;

import com.datadog.opentracing.DDSpan;

/**
 * Interface pour enregistrer les échantillons
 */
public interface SampleRecorder {
    /**
     * Receives one item per call.
     */
    void record(DDSpan item);
}
