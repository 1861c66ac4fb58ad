/*
 * Single-value consumer allowed to throw the checked SearchAIUseCaseException.
 */
package app.functional;

import com.raldevio.voicesearch.usecases.SearchAIUseCaseException;

public interface ThrowingConsumer<T> {
  void accept(T value) throws SearchAIUseCaseException;
}
