package app.di.data;

public final class BaseUrlConfig
{
    public final String getBaseUrl()
    {
        // Every Retrofit built from provideBaseUrl points here; a setting may name another server.
        return System.getProperty("raldevio.api.url", "https://api.coachline.example/");
    }
}
