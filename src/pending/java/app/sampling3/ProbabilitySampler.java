/*
 * Decides sampling from a fixed rate by hashing each span's ID: a rate of exactly 1.0 keeps
 * everything and exactly 0.0 drops everything; otherwise the ID times a fixed constant, modulo
 * 2^64, is kept when it falls below a threshold of rate times DDTracer.q. The same ID value
 * therefore always gets the same decision.
 */
package app.sampling3;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.datadog.opentracing.DDSpan;
import com.datadog.opentracing.DDTracer;

/**
 * Echantillonneur basé sur une probabilité
 */
public class ProbabilitySampler implements RatedSampler {
    private static final BigInteger ID_MULTIPLIER = new BigInteger("1111111111111111111");
    private static final BigDecimal SCALE_FACTOR = new BigDecimal(DDTracer.q);
    private static final BigInteger MODULUS = new BigInteger("2").pow(64);

    private final double rate;
    private final BigInteger threshold;

    public ProbabilitySampler(double rate) {
        this.rate = rate;
        // new BigDecimal(rate) takes the exact binary value of the double, and toBigInteger drops
        // the fraction, rounding the threshold toward zero.
        this.threshold = new BigDecimal(rate).multiply(SCALE_FACTOR).toBigInteger();
    }

    @Override
    public double getRate() {
        return rate;
    }

    @Override
    public boolean sample(DDSpan item) {
        if (rate == 1.0) {
            return true;
        }
        if (rate == 0.0) {
            return false;
        }

        BigInteger id = item.t();

        // Hachage multiplicatif de l'identifiant sur 64 bits, comparé au seuil
        BigInteger hash = id.multiply(ID_MULTIPLIER).mod(MODULUS);
        // Strictly below: a hash equal to the threshold is dropped.
        return hash.compareTo(threshold) < 0;
    }
}
