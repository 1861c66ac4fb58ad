/*
 * Converts the network DTOs of the SDK information response into the models the payment screens
 * use. toPaymentModel is the entry point: it maps the country list, document types, link resources
 * and payment methods through the other extension functions in this file. Nested values such as a
 * country's phone prefix are mapped the same way. Nullable text generally collapses to an empty
 * string and missing lists to empty lists, so callers seldom null-check the result.
 */
package app.mapping

import app.countries2.BrandInfo
import app.countries2.CountryModel
import app.countries2.PrefixPhoneModel
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import documents.DocumentType
import payments.PaymentMethods as HeaderModel
import app.payment.dto.CheckoutConfigDTO
import app.payment.dto.LinkResourcesDTO as LinkResources
import app.payment.dto.PaymentMethodsDTO
import app.payment.dto.PhoneCountriesDTO
import app.payment.dto.PrefixPhoneDTO
import app.payment.dto.SDKInformationDTO
import app.payment.dto.UserDocumentDto

/**
 * A null receiver still yields a HeaderModel, whose clickToPay is null.
 */
internal fun PaymentMethodsDTO?.toHeaderModel(): HeaderModel = HeaderModel(this?.clickToPay)
/**
 * Every nullable text field collapses to an empty string, so DocumentType never holds null.
 */
internal fun UserDocumentDto.toFormField(): DocumentType =
  DocumentType(
    country = country.orEmpty(),
    code = code.orEmpty(),
    description = description.orEmpty(),
    displayCode = displayCode.orEmpty(),
    displayDescription = displayDescription.orEmpty(),
    regex = regex.orEmpty(),
    function = function.orEmpty(),
  )
/**
 * The checkout config holds no field the session config reads: no fraud, app-data or payment providers.
 */
internal fun CheckoutConfigDTO.toLegacyModel(): SessionResponse = SessionResponse()

/**
 * Unlike the other text fields, iconUrl is passed through and may stay null; a null prefixPhone
 * still maps, through toLinkModel, to an empty prefix model.
 */
internal fun PhoneCountriesDTO.toItemModel(): CountryModel =
  CountryModel(
    name = name.orEmpty(),
    code = code.orEmpty(),
    iconUrl = iconUrl,
    icon = icon.orEmpty(),
    prefixPhone = prefixPhone.toLinkModel(),
  )
internal fun LinkResources.toAddressModel(): BrandInfo =
  BrandInfo(
    termsAndConditions = paymentTermsAndConditions.orEmpty(),
    pci = paymentPrivacy.orEmpty(),
    privacyPolicy = paymentDataPrivacyPolicy.orEmpty(),
  )
/**
 * Nullable receiver: a missing prefix DTO yields a model whose name and regexValidator are both
 * empty strings.
 */
internal fun PrefixPhoneDTO?.toLinkModel(): PrefixPhoneModel =
  PrefixPhoneModel(
    name = this?.prefix.orEmpty(),
    regexValidator = this?.regex.orEmpty(),
  )
/**
 * Missing countries or document types become empty lists, missing links stays null, and a missing
 * timeToRefresh becomes 0.0.
 */
internal fun SDKInformationDTO.toPaymentModel(): SdkInformation =
  SdkInformation(
    countries = countries?.map { it.toItemModel() } ?: emptyList(),
    documentTypes = documentTypes?.map { it.toFormField() } ?: emptyList(),
    links = links?.toAddressModel(),
    timeToRefresh = if (timeToRefresh != null) timeToRefresh as Double else 0.0,
    paymentMethods = paymentMethods.toHeaderModel(),
  )
