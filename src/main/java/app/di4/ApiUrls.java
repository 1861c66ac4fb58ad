package app.di4;

/**
 * Singleton that holds the base URL for the API.
 */
public final class ApiUrls {
   public static final ApiUrls instance = new ApiUrls();

   private ApiUrls() {
   }

   public final String baseUrl() {
    return "https://www.coachtrips.example";
   }
}
