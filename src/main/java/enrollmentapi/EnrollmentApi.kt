package enrollmentapi

/** The payments SDK's enrollment service; DependencyModule.registerApis creates it with the SDK's Retrofit. */
interface EnrollmentApi
