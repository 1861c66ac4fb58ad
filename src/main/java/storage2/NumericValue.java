/*
 * Interface for a value whose only exposed member is its name.
 */
package storage2;

public interface NumericValue {
   String getName();
}
