/*
 * Argument-less action that may throw SearchAIUseCaseException or IOException, both checked.
 */
package app.functional;

import com.raldevio.voicesearch.usecases.SearchAIUseCaseException;

import java.io.IOException;

public interface ThrowingRunnable {
  void run() throws SearchAIUseCaseException, IOException;
}
