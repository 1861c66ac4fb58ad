/*
 * Main screen that hosts Search, Help and an optional promotion page in a ViewPager. onCreate
 * builds the fragments array from remote config, wires the pager and tabs, registers a logout
 * receiver, may launch onboarding and then calls handleIntent. handleIntent chooses among link
 * processing, checkout with a cart, or a tab selection, and onNewIntent repeats it for later
 * intents. Ticket refresh and smart lock go through sub-presenters of RaldevioMainPresenter.
 * Activity results from onboarding, login and credential requests are handled by request code.
 */
package com.raldevio.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.airbnb.deeplinkdispatch.DeepLinks;
import com.raldevio.android.core.activity.BBActivity;
import com.raldevio.android.core.napi.model.cart.Cart;
import com.raldevio.android.firely.FirelyConfig;
import com.raldevio.android.misc.activity.SingleFragmentActivity;
import com.raldevio.android.misc.views.SlidingTabLayout;
import com.raldevio.android.modules.checkout.CheckoutActivity;
import com.raldevio.android.modules.mytickets.list.MyTicketsListPresenter;
import com.raldevio.android.modules.nux.NuxActivity;
import com.raldevio.android.modules.onboarding.OnboardingActivity;
import com.raldevio.android.modules.search.SearchFragment;
import com.raldevio.android.modules.search.SearchPresenter;
import com.google.android.gms.auth.api.credentials.Credential;

import java.util.Locale;

import org.json.JSONObject;

import unnamed.AboutFragment;
import unnamed.AlertDialogConfig;
import com.raldevio.android.core.account.google.BBGoogleManager;
import unnamed.DialogHelper;
import unnamed.HelpFragment;
import unnamed.IconPagerAdapter;
import unnamed.IntentTabResolver;
import unnamed.PageSelectionListener;
import unnamed.PresenterBinding;
import unnamed.PromotionFragmentFactory;
import unnamed.PromotionUrlChecker;
import unnamed.RefreshableFragment;
import unnamed.RemoteConfig;
import com.raldevio.android.modules.settings.SettingsFragment;
import unnamed.aot;
import unnamed.elj;
import unnamed.ell;
import unnamed.ex;

/**
 * The DeepLinks patterns cover each route with and without www, over http and https, and with and
 * without a trailing slash. Brace segments such as {lang} are path values that BBDeepLinkActivity
 * copies into extras.
 */
@PresenterBinding(value = RaldevioMainPresenter.class)
@DeepLinks(value = {"https://www.coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}",
        "http://www.coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}",
        "https://coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}",
        "http://coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}",
        "https://www.coachline.example/{lang}/r/{geohash-from}-{geohash-to}",
        "http://www.coachline.example/{lang}/r/{geohash-from}-{geohash-to}",
        "https://coachline.example/{lang}/r/{geohash-from}-{geohash-to}",
        "http://coachline.example/{lang}/r/{geohash-from}-{geohash-to}",
        "https://www.coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}/",
        "http://www.coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}/",
        "https://coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}/",
        "http://coachline.example/{lang}/{seo}/r/{geohash-from}-{geohash-to}/",
        "https://www.coachline.example/{lang}/r/{geohash-from}-{geohash-to}/",
        "http://www.coachline.example/{lang}/r/{geohash-from}-{geohash-to}/",
        "http://www.coachline.example/{lang}/r/{geohash-from}-{geohash-to}/",
        "https://coachline.example/{lang}/r/{geohash-from}-{geohash-to}/",
        "http://coachline.example/{lang}/r/{geohash-from}-{geohash-to}/",
        "https://www.coachline.example/account/tickets",
        "http://www.coachline.example/account/tickets",
        "https://coachline.example/account/tickets",
        "http://coachline.example/account/tickets",
        "https://www.coachline.example/{lang}/account/tickets",
        "http://www.coachline.example/{lang}/account/tickets",
        "https://coachline.example/{lang}/account/tickets",
        "http://coachline.example/{lang}/account/tickets"
})
public class RaldevioMainActivity extends BBActivity implements ActionBar.TabListener {

    // Pages come from the activity's fragments array, so it must be filled before this adapter is
    // set on the pager.
    public class PagerAdapter extends IconPagerAdapter {

        public PagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment c(final int i) {
            // With two fragments, c(2) returns null instead of throwing.
            if ((i < 0) || (i >= a())) {
                return null;
            }
            return fragments[i];
        }

        @Override
        public int a() {
            return fragments.length;
        }

        @Override
        public CharSequence a(final int position) {
            final Locale l = Locale.getDefault();

            switch (position) {
                case 0:
                    return getString(R.string.search).toUpperCase(l);
                case 1:
                    return getString(R.string.help).toUpperCase(l);
                case 2:
                    return getString(R.string.blog).toUpperCase(l);
                default:
                    return null;
            }
        }

        @Override
        public int getPageIcon(final int position) {
            switch (position) {
                case 0:
                    return R.drawable.ic_search_white_tablayout_24dp;
                case 1:
                    return R.drawable.ic_help_white_tablayout_24dp;
                case 2:
                    return R.drawable.ic_blog_white_tablayout_24dp;
                default:
                    return 0;
            }
        }
    }

    private static final String TAG = RaldevioMainActivity.class.getSimpleName();
    PagerAdapter pagerAdapter;
    ViewPager viewPager;
    // Two or three entries, depending on whether a promotion URL is configured. The page listener
    // indexes it by position.
    Fragment[] fragments;

    private aot googleApiClient;
    // Registered in onCreate and unregistered in onDestroy. On the logout event it clears the
    // ticket cache and reconnects smart lock, and does nothing while no presenter is attached.
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPresenter() != null) {
                ((RaldevioMainPresenter) getPresenter()).getPresenter(MyTicketsListPresenter.class).clearCache();
                ((RaldevioMainPresenter) getPresenter()).getPresenter(SearchPresenter.class).connectSmartLock();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getGoogleApiClient exposes this client to RaldevioMainPresenter for the logout flow.
        googleApiClient = BBGoogleManager.buildGoogleApiClient(this, null);
        setContentView(R.layout.activity_raldevio_main);

        setSupportActionBar((Toolbar) findViewById(R.id.raldevio_main_toolbar));
        // Promo is the 3rd element, we might not need it

        final String promotionUrl = (String) RemoteConfig.getEntry(FirelyConfig.PromotionConfig.PROMOTION_URL).getValue();

        /* By default, Search (index 0) and Help (index 1) are always present.
        Promotion is only added if the promotionUrl is not empty. */
        if (TextUtils.isEmpty(promotionUrl)) {
            fragments = new Fragment[]{new SearchFragment(),
                    new HelpFragment()};
        } else {
            // PromotionUrlChecker builds the page when it can handle the URL; otherwise
            // PromotionFragmentFactory does.
            Fragment fragmentOfUrl = PromotionUrlChecker.canHandle(promotionUrl) ?
                    PromotionUrlChecker.newInstance(promotionUrl) :
                    PromotionFragmentFactory.newInstance(promotionUrl);

            fragments = new Fragment[]{new SearchFragment(),
                    new HelpFragment(),
                    fragmentOfUrl};
        }
        pagerAdapter = new PagerAdapter(getFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View view, float position) {
                // Fades by distance from centre, so position 0.25 gets alpha 0.75. Pages more than
                // one page away are fully transparent.
                if (position <= 1 && position >= -1) {
                    view.setAlpha(1 - Math.abs(position));
                } else {
                    view.setAlpha(0);
                }
            }

        });
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.promo_tab_item, R.id.tab_title, R.id.tab_icon);
        mSlidingTabLayout.setViewPager(viewPager);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(final int position) {
                // Every tab gets the same indicator colour.
                return -1;
            }
        });
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.f() {

            public void a(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            // Forwards to onPageSelected only for fragments that implement PageSelectionListener.
            public void a(final int position) {
                if (fragments[position] instanceof PageSelectionListener) {
                    ((PageSelectionListener) fragments[position]).onPageSelected();
                }
            }

            public void b(final int state) {
            }
        });

        // setup log out event
        ex.a(this).a(logoutReceiver, new IntentFilter("com.raldevio.android.core.napi.LOGOUT_EVENT"));
        // Onboarding is skipped when first_time_onboarding is true. With that key unset, a nonzero
        // nux_timestamp counts as done. So a fresh install with neither key starts onboarding.
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Onboarding runs only on a fresh create and only when no deep-link, FORCE_NO_NUX or
        // BRANCH extra is present. Otherwise smart lock is marked pending.
        if (savedInstanceState == null &&
                !sharedPrefs.getBoolean("first_time_onboarding",
                        sharedPrefs.getLong("nux_timestamp", 0L) != 0L)
                && !getIntent().getBooleanExtra("is_deep_link_flag", false)
                && !getIntent().getBooleanExtra("com.raldevio.android.FORCE_NO_NUX", false)
                && !getIntent().getBooleanExtra("com.raldevio.android.BRANCH", false)) {
            final Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
            // Request code 1585 brings the result back to onActivityResult, which finishes the
            // activity unless it is RESULT_OK.
            startActivityForResult(onboardingIntent, 1585);
        } else {
            // gets to the search screen directly without any NUX page
            ((RaldevioMainPresenter) getPresenter()).getPresenter(SearchPresenter.class).setSmartLockPending(true);
        }

        // Runs even while onboarding is starting.
        handleIntent(getIntent());
    }

    // Rebuilds the menu and forces a ticket refresh.
    public void refreshTickets() {
        invalidateOptionsMenu();
        ((RaldevioMainPresenter) getPresenter()).getPresenter(MyTicketsListPresenter.class).refresh(true);
    }

    // Order matters: a BRANCH extra wins over a cart, and both return before the tab choice and
    // ticket refresh.
    private void handleIntent(final Intent intent) {
        if (intent.getBooleanExtra("com.raldevio.android.BRANCH", false)) {
            // We opened the app through a Branch.io URL, process the URL
            processBranchIntent(intent, false);
            return;
        } else if (intent.hasExtra("com.raldevio.android.CART")) {
            // We have started the app using a Cart, open the Checkout Activity
            final Intent checkoutIntent = new Intent(this, CheckoutActivity.class);
            // The cart is passed on to CheckoutActivity under its own key.
            checkoutIntent.putExtra("com.raldevio.android.mobile.checkout.CART", (Cart) intent.getParcelableExtra("com.raldevio.android.CART"));
            startActivity(checkoutIntent);

            return;
        }

        // Resolver result 1 selects page 0. Result 3 selects page 1 and drops the deep-link flag.
        // Anything else uses the TAB_SELECTED extra, defaulting to 0.
        switch (IntentTabResolver.resolveTab(intent)) {
            case 1:
                viewPager.setCurrentItem(0);
                break;
            case 3:
                intent.removeExtra("is_deep_link_flag");
                viewPager.setCurrentItem(1);
                break;
            default:
                if (viewPager != null) {
                    viewPager.setCurrentItem(intent.getIntExtra("com.raldevio.android.TAB_SELECTED", 0));
                }
                break;
        }
        ((RaldevioMainPresenter) getPresenter()).getPresenter(MyTicketsListPresenter.class).refresh(true);
    }

    // Shows a progress dialog under a key that the callback later uses to hide it.
    private void processBranchIntent(final Intent intent, final boolean firstTimeInOnboarding) {
        showProgressDialog(R.string.loading_with_dots, "com.raldevio.android.modules.branch.progress.KEY");

        // Removing the BRANCH extra and storing the intent keeps a later handleIntent from
        // processing the same link again.
        intent.removeExtra("com.raldevio.android.BRANCH");
        setIntent(intent);

        final elj branch = elj.a(getApplicationContext());
        branch.a(new elj.e() {
            @Override
            public void a(final JSONObject referringParams, final ell error) {
                hideProgressDialog("com.raldevio.android.modules.branch.progress.KEY");

                branch.d();
            }
        }, intent.getData(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        ((RaldevioMainPresenter) getPresenter()).getPresenter(SearchPresenter.class).handleIntent(intent);
    }

    // Ignored while the pager is null.
    public void selectTab(final int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu so the login or logout item follows the current session.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate.
        ex.a(this).a(logoutReceiver);

        // Tracker events are flushed only when the activity is really finishing.
        if (isFinishing()) {
            getBBTracker().flush();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Logout is added at order menu.size(), which places it last. Login uses order 0, which
        // places it first.
        getMenuInflater().inflate(R.menu.activity_raldevio_menu, menu);
        if (getBBUserManager().isLoggedIn()) {
            menu.add(0, R.id.menu_logout, menu.size(), R.string.logout);
        } else {
            menu.add(0, R.id.menu_login, 0, R.string.login);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Settings and About build an intent that is started at the end. Login and logout return
        // early, and unhandled items go to the superclass.
        Intent intent = null;
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_settings: {
                final Resources res = getResources();
                intent = SingleFragmentActivity.builder(this).setTitle3(res.getString(R.string.settings)).setFragmentClass(SettingsFragment.class).build();
                break;
            }
            case R.id.menu_about: {
                final Resources res = getResources();
                intent = SingleFragmentActivity.builder(this).setTitle3(res.getString(R.string.about)).setFragmentClass(AboutFragment.class).build();
                break;
            }
            case R.id.menu_login: {
                // Request code 47806 makes onActivityResult rebuild the menu once login closes.
                startActivityForResult(new Intent(this, NuxActivity.class).putExtra("com.raldevio.android.MODAL", true), 47806);
                return true;
            }
            case R.id.menu_logout: {
                final AlertDialogConfig alert = new AlertDialogConfig.Builder()
                        .setTitle(getString(R.string.logout_question))
                        .setMessage(getString(R.string.logout_warning))
                        .setPositiveButton(getString(2131296359))
                        .setTag("com.raldevio.android.LOGOUT_POPUP")
                        .setCancelable(true)
                        .build();

                // Logout only shows a dialog; it takes effect in RaldevioMainPresenter.onAlertAction
                // when the tag matches.
                DialogHelper.show(getFragmentManager(), alert, "com.raldevio.android.core.fragment.alerttext.KEY");
                return true;
            }
            default: {
                break;
            }
        }
        if (intent != null) {
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 47806:
                invalidateOptionsMenu();
                break;
            case 48:
                if (resultCode == Activity.RESULT_OK) {
                    final Credential cred = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    ((RaldevioMainPresenter) getPresenter()).getPresenter(SearchPresenter.class).loginWithCredential(cred);
                } else {
                    getBBUserManager().setSmartLockDisabled(true);
                }
                break;
            case 1585:
                // Leaving onboarding without RESULT_OK closes the main screen.
                if (resultCode != Activity.RESULT_OK) {
                    finish();
                } else {
                    ((RaldevioMainPresenter) getPresenter()).getPresenter(SearchPresenter.class).requestSmartLock();

                    // Drops nux_timestamp and sets first_time_onboarding, so the check in onCreate
                    // skips onboarding on later launches.
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit().remove("nux_timestamp").putBoolean("first_time_onboarding", true).apply();

                    final Intent intent = getIntent();
                    // Runs link processing with the current intent once onboarding has completed.
                    processBranchIntent(intent, true);
                }
                break;
            default:
                break;
        }
    }

    public void onTabReselected(final android.app.ActionBar.Tab arg0, final android.app.FragmentTransaction arg1) {
    }

    public void onTabSelected(final android.app.ActionBar.Tab tab, final FragmentTransaction ft) {
        // Only selection moves the pager; reselect and unselect do nothing.
        viewPager.setCurrentItem(tab.getPosition());
    }

    public void onTabUnselected(final android.app.ActionBar.Tab arg0, final android.app.FragmentTransaction arg1) {
    }

    public void refreshPage(int page) {
        // The object that pagerAdapter.b returns for the page is refreshed only when it is
        // non-null.
        RefreshableFragment toRefresh = (RefreshableFragment) pagerAdapter.b(viewPager, page);
        if (toRefresh != null) {
            toRefresh.refresh();
        }
    }

    // Can be null only if BBGoogleManager returned null.
    public aot getGoogleApiClient() {
        return googleApiClient;
    }
}
