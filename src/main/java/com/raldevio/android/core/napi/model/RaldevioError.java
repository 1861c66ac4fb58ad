/*
 * Describes one API error and turns it into a user-facing title and message taken from Android
 * string resources. getTitle and getMessage both go through resolveText, which chooses between a
 * type-specific string found by lookupText and a fixed default string for each category. The
 * choice follows the user-visible flag, or, when that flag is absent, whether the error type
 * equals MAGIC_TYPE. The object can be parceled along with its free-text and map details. The
 * nested ErrorCodes class offers static checks that sort error type names into operational,
 * payment and purchase groups.
 */
package com.raldevio.android.core.napi.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("PMD.ClassWithOnlyPrivateConstructorsShouldBeFinal")
public class RaldevioError implements Parcelable
{
    private static final String STRING_RESSOURCES = "string";
    private static final String MAGIC_TYPE = "U";
    /**
     * Only compared against MAGIC_TYPE, and only when mUserVisible is null; mType, not this field,
     * builds the resource key.
     */
    private final String mErrorType;
    /**
     * Boxed so that null can mean "not stated", which sends resolveText to the MAGIC_TYPE check
     * instead.
     */
    private final Boolean mUserVisible;
    
    private final String mType;

    private Map<String, String> mDetails;
    private String mStrDetails;

    public RaldevioError(String type, String errorType, Boolean userVisible)
    {
        this.mType = type;
        this.mErrorType = errorType;
        this.mUserVisible = userVisible;
    }

    private RaldevioError(final Parcel source)
    {
        // The read order must match writeToParcel exactly: type, error type, visibility int,
        // details text, details map.
        mType = source.readString();
        mErrorType = source.readString();

        // Readable representation of mUserVisible
        // -1 :  null
        //  0 : False
        //  1 : True
        final int userVisibleRep = source.readInt();
        if (userVisibleRep == -1) {
            mUserVisible = null;
        }
        else {
            mUserVisible = userVisibleRep == 1;
        }
        mStrDetails = source.readString();
        final HashMap<String, String> details = new HashMap<>();
        source.readMap(details, ClassLoader.getSystemClassLoader());
        // An empty map read back is stored as null, so after a round trip getDetails returns null
        // rather than an empty map.
        mDetails = details.isEmpty() ? null : details;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(mType);
        dest.writeString(mErrorType);

        // Writeable representation of mUserVisible
        // -1 : null
        //  0 : False
        //  1 : True
        if (mUserVisible == null) {
            dest.writeInt(-1);
        }
        else {
            dest.writeInt((mUserVisible ? 1 : 0));
        }
        dest.writeString(mStrDetails);
        dest.writeMap(mDetails);
    }

    public static final Parcelable.Creator<RaldevioError> CREATOR = new Parcelable.Creator<RaldevioError>()
            {
        
        
                @Override
                public RaldevioError createFromParcel(final Parcel source)
                {
                    return new RaldevioError(source);
                }
        
                @Override
                public RaldevioError[] newArray(final int size)
                {
                    return new RaldevioError[size];
                }
            };
    
    public String getTitle(Context context)
    {
        return resolveText(context, ErrorStringCategory.TITLE);
    }

    public String getMessage(Context context)
    {
        return resolveText(context, ErrorStringCategory.MESSAGE);
    }

    public String getType()
    {
        return mType;
    }

    public String getDetailsText() {
        return mStrDetails;
    }

    public Map<String, String> getDetails() {
        return mDetails;
    }

    public void setDetailsText(String strDetails) {
        mStrDetails = strDetails;
    }

    public void setDetails(Map<String, String> details) {
        mDetails = details;
    }

    enum ErrorStringCategory
    {
        /**
         * Each constant pairs a key pattern, filled in with the lower-cased type, with a fixed
         * fallback string resource id that is used when no type-specific string exists.
         */
        TITLE("bb_error_%s_title", 2131296574),
        MESSAGE("bb_error_%s_message", 2131296570);

        final String mKeyFmt;
        final int mDefaultResId;

        ErrorStringCategory(final String fmt, final int defaultResId)
        {
            mKeyFmt = fmt;
            mDefaultResId = defaultResId;
        }

        public String getKeyFmt()
        {
            return mKeyFmt;
        }

        private String getDefault(Context context)
        {
            return context.getResources().getString(mDefaultResId);
        }
    }

    /**
     * Example: with mUserVisible true and mType "NoSeatsAvailable", TITLE goes to lookupText; with
     * mUserVisible false it returns the TITLE default at once, whatever the type.
     */
    private String resolveText(Context context, ErrorStringCategory stringCategory)
    {
        if (stringCategory == null)
        {
            throw new IllegalArgumentException("ErrorStringCategory cannot be null");
        }

        String result;

        // Resolve from user_visible field
        if (mUserVisible != null)
        {
            if (mUserVisible)
            {
                result = lookupText(context, stringCategory);
            }
            else
            {
                result = stringCategory.getDefault(context);
            }
        }
        else
        // Resolve from magic condition
        {
            // With no flag, only an error type exactly equal to MAGIC_TYPE gets type-specific
            // text; calling equals on the constant keeps a null mErrorType on the default branch.
            if (MAGIC_TYPE.equals(mErrorType))
            {
                result = lookupText(context, stringCategory);
            }
            else
            {
                result = stringCategory.getDefault(context);
            }
        }

        return result;
    }

    private String lookupText(Context context, ErrorStringCategory strCategory)
    {
        String result;

        // A null or empty type skips the resource lookup and goes straight to the default.
        if (!TextUtils.isEmpty(mType))
        {
            int resId = 0;
            if (mType != null)
            {
                // For mType "NoSeatsAvailable" and TITLE, the key is
                // "bb_error_noseatsavailable_title"; Locale.US keeps the lower-casing the same
                // whatever the device locale.
                final String resKey = String.format(Locale.US, strCategory.getKeyFmt(), mType.toLowerCase(Locale.US), strCategory);
                // getIdentifier returns 0 when the app package has no string of that name, so the
                // resId > 0 check below falls back to the default.
                resId = context.getResources().getIdentifier(resKey, STRING_RESSOURCES, context.getPackageName());
            }

            if (resId > 0)
            {
                result = context.getResources().getString(resId);
            }
            else
            {
                result = strCategory.getDefault(context);
            }
        }
        else
        {
            result = strCategory.getDefault(context);
        }

        return result;
    }

    @SuppressWarnings("PMD.ClassWithOnlyPrivateConstructorsShouldBeFinal")
    public static class ErrorCodes
    {
        /**
         * Fixed-size lists from Arrays.asList; contains matches whole names exactly and
         * case-sensitively, and returns false for null because no element is null.
         */
        private static final List<String> operationalErrors;
        private static final List<String> paymentErrors;
        private static final List<String> purchaseErrors;

        static
        {
            operationalErrors = Arrays.asList("OperationalError", "ExternalError", "TemporaryExternalError",
                    "ServerTooBusy", "MalformedRequest", "UnexpectedResponse", "RequestTimedOut", "SourceAPIBlocked");

            paymentErrors = Arrays.asList("CartInvalidPaymentToken", "PaymentInfoMissing", "CreditCardDeniedExternal", "InsufficientCredits");

            purchaseErrors = Arrays.asList("PurchaseDepartureInvalid", "PurchaseDepartureCapacityExceeded", "RouteNotAvailable",
            							   "InvalidXDeparture", "NoSeatsAvailable", "DepartureNotFound",
            							   "CouldNotBookTicketsForAllPassengers", "NotEnoughSeatsForAllPassengers",
            							   "ScheduleNotFound", "LocationNotFound", "InvalidPrice");
        }

        public static boolean isPurchaseError(String errorType)
        {
            return purchaseErrors.contains(errorType);
        }

        /**
         * Only an exact, case-sensitive match counts; null gives false.
         */
        public static boolean isGovernmentIdRequired(String errorType)
        {
            return "GovernmentIdRequired".equals(errorType);
        }

        public static boolean isOperationalError(String errorType)
        {
            return operationalErrors.contains(errorType);
        }

        /**
         * The null check is needed because the substring tests would throw on null. The tests are
         * case-sensitive: "paypal_declined" matches, while "PayPalDeclined" matches neither the
         * list nor any substring.
         */
        public static boolean isPaymentError(String errorType)
        {
            return errorType != null &&
                    (paymentErrors.contains(errorType) || errorType.contains("riskified")
                        || errorType.contains("spreedly") || errorType.contains("transaction")
                        || errorType.contains("paypal"));
        }
        
    }
}
