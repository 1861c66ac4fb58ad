package app.di.data;

public final class BaseUrlConfig
{
    public final String getBaseUrl()
    {
        // Fixed host; every Retrofit built from provideBaseUrl points here.
        return "https://api.coachline.example/";
    }
}
