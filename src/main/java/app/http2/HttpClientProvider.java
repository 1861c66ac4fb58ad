/*
 * Builds OkHttp clients through one shared provider instance; each newClient call makes a fresh
 * client whose connect, read, write and whole-call timeouts are all set to 60 seconds.
 */
package app.http2;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class HttpClientProvider {
   public static final HttpClientProvider INSTANCE = new HttpClientProvider();

   private HttpClientProvider() {
   }

   public final OkHttpClient newClient() {
      // 60000 ms is 60 s; callTimeout bounds the call as a whole, so a call stops at 60 s overall
      // even when each read or write stays under its own limit.
      OkHttpClient client = (new OkHttpClient.Builder())
              .connectTimeout(60000L, TimeUnit.MILLISECONDS)
              .callTimeout(60000L, TimeUnit.MILLISECONDS)
              .readTimeout(60000L, TimeUnit.MILLISECONDS)
              .writeTimeout(60000L, TimeUnit.MILLISECONDS)
              .build();
      return client;
   }
}
