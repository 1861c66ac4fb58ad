/*
 * Builds the referral widget URL for the logged-in user and hands it to ReferralActivity. On the
 * first resume it assembles query parameters from the user and fetches a user hash; when a
 * referral code exists, a checksum request is chained on that hash. The emitted value is stored as
 * the checksum, and on completion every parameter is appended with a camel-cased key. The finished
 * URL or the error is kept in fields, so a view attached later can read them through clearCache
 * and getError.
 */
package com.raldevio.android.modules.nux;

import android.net.Uri;
import android.text.TextUtils;

import com.raldevio.android.core.activity.presenter.RxCachedPresenter;
import com.raldevio.android.core.napi.model.User;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.Injector;
import unnamed.LocaleMapper;
import unnamed.ReferralApi;

public class ReferralPresenter extends RxCachedPresenter<String, ReferralActivity> {

    /**
     * Injection target for the referral API. It is filled on every resume, before requestChecksum
     * can use it.
     */
    public class ApiHolder {
        public ReferralApi api;
    }

    /**
     * Guards the one-time setup so the requests run only on the first resume. Later resumes only
     * re-inject the API holder.
     */
    private boolean initialized = false;
    private HashMap<String,String> queryParams;
    private Uri.Builder urlBuilder;
    private Pattern underscorePattern = Pattern.compile("_(.)");
    /**
     * Scratch buffer shared by all toCamelCase calls. It is reset at the start of each call, so
     * calls must not overlap.
     */
    private StringBuffer resultBuffer = new StringBuffer();
    private String referralUrl = null;
    private Throwable error = null;

    ApiHolder apiHolder = new ApiHolder();

    @Override
    protected void resume() {
        super.resume();
        Injector.get().inject(apiHolder);
        if (!initialized) {
            urlBuilder = new Uri.Builder(); // https://app.referralsaasquatch.com/a/YOUR_TENANT_ALIAS/widgets/mobilewidget

            urlBuilder.scheme("https").authority("app.referralsaasquatch.com").appendPath("a").appendPath("YOUR_TENANT_ALIAS").appendPath("widgets").appendPath("mobilewidget");

            final User user = getUserManager().getUser();

            queryParams = new HashMap<>();

            // account_id and user_id both carry the numeric user id. getUser must return a user
            // here, because its fields are read directly.
            queryParams.put("account_id", Integer.toString(user.getId()));
            queryParams.put("email", nonNull(user.getEmail()));
            queryParams.put("first_name", nonNull(user.getFirstName()));
            queryParams.put("locale", LocaleMapper.toLocaleCode(user.getLocale()));
            queryParams.put("last_name", nonNull(user.getLastName()));
            // Sent as an empty string. If a value is emitted, onNext rewrites it to the literal
            // NULL.
            queryParams.put("payment_provider_id", "");
            queryParams.put("referral_code", nonNull(getUserManager().getReferralCode()));
            queryParams.put("tenant_alias", "YOUR_TENANT_ALIAS");
            queryParams.put("user_id", Integer.toString(user.getId()));
            // Without a referral code only the hash request runs, and its result reaches onNext,
            // where it is stored under the checksum key.
            if (!TextUtils.isEmpty(getUserManager().getReferralCode())) { // Only get checksum if user has a referral code
                load(getApiService().getUserHash(queryParams).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userHash) {
                        return requestChecksum(user, userHash);
                    }
                }));
            } else {
                load(getApiService().getUserHash(queryParams));
            }

            initialized = true;
        }
    }

    private Observable requestChecksum(final User user, final String userHash) {
        return apiHolder.api.getChecksum(user, userHash, nonNull(getUserManager().getReferralCode()));
    }

    @Override
    protected Subscription subscribe(Observable<String> observable, final int what) {
        return observable.subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Observer<String>() {

                             @Override
                             public void onNext(String checksum) {
                                 // Whatever the chain emits is stored as checksum: the checksum
                                 // response when a code exists, otherwise the user hash.
                                 queryParams.put("checksum", checksum);
                                 queryParams.put("payment_provider_id", "NULL");

                                 // tenant_alias goes out with the hash request but is removed
                                 // before the URL is built. It only appears in the URL if no value
                                 // was emitted.
                                 queryParams.remove("tenant_alias");
                             }

                             @Override
                             public void onCompleted() {
                                 // HashMap iteration order is unspecified, so the query parameters
                                 // come out in no fixed order. Keys are converted, e.g. first_name
                                 // becomes firstName.
                                 for (String key : queryParams.keySet()) {
                                     urlBuilder.appendQueryParameter(toCamelCase(key), queryParams.get(key));
                                 }
                                 // The URL is saved before the view is notified, so a view that is
                                 // detached now can pick it up through clearCache on its next
                                 // resume.
                                 referralUrl = urlBuilder.build().toString();
                                 if (getView() != null) {
                                     getView().loadUrl(urlBuilder.build().toString());
                                 }
                             }

                             @Override
                             public void onError(final Throwable throwable) {
                                 error = throwable;
                                 if (getView() != null) {
                                     getView().showError(throwable);
                                 }
                             }
                         });
    }

    /**
     * Each underscore followed by a character is replaced by that character upper-cased, so
     * account_id gives accountId. A trailing underscore has no following character and is kept.
     */
    private String toCamelCase(final String key) {
        resultBuffer.setLength(0);
        Matcher matcher = underscorePattern.matcher(key);

        while (matcher.find()) {
            // matcher.group(0) is the underscore with the letter.
            matcher.appendReplacement(resultBuffer, matcher.group(1).toUpperCase());
        }

        matcher.appendTail(resultBuffer);
        return resultBuffer.toString();

    }

    private String nonNull(final String nonNullString) {
        return nonNullString == null ? "" : nonNullString;
    }

    /**
     * Returns the built referral URL, or null until the request chain completes. Nothing is
     * cleared.
     */
    public String clearCache() {
        return referralUrl;
    }

    /**
     * The last request failure, or null if none has occurred.
     */
    public Throwable getError() {
        return error;
    }
}
