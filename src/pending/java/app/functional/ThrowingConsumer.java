package app.functional;

import com.raldevio.voicesearch.usecases.SearchAIUseCaseException;

/**
 * Untyped consumer that may throw a search use-case exception.
 */
public interface ThrowingConsumer {
  void accept(Object value) throws SearchAIUseCaseException;
}
