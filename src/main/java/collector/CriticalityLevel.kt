/*
 * Tags a harvester as NORMAL or CRITICAL for snapshot counting.
 */
package collector

/**
 * How a harvester counts toward a snapshot; CRITICAL ones are counted apart from the others.
 */
enum class CriticalityLevel {
    NORMAL,
    CRITICAL,
}
