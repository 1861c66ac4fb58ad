package payments.enrollment

/** Payment-method type keys of the SDK's enrollment flow. */
object YunoEnrollment {
    /** The NuPay enrollment (its redirect opens the NuPay app); plain "NU_PAY" is the payment. */
    const val nuPayKey = "NU_PAY_ENROLLMENT"
}
