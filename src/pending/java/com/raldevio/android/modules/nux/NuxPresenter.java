/*
 * Runs the onboarding and sign-in flow for NuxActivity: it picks the first screen, starts sign-up
 * or sign-in requests (email, Facebook, Google, stored credentials, emailed token, entered code)
 * and routes each outcome to messages, analytics, screen changes or finishing the activity. Each
 * request is handed to loadAndCache with a numeric tag, and subscribe2 reads that tag back to
 * decide what completion or an error means. The request methods store email, password, credential
 * and profile names in fields that the callbacks later read. The smartLockInProgress flag keeps
 * handleIntent from finishing sign-in while a credential login or save is running. The credential
 * helper is created in resume, so resume must run before anything that uses it.
 */
package com.raldevio.android.modules.nux;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.raldevio.android.R;
import com.raldevio.android.core.account.facebook.model.FacebookMeResponse;
import com.raldevio.android.core.activity.presenter.RxCachedPresenter;
import com.raldevio.android.core.model.UnclaimedAccount;
import com.raldevio.android.core.napi.model.RaldevioError;
import com.raldevio.android.core.napi.model.ComposedResponse;
import com.raldevio.android.core.napi.model.User;
import com.raldevio.android.core.napi.model.cart.CartPassenger;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.AccountConflictException;
import unnamed.ApiException;
import unnamed.AppInitializer;
import unnamed.EditTextDialogHandler;
import unnamed.IntroFragment;
import unnamed.LoginCompletedEvent;
import unnamed.SaveCredentialEvent;
import unnamed.SignInFragment;
import unnamed.SignInMethodEvent;
import unnamed.SignUpFragment;
import com.raldevio.android.misc.utils.SmartLockHelper;
import unnamed.Toasts;
import unnamed.TokenSignInEvent;
import unnamed.VerificationFragment;
import unnamed.WelcomeFragment;

/**
 * Presenter whose cached results are User streams shown in NuxActivity; it also receives
 * credential-helper callbacks and codes typed into the edit-text dialog.
 */
public class NuxPresenter extends RxCachedPresenter<User, NuxActivity> implements SmartLockHelper.Callback, EditTextDialogHandler.Listener {


    /**
     * Passed to saveCredential and matched in onActivityResult, which finishes the activity once
     * the save dialog returns.
     */
    static final int REQUEST_CODE_SMARTLOCK_SAVE = 123;
    /**
     * Matched only in onActivityResult, where an OK result carries the chosen Credential.
     */
    static final int REQUEST_CODE_SMARTLOCK_RETRIEVE = 1234;

    /**
     * Source labels for SignInMethodEvent, LoginCompletedEvent and SaveCredentialEvent.
     */
    private static final String FB_SOURCE = "fb";
    private static final String CLASSIC_SOURCE = "classic";
    private static final String SMARTLOCK_SOURCE = "smartlock";
    private static final String GOOGLE_SOURCE = "google";

    private static final String TAG = NuxPresenter.class.getSimpleName();

    /**
     * -1 means no entry screen has been chosen yet; resume chooses one only while it is -1, and
     * the conflict checks treat 1 as "unclaimed account present".
     */
    private int type = -1;
    /**
     * When non-null, getEmail, the name getters, isVerified and getPassengers read from it; it is
     * cleared on deep links, resetNux and handleAuthSuccess.
     */
    private UnclaimedAccount unclaimedAccount = null;

    /**
     * True from a credential retrieval or save until onSmartLockDone; while set, handleIntent does
     * not auto-complete sign-in for a logged-in user.
     */
    private boolean smartLockInProgress;
    /**
     * Set when a stored credential is used; in onError its presence selects the credential branch,
     * and in completion type 6 it selects the analytics source.
     */
    private Credential credential;
    /**
     * Last email used by a request; shown in the pending-verification message, used to resend
     * verification and saved with the password.
     */
    private String email;
    /**
     * Null for token sign-in, and completeSignIn saves a credential only when this is non-null.
     */
    private String password;
    /**
     * Filled by registerFacebookUser and registerGoogleUser so a NoUser error can prefill
     * SignUpFragment.
     */
    private String firstName;
    private String lastName;
    private String avatarUrl;

    /**
     * Rebuilt on each resume, so retrieveCredentials, completeSignIn and onActivityResult rely on
     * resume having run first.
     */
    private SmartLockHelper smartLockHelper;

    /**
     * On every resume the current intent is handled first, then the first screen is picked once,
     * and the credential helper is recreated.
     */
    @Override
    protected void resume() {
        super.resume();

        // Handling the intent first lets a deep link set type to 0 and show verification, so the
        // screen switch below is skipped.
        handleIntent(getView().getIntent());

        // Example: with no TYPE extra and a stored unclaimed account, type defaults to 1; without
        // an unclaimed account it defaults to 0, and an explicit extra overrides both.
        if (type == -1) {
            unclaimedAccount = getUserAccountManager().getUnclaimedAccount();
            // 0: intro, 1: unclaimed account present, 2: sign in
            type = getView().getIntent().getIntExtra("com.raldevio.android.modules.nux.TYPE", unclaimedAccount != null ? 1 : 0);

            switch (type) {
                case 0:
                    getView().showFragmentWithAnimations(IntroFragment.newInstance(), null, null, 0, 0);
                    break;

                case 1:
                    // A referrer code takes precedence over the unclaimed account, so the intro is
                    // shown instead of the welcome screen.
                    if (hasReferrer()) {
                        getView().showFragmentWithAnimations(IntroFragment.newInstance(), null, null, 0, 0);
                    } else {
                        getView().showFragmentWithAnimations(new WelcomeFragment(), null, null, 0, 0);
                    }
                    break;

                case 2:
                    getView().showFragmentWithAnimations(new SignInFragment(), null, null, 0, 0);
                    break;
            }
        }

        // Built with the activity's current Google API client, which may be null; code that
        // depends on that client checks it before use.
        smartLockHelper = new SmartLockHelper(getView().getGoogleApiClient(), getUserAccountManager(), getAnalytics(), this);
    }

    /**
     * Does nothing without an attached view. Outside deep links it finishes when onboarding is
     * complete, or completes sign-in for an already logged-in user. A deep link starts email
     * verification with the intent's token and email.
     */
    public void handleIntent(Intent intent) {
        final NuxActivity activity = getView();
        if (activity != null) {
            if (!intent.getBooleanExtra("is_deep_link_flag", false)) {
                if (getUserAccountManager().isNuxCompleted()) {
                    finishWithResult(activity, intent);
                } else if (getUserAccountManager().isLoggedIn() && !smartLockInProgress) {
                    getView().showMessageResId(R.string.welcome_back);
                    completeSignIn(activity, intent);
                }
            } else {
                // The flag is removed so the next resume, which handles the same intent, does not
                // verify the token a second time.
                intent.removeExtra("is_deep_link_flag");
                // A non -1 type keeps resume from replacing the verification screen with an entry
                // screen.
                if (type == -1) {
                    this.type = 0;
                }
                unclaimedAccount = null;
                final String token = intent.getStringExtra("token");
                final String email = intent.getStringExtra("email");
                getView().clearFragment();
                getView().showFragment(VerificationFragment.newInstance(0), null, null);
                signInWithToken(token, email);
            }
        }
    }

    // signInType: 1 code entered in dialog, 2 Facebook sign-up, 3 email sign-up, 4 email token,
    // 5 Facebook login, 6 credentials login, 7 resend email, 8 Google login, 9 Google sign-up
    @Override
    protected Subscription subscribe2(Observable<User> observable, int signInType) {
        // Runs the request on the io scheduler and delivers callbacks on the main thread. onNext
        // ignores the User, so all handling happens in onCompleted or onError, keyed by
        // signInType.
        return observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<User>() {

                    @Override
                    public void onCompleted() {
                        // The callback may arrive after the view detached; then nothing runs, not
                        // even hiding the dialog.
                        NuxActivity activity = getView();
                        if (activity != null) {

                            // Every request method shows its progress dialog under this same key,
                            // so both callbacks close it first.
                            activity.hideProgressDialog("com.raldevio.android.modules.nux.dialog.KEY");

                            // Types 1 and 7 only show a message and leave the current screen in
                            // place.
                            switch (signInType) {
                                case 1:
                                    activity.showMessageResId(R.string.email_failure_confirmation);
                                    break;

                                case 2:
                                case 3:
                                case 9:

                                    switch (signInType) {
                                        case 2:
                                            getAnalytics().trackEvent(new SignInMethodEvent(FB_SOURCE));
                                            break;
                                        case 3:
                                            getAnalytics().trackEvent(new SignInMethodEvent(CLASSIC_SOURCE));
                                            break;
                                        case 9:
                                            getAnalytics().trackEvent(new SignInMethodEvent(GOOGLE_SOURCE));
                                            break;
                                    }
                                    // A sign-up that leaves no logged-in user goes to pending
                                    // verification. Example: email sign-up (3) not logged in leads
                                    // to handleAuthSuccess(3), which shows
                                    // VerificationFragment.newInstance(1).
                                    if (!getUserAccountManager().isLoggedIn()) {
                                        handleAuthSuccess(signInType);
                                    } else {
                                        completeSignIn(activity, activity.getIntent());
                                    }
                                    break;
                                case 4:
                                    getAnalytics().trackEvent(new TokenSignInEvent());
                                    activity.showMessageResId(R.string.verification_completed);
                                    completeSignIn(activity, activity.getIntent());
                                    break;

                                case 5:
                                    getAnalytics().trackEvent(new LoginCompletedEvent(getUserAccountManager().getUser().getId(), FB_SOURCE, false));
                                    completeSignIn(activity, activity.getIntent());
                                    break;

                                case 6:
                                    // A non-null credential means the email and password came from
                                    // a stored credential, so the login is counted under the
                                    // smartlock source.
                                    if (credential != null) {
                                        getAnalytics().trackEvent(new LoginCompletedEvent(getUserAccountManager().getUser().getId(), SMARTLOCK_SOURCE, false));
                                    } else {
                                        getAnalytics().trackEvent(new LoginCompletedEvent(getUserAccountManager().getUser().getId(), CLASSIC_SOURCE, false));
                                    }
                                    completeSignIn(activity, activity.getIntent());
                                    break;

                                case 7:
                                    activity.showMessageResId(R.string.email_failure_confirmation);
                                    break;

                                case 8:
                                    getAnalytics().trackEvent(new LoginCompletedEvent(getUserAccountManager().getUser().getId(), GOOGLE_SOURCE, false));
                                    completeSignIn(activity, activity.getIntent());
                                    break;

                                default:
                                    completeSignIn(activity, activity.getIntent());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NuxActivity activity = getView();
                        if (activity != null) {
                            activity.hideProgressDialog("com.raldevio.android.modules.nux.dialog.KEY");

                            // Parse response body into application Error.
                            if (e != null && e instanceof ApiException) {
                                RaldevioError error = null;
                                final ApiException apiException = (ApiException) e;
                                // If the error body cannot be read or parsed, the failure is
                                // logged and reported, error stays null, and the generic
                                // showError(e) path below runs.
                                try {
                                    String json = apiException.response().errorBody().string();
                                    error = getJsonParser().fromJson(json, ComposedResponse.class).getError();
                                } catch (Exception exception) {
                                    AppInitializer.logException(exception);
                                    FirebaseCrash.log("Error getting error body");
                                    FirebaseCrash.report(e);
                                    getAnalytics().logError("nux", "Error getting error body" + exception.getClass().getSimpleName());
                                }

                                // Whenever a stored credential is in use, the sign-in screen is
                                // shown, whatever the error code.
                                if (credential != null) {
                                    showSignUp();
                                }
                                if (error != null) {
                                    if (credential != null) {
                                        Toasts.show(getView(), getView().getString(R.string.account_created));
                                        // On PasswordInvalid the stored credential is deleted and
                                        // cleared, so later attempts take the non-credential
                                        // branch and count as classic logins.
                                        if ("PasswordInvalid".equals(error.getCode()) && credential != null) {
                                            smartLockHelper.deleteCredential(credential);
                                            credential = null;
                                        }
                                    } else {
                                        if ("UserAlreadyVerified".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.email_verification_already_validated);
                                            // Account state 0 is set before returning to the
                                            // sign-in screen, since the address is already
                                            // verified.
                                            getUserAccountManager().setUserAccountState(0);
                                            activity.clearFragment();
                                            activity.showFragmentWithAnimations(new SignInFragment(), null, null, 0, 0);
                                        } else if ("UserNotVerified".equals(error.getCode())) {
                                            // The server's email from the error details replaces
                                            // the local one when present, so the
                                            // pending-verification message names that address; the
                                            // flow then continues as a pending sign-up.
                                            email = (error.getDetails() != null ? (String) error.getDetails().get("email") : email);
                                            handleAuthSuccess(signInType);
                                        } else if (signInType == 5 && "NoUser".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.need_account_facebook);
                                            activity.showFragment(SignUpFragment.newInstance(firstName, lastName, avatarUrl, 0), "com.raldevio.android.modules.nux.ENTRY", null);
                                        } else if (signInType == 8 && "NoUser".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.need_account_facebook);
                                            activity.showFragment(SignUpFragment.newInstance(firstName, lastName, avatarUrl, 1), "com.raldevio.android.modules.nux.ENTRY", null);
                                        } else if (signInType == 6 && "NoUser".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.need_account_smartlock);
                                            startEmailRecovery();
                                        } else if ("SignInWithEmail".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.email_sign_in);
                                            activity.showFragment(SignInFragment.newInstance(1), "com.raldevio.android.modules.nux.ENTRY", null);
                                        } else if ("EmailUserExists".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.email_user_exists);
                                            activity.showFragment(SignInFragment.newInstance(1), "com.raldevio.android.modules.nux.ENTRY", null);
                                        } else if ("FBUserExists".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.facebook_user_exists);
                                            activity.showFragment(SignInFragment.newInstance(2), "com.raldevio.android.modules.nux.ENTRY", null);
                                        } else if ("GoogleUserExists".equals(error.getCode())) {
                                            activity.showMessageResId(R.string.google_user_exists);
                                            activity.showFragment(SignInFragment.newInstance(4), "com.raldevio.android.modules.nux.ENTRY", null);
                                        } else {
                                            activity.showErrorResponse(error);
                                        }
                                    }
                                } else {
                                    activity.showError(e);
                                }
                            } else if (e != null && e instanceof AccountConflictException) {
                                activity.showMessageResId(R.string.cannot_merge_data);
                                getAccountService().logOut(getView());
                                activity.showFragment(WelcomeFragment.newInstance(), "com.raldevio.android.modules.nux.ENTRY", null);
                            } else if (e != null && e instanceof CancellationException) {
                                // user cancelled action, so do nothing
                            } else {
                                activity.showError(e);
                            }
                        }
                    }

                    // The emitted User is not used; completion logic reads the user from the
                    // account manager instead.
                    @Override
                    public void onNext(User result) {
                    }
                });
    }


    /**
     * Marks the account as pending verification both in the account manager and in default shared
     * preferences, and drops the unclaimed account. The screen is replaced only when a fragment is
     * shown and it is not already a VerificationFragment, so repeated calls do not stack screens.
     */
    public void handleAuthSuccess(int type) {
        // 1911: account waiting for email verification
        getUserAccountManager().setUserAccountState(1911);
        PreferenceManager.getDefaultSharedPreferences(getView()).edit().putInt("useraccount_state", 1911).apply();
        unclaimedAccount = null;

        getView().showMessage(getView().getString(R.string.pending_verification, email));

        Fragment fragment = getView().getFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment != null && !(fragment instanceof VerificationFragment)) {
            getView().clearFragment();
            // Types map to verification modes: Facebook (2, 5) to 2, email or credentials (3, 6)
            // to 1, Google (8, 9) to 4.
            switch (type) {
                case 2:
                case 5:
                    getView().showFragment(VerificationFragment.newInstance(2), null, null);
                    break;
                case 3:
                case 6:
                    getView().showFragment(VerificationFragment.newInstance(1), null, null);
                    break;
                case 8:
                case 9:
                    getView().showFragment(VerificationFragment.newInstance(4), null, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reached after a credential login returns NoUser; pushes the welcome screen under the entry
     * tag.
     */
    public void startEmailRecovery() {
        getView().showFragment(new WelcomeFragment(), "com.raldevio.android.modules.nux.ENTRY", null);
    }

    /**
     * Pushes the sign-in screen; used when a credential flow ends or cannot start.
     */
    public void showSignUp() {
        getView().showFragment(new SignInFragment(), "com.raldevio.android.modules.nux.ENTRY", null);
    }

    /**
     * Forgets the unclaimed account here and in the account manager, then restarts at the intro
     * with type 0.
     */
    public void resetNux() {
        this.unclaimedAccount = null;
        this.type = 0;
        getUserAccountManager().setUnclaimedAccount((UnclaimedAccount) null);

        getView().clearFragment();
        getView().showFragment(new IntroFragment(), null, null);
    }

    /**
     * Email and password are kept for the verification message and the later credential save;
     * sign-up then completeLogin run in sequence under tag 3.
     */
    public void signUpWithEmail(String firstName, String lastName, String email, String password, boolean optInEmail) {
        this.email = email;
        this.password = password;
        getView().showProgressDialog(R.string.signup_title, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getAccountService().signUp(firstName, lastName, email, password, optInEmail).flatMap(
                (Func1<User, Observable<User>>) this::createAccountFromUser), 3);
    }

    /**
     * Completes login carrying the unclaimed account's passengers, or null when there is no
     * unclaimed account.
     */
    final Observable createAccountFromUser(User user) {
        return getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Fetches the Facebook profile, signs up with the form's names and email plus the profile id
     * and token, then completes login under tag 2.
     */
    public void signInWithFacebook(String firstName, String lastName, String email, boolean optInEmail) {
        this.email = email;
        getView().showProgressDialog(R.string.signup_title, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getFacebookManager().fetchProfile(getView())
                .flatMap(fbMe -> requestFacebookSignUp(firstName, lastName, email, optInEmail, fbMe))
                .flatMap((Func1<User, Observable<User>>) this::loginAfterFacebook), 2);
    }

    private Observable requestFacebookSignUp(String firstName, String lastName, String email, boolean optInEmail, FacebookMeResponse fbMe) {
        return getAccountService().signUpWithFacebook(
                firstName, lastName, email, fbMe.getId(), fbMe.getToken(), optInEmail);
    }

    final Observable loginAfterFacebook(final User user) {
        return getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Fetches the Facebook profile, logs in with it, checks for an account conflict, then
     * completes login under tag 5.
     */
    public void startFacebookFlow() {
        getView().showProgressDialog(R.string.connecting, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getFacebookManager().fetchProfile(getView())
                .flatMap((Func1<FacebookMeResponse, Observable<User>>) this::registerFacebookUser)
                .flatMap((Func1<User, Observable<User>>) this::checkFacebookConflict), 5);
    }

    /**
     * Profile names and picture are kept so a NoUser error can prefill the sign-up form.
     */
    private Observable registerFacebookUser(FacebookMeResponse fbMe) {
        firstName = fbMe.getFirstName();
        lastName = fbMe.getLastName();
        avatarUrl = fbMe.getPictureUrl();
        return getAccountService().logInWithFacebook(fbMe.getId(), fbMe.getToken());
    }

    /**
     * Example: with type 1, an unclaimed email A and a logged-in user whose email is B, the stream
     * fails with AccountConflictException; if the emails match, type is not 1, or the email is
     * empty, login completes.
     */
    final Observable checkFacebookConflict(final User user) {
        return type == 1 && !TextUtils.isEmpty(getEmail())
                && !getEmail().equals(getUserAccountManager().getUser().getEmail()) ?
                Observable.error(new AccountConflictException("Facebook conflict")) : getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Google sign-in, then sign-up with the form values, then completeLogin, all under tag 9.
     */
    public void signInWithGoogle(String firstName, String lastName, String email, boolean optInEmail) {
        this.email = email;
        getView().showProgressDialog(R.string.signup_title, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getGoogleManager().signIn(getView(), getView().getGoogleApiClient())
                .flatMap(googleAccount -> requestGoogleSignUp(firstName, lastName, email, optInEmail, googleAccount))
                .flatMap((Func1<User, Observable<User>>) this::loginAfterGoogle), 9);
    }

    private Observable requestGoogleSignUp(String firstName, String lastName, String email, boolean optInEmail, GoogleSignInAccount googleAccount) {
        return getAccountService().signUpWithGoogle(firstName, lastName, email, googleAccount.b(), optInEmail);
    }

    final Observable loginAfterGoogle(final User user) {
        return getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Re-enables credential retrieval and asks the helper for stored credentials; without a Google
     * API client it goes straight to the sign-in screen.
     */
    public void retrieveCredentials(int type) {
        if (getView().getGoogleApiClient() != null) {
            getUserAccountManager().setSmartLockDisabled(false);
            smartLockHelper.requestCredentials(getView(), type);
        } else {
            showSignUp();
        }
    }

    /**
     * Google sign-in, login, conflict check, then completeLogin under tag 8.
     */
    public void startGoogleFlow() {
        getView().showProgressDialog(R.string.connecting, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getGoogleManager().signIn(getView(), getView().getGoogleApiClient())
                .flatMap((Func1<GoogleSignInAccount, Observable<User>>) this::registerGoogleUser)
                .flatMap((Func1<User, Observable<User>>) this::checkGoogleConflict), 8);
    }

    /**
     * Account names and picture are kept so a NoUser error can prefill the sign-up form.
     */
    private Observable registerGoogleUser(GoogleSignInAccount account) {
        firstName = account.f();
        lastName = account.g();
        avatarUrl = account.c();
        return getAccountService().logInWithGoogle(account.b());
    }

    /**
     * Same conflict rule as checkFacebookConflict, differing only in the exception message.
     */
    private Observable checkGoogleConflict(final User user) {
        return type == 1 && !TextUtils.isEmpty(getEmail())
                && !getEmail().equals(getUserAccountManager().getUser().getEmail()) ?
                Observable.error(new AccountConflictException("Google conflict")) : getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Used both for typed credentials and for stored ones; the email and password are kept so
     * completeSignIn can offer to save them. Tagged 6.
     */
    public void signInWithCredentials(String email, String password) {
        this.email = email;
        this.password = password;
        getView().showProgressDialog(R.string.verification_signing_in, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getAccountService().logIn(email, password).flatMap(
                (Func1<User, Observable<User>>) this::loginAfterSignUp), 6);
    }

    private Observable loginAfterSignUp(final User user) {
        return getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Logs out any current session before verifying the token; password is nulled so
     * completeSignIn finishes without saving a credential. Tagged 4.
     */
    public void signInWithToken(String token, String email) {
        this.email = email;
        this.password = null;
        getAccountService().logOut(getView());
        getView().showProgressDialog(R.string.verification_verifying_email, "com.raldevio.android.modules.nux.dialog.KEY");

        loadAndCache(getAccountService().verifyEmail(token).flatMap(
                (Func1<User, Observable<User>>) this::loginUser), 4);
    }

    private Observable loginUser(final User user) {
        return getAccountService().completeLogin(user, getPassengers());
    }

    /**
     * Resends the verification mail to the remembered email; on success type 7 only shows a
     * message.
     */
    public void startEmailRecovery2() {
        getView().showProgressDialog(R.string.verification_resending_children, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getAccountService().resendVerificationEmail(email), 7);
    }

    /**
     * Logs out, opens the main screen and returns RESULT_CANCELED to the caller.
     */
    public void finishActivity() {
        getAccountService().logOut(getView());
        getView().openMainActivity();
        getView().setResult(Activity.RESULT_CANCELED);
        getView().finish();
    }

    /**
     * Storing the credential routes errors to the credential branch, and the flag stops
     * handleIntent from finishing sign-in during this login.
     */
    @Override
    public void onCredentialRetrieved(Credential credential) {
        this.credential = credential;
        this.smartLockInProgress = true;
        signInWithCredentials(credential.b(), credential.e());
    }

    /**
     * Clears the flag and shows the sign-in screen whether or not the helper succeeded; only
     * success is tracked and toasted.
     */
    @Override
    public void onSmartLockDone(boolean success) {
        if (success) {
            getAnalytics().trackEvent(new SaveCredentialEvent(SMARTLOCK_SOURCE, true));
            Toasts.show(getView(), getView().getString(R.string.account_created));
        }
        smartLockInProgress = false;
        showSignUp();
    }

    /**
     * Closes the saving dialog and finishes with the intent the helper passes back.
     */
    @Override
    public void onSmartLockSaved(NuxActivity activity, Intent intent, boolean resolution) {
        getView().hideProgressDialog("com.raldevio.android.modules.nux.dialog.KEY");
        finishWithResult(activity, intent);
    }

    /**
     * With a Google API client and a known password, the credential is saved, and finishing waits
     * for onSmartLockSaved or the save request's activity result. Without a password or client, it
     * finishes at once.
     */
    private void completeSignIn(NuxActivity activity, Intent intent) {
        if (activity.getGoogleApiClient() != null) {
            getView().showProgressDialog(R.string.login_saving_password, "com.raldevio.android.modules.nux.dialog.KEY");
            if (password != null) {
                smartLockInProgress = true;
                smartLockHelper.saveCredential(activity, intent, email, password, REQUEST_CODE_SMARTLOCK_SAVE);
            } else {
                finishWithResult(activity, intent);
            }
        } else {
            finishWithResult(activity, intent);
        }
    }

    /**
     * Opens the main screen, returns RESULT_OK with the intent and finishes; when a referrer code
     * exists, the referral screen is also opened as a modal.
     */
    private void finishWithResult(NuxActivity activity, Intent intent) {
        activity.openMainActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

        if (hasReferrer()) {
            activity.startActivity(new Intent(activity, ReferralActivity.class).putExtra("com.raldevio.android.MODAL", true));
        }
    }

    /**
     * Submits the code typed into the dialog under tag 1, whose success only shows a message.
     */
    @Override
    public void signInWithTokenType(int type, String code) {
        getView().showProgressDialog(R.string.logging_in, "com.raldevio.android.modules.nux.dialog.KEY");
        loadAndCache(getAccountService().submitCode(code), 1);
    }

    @Override
    public void onRequestHandled(int requestCode) {
    }

    public int getType() {
        return type;
    }

    /**
     * The unclaimed account's email takes precedence over the email entered in this flow.
     */
    public String getEmail() {
        return unclaimedAccount != null ? unclaimedAccount.getEmail() : email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Null when there is no unclaimed account; the same holds for the last name.
     */
    public String getAccountFirstName() {
        return unclaimedAccount != null ? unclaimedAccount.getFirstName() : null;
    }

    public String getAccountLastName() {
        return unclaimedAccount != null ? unclaimedAccount.getLastName() : null;
    }

    /**
     * False when there is no unclaimed account.
     */
    public boolean isVerified() {
        return unclaimedAccount != null && unclaimedAccount.isVerified();
    }

    /**
     * Null when there is no unclaimed account; the result is passed to every completeLogin call.
     */
    public ArrayList<CartPassenger> getPassengers() {
        return unclaimedAccount != null ? unclaimedAccount.getPassengers() : null;
    }

    /**
     * True only for a non-empty referrer code; it selects the intro screen in resume and opens the
     * referral screen after finishing.
     */
    public boolean hasReferrer() {
        return !TextUtils.isEmpty(getUserAccountManager().getReferrerCode());
    }

    /**
     * The save request finishes regardless of its result code. For retrieval, the helper's
     * resolving state is cleared; an OK result signs in with the chosen credential under tag 6,
     * while any other result disables retrieval and shows the sign-in screen.
     */
    public void onActivityResult(NuxActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SMARTLOCK_SAVE) {
            finishWithResult(activity, activity.getIntent());
        } else if (requestCode == REQUEST_CODE_SMARTLOCK_RETRIEVE) {
            smartLockHelper.setResolving(false);
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                this.credential = credential;
                signInWithCredentials(credential.b(), credential.e());
            } else {
                getUserAccountManager().setSmartLockDisabled(true);
                showSignUp();
            }
        }
    }
}
