package app.sampling3;

import zf.a_2;

/**
 * Interface pour enregistrer les échantillons
 */
public interface SampleRecorder {
    /**
     * Receives one item per call.
     */
    void record(a_2 item);
}
