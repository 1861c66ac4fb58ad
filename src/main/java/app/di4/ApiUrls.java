package app.di4;

/**
 * Singleton that holds the base URL for the API.
 */
public final class ApiUrls {
   public static final ApiUrls instance = new ApiUrls();

   private ApiUrls() {
   }

   public final String baseUrl() {
    // A setting may point the app at another server (the local API stand-in in tests and the start command).
    return System.getProperty("raldevio.api.url", "https://www.coachtrips.example");
   }
}
