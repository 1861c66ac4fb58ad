/*
 * Generic one-way conversion from an input of type T to an R.
 */
package app.functions;

public interface Mapper<T, R> {
  R map(T input);
}
