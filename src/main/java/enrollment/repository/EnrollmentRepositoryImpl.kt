/*
 * Implements Engine on top of EnrollmentRemoteDataSource, with each public method sending one
 * remote call keyed by the enrollment id. The methods that return a result all follow one rule:
 * they succeed only when the response status is SUCCESS and its data is non-null, and the data
 * then goes through its mapper. Any other response becomes an error carrying the response message,
 * or an empty message when there is none. The overload of fetchEnrollment that enrolls first
 * builds an EnrollBodyDTO from nullable card, payer, extras and config through the private
 * mappers. The class holds no state besides the data source, so calls need no set order.
 */
package enrollment.repository

import app.network.ApiResult
import app.enrollment2.EnrollmentCardInformation
import app.enrollment2.EnrollmentCustomerPayer
import app.enrollment2.Enrollment
import app.enrollment2.EnrollmentModel
import app.enrollment2.toEnrollmentModel
import app.countries2.SdkInformation
import app.mapping.toPaymentModel
import app.model3.Config
import app.model3.Extras
import app.settings2.SDKSettings
import app.settings2.toSDKSettings
import com.valrenix.payments.network.services.enrollment.models.CardDTO
import com.valrenix.payments.network.services.enrollment.models.CustomerDTO
import com.valrenix.payments.network.services.enrollment.models.DocumentDTO
import com.valrenix.payments.network.services.enrollment.models.EnrollBodyDTO
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.BankTransferInfoDTO
import com.valrenix.payments.network.services.payments.models.CardDataWalletDTO
import com.valrenix.payments.network.services.payments.models.Phone
import com.valrenix.payments.network.services.payments.models.WalletInformationDTO
import unnamed.EnrollmentRemoteDataSource

class EnrollmentRepositoryImpl(
    private val remoteDataSource: EnrollmentRemoteDataSource,
) : Engine {
    /**
     * A null card gives a null card field in the body; otherwise the fields are passed by position
     * as expiration month, expiration year, name, number, brand, security code and type.
     */
    private fun EnrollmentCardInformation?.toCardDTO(): CardDTO? {
        this ?: return null
        return CardDTO(expirationMonth, expirationYear, name, number, brand, securityCode, type)
    }

    /**
     * The document, phone and address each become null on their own when the payer lacks them, so
     * a payer with only a name and email still yields a customer. The payer's name becomes
     * firstName.
     */
    private fun EnrollmentCustomerPayer?.toCustomerDTO(): CustomerDTO? {
        this ?: return null
        return CustomerDTO(
            document = toDocumentDTO(),
            firstName = this.name,
            lastName = this.lastName,
            email = this.email,
            phone = toPhoneDTO(),
            billingAddress = toAddressDTO(),
        )
    }

    /**
     * Only the card data type is carried over, so non-null extras with null cardData still produce
     * a wallet whose type is null.
     */
    private fun Extras?.toWalletInformationDTO(): WalletInformationDTO? {
        if (this == null) return null
        return WalletInformationDTO(
            cardDataType = CardDataWalletDTO(cardData?.type),
        )
    }

    /**
     * The reference is set only on a bank transfer object that already exists: with config null
     * and reference "R1", bankTransferInfo stays null and "R1" is dropped.
     */
    private fun enrollBodyRequestMapToDTO(
        card: EnrollmentCardInformation?,
        payer: EnrollmentCustomerPayer?,
        extras: Extras?,
        reference: String?,
        config: Config?,
    ): EnrollBodyDTO =
        EnrollBodyDTO(
            card = card.toCardDTO(),
            customer = payer.toCustomerDTO(),
            wallet = extras.toWalletInformationDTO(),
            bankTransferInfo = config.toBankTransferInfoDTO()?.copy(reference = reference),
        )

    /**
     * Bank code, account number and account type are passed by position.
     */
    private fun Config?.toBankTransferInfoDTO(): BankTransferInfoDTO? {
        this ?: return null
        return BankTransferInfoDTO(this.bankCode, this.accountNumber, this.accountType)
    }

    private fun EnrollmentCustomerPayer?.toAddressDTO() =
        this?.address?.let {
            // Named arguments, since the Address constructor's order differs: the street is line1,
            // then number, city, state, zip code, country.
            Address(line1 = it.line1, number = it.number, city = it.city, state = it.state, zipCode = it.zipCode, country = it.country)
        }

    /**
     * The document's type becomes documentType and its number becomes documentNumber; a null payer
     * or document gives null.
     */
    private fun EnrollmentCustomerPayer?.toDocumentDTO() =
        this?.document?.let {
            DocumentDTO(
                documentType = it.type,
                documentNumber = it.number,
            )
        }

    private fun EnrollmentCustomerPayer?.toPhoneDTO() =
        this?.phone?.let {
            Phone(number = it.number, countryCode = it.countryCode)
        }

    /**
     * Calls the wallet-token endpoint, and the result is mapped with toPaymentModel. A SUCCESS
     * status with null data still falls through to the error.
     */
    override suspend fun loadCustomer(enrollmentId: String): ApiResult<SdkInformation> {
        val response = remoteDataSource.fetchWalletToken(enrollmentId)
        response.data?.let {
            if (response.status == ApiResult.ResultStatus.SUCCESS) {
                return ApiResult.success(it.toPaymentModel())
            }
        }
        return ApiResult.error(response.message ?: "")
    }

    /**
     * The remote result is not inspected, so the caller gets no sign of whether the cancel worked.
     */
    override suspend fun cancelEnrollment(enrollmentId: String) {
        remoteDataSource.cancelEnrollment(enrollmentId)
    }

    /**
     * Reads customer data and maps it to SDK settings under the same success rule.
     */
    override suspend fun requestSettings(enrollmentId: String): ApiResult<SDKSettings> {
        val response = remoteDataSource.fetchCustomerData(enrollmentId)
        response.data?.let {
            if (response.status == ApiResult.ResultStatus.SUCCESS) {
                return ApiResult.success(it.toSDKSettings())
            }
        }
        return ApiResult.error(response.message ?: "")
    }

    /**
     * Reads the enrollment payment method and maps it through EnrollmentModel into an Enrollment.
     */
    override suspend fun requestEnrollment(enrollmentId: String): ApiResult<Enrollment> {
        val response = remoteDataSource.getEnrollmentPaymentMethod(enrollmentId)
        response.data?.let {
            if (response.status == ApiResult.ResultStatus.SUCCESS) {
                return ApiResult.success(it.toEnrollmentModel().toEnrollment())
            }
        }
        return ApiResult.error(response.message ?: "")
    }

    /**
     * Reads the enrollment status; this single-argument overload only queries and sends no body.
     */
    override suspend fun fetchEnrollment(enrollmentId: String): ApiResult<Enrollment> {
        val response = remoteDataSource.getEnrollmentStatus(enrollmentId)
        response.data?.let {
            if (response.status == ApiResult.ResultStatus.SUCCESS) {
                return ApiResult.success(it.toEnrollmentModel().toEnrollment())
            }
        }
        return ApiResult.error(response.message ?: "")
    }

    /**
     * Lacks override, so it is not part of Engine and is reachable only through this class type;
     * like cancel, it ignores the remote result.
     */
    suspend fun deleteEnrollment(enrollmentId: String) {
        remoteDataSource.deleteEnrollment(enrollmentId)
    }

    /**
     * Reads the plural payment-methods endpoint but returns a single Enrollment mapped the same
     * way as requestEnrollment.
     */
    override suspend fun fetchCustomer(enrollmentId: String): ApiResult<Enrollment> {
        val response = remoteDataSource.getEnrollmentPaymentMethods(enrollmentId)
        response.data?.let {
            if (response.status == ApiResult.ResultStatus.SUCCESS) {
                return ApiResult.success(it.toEnrollmentModel().toEnrollment())
            }
        }
        return ApiResult.error(response.message ?: "")
    }

    /**
     * Enrolls by sending the mapped body. Every argument may be null, in which case that part of
     * the body is null.
     */
    override suspend fun fetchEnrollment(
        enrollmentId: String,
        card: EnrollmentCardInformation?,
        payer: EnrollmentCustomerPayer?,
        extras: Extras?,
        reference: String?,
        config: Config?,
    ): ApiResult<Enrollment> {
        val response =
            remoteDataSource.enroll(
                enrollmentId,
                enrollBodyRequestMapToDTO(card, payer, extras, reference, config),
            )
        response.data?.let {
            if (response.status == ApiResult.ResultStatus.SUCCESS) {
                return ApiResult.success(it.toEnrollmentModel().toEnrollment())
            }
        }
        return ApiResult.error(response.message ?: "")
    }

    /** The enrollment as the SDK screens read it; the Android config's web-view and captures-change flags are the wallet's. */
    private fun EnrollmentModel.toEnrollment() = Enrollment(code, name, icon, createdAt, category, type, customerSession, status, rawStatus, subStatus,
        requiredAction, showEnrollComponent, requireTokenizedPayment, customerPayer, null, enableConnectWebSocket, sdkSteps, actualStep)
}
