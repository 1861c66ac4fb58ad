package countryapi

/** The payments SDK's country service; DependencyModule.registerApis creates it with the SDK's Retrofit. */
interface CountryApi
