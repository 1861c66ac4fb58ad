/*
 * Shows the PayPal checkout page for one cart in a web view and reports the outcome to the caller.
 * createIntent builds a browser intent that carries the cart id and a tracking section. onCreate
 * then either reloads the URL saved across recreation or fetches the cart's checkout URL on an IO
 * thread and loads it on the main thread. shouldOpenUrl watches navigation: the success prefix
 * hides the page and fetches the customer, who is returned with RESULT_OK, and the cancel prefix
 * ends with RESULT_CANCELED. paymentSubscription holds whichever request started last and is
 * unsubscribed on destroy.
 */
package com.raldevio.android.modules.checkout.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;

import com.raldevio.android.R;
import com.raldevio.android.core.model.PaypalCustomer;
import com.raldevio.android.core.tracking.model.section.CheckoutSection;
import com.raldevio.android.misc.activity.BBWebBrowserActivity;
import com.raldevio.android.misc.views.StatefulView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.PaypalScreenView;

public class PaypalWebViewActivity extends BBWebBrowserActivity {
    private static final String logTag = PaypalWebViewActivity.class.getSimpleName();


    private static final String INTENT_CART_ID = "com.raldevio.android.modules.checkout.payment.CART_ID";
    private static final String SAVE_URL = "URL";
    public static final String RESULT_CUSTOMER_ID = "com.raldevio.android.modules.checkout.payment.CUSTOMER";
    /**
     * The last URL loaded; it is saved in onSaveInstanceState so that a recreated activity can
     * skip the network fetch.
     */
    private String url;
    private StatefulView stateView;
    /**
     * Holds the checkout-URL request at first and the customer request once the success prefix is
     * seen; onDestroy unsubscribes only the one held at that moment.
     */
    private Subscription paymentSubscription;

    public static Intent createIntent(final Context context, final String cartId, final CheckoutSection section) {
        final Intent intent = builder(context)
                .setMenuEnabled(false)
                .setTitle(context.getString(R.string.paypal_browser))
                .setJavaScriptEnabled(true)
                .build();
        // Points the intent built with the browser settings at this subclass.
        intent.setClass(context, PaypalWebViewActivity.class);

        intent.putExtra(INTENT_CART_ID, cartId);
        // The same key is read back in onResume to build the screen-view tracking event.
        intent.putExtra("com.raldevio.android.TRACKING_SECTION", section);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stateView = (StatefulView) findViewById(R.id.stateView);
        // Afterwards only onPaymentError changes the view, to state 2; loading the page does not
        // reset it.
        stateView.setState(1);

        webView.setWebChromeClient(new WebChromeClient());


        // No saved state, or a saved null or empty URL, leads to a fresh fetch; for example, a
        // rotation after the page loaded restores the URL and loads it directly.
        final String url = savedInstanceState == null ? null : savedInstanceState.getString(SAVE_URL);
        if (TextUtils.isEmpty(url)) {
            // The fetch runs on the IO scheduler while both callbacks run on the main thread,
            // because they touch views.
            paymentSubscription = mBBClient.getPaypalCheckoutUrl(getIntent().getStringExtra(INTENT_CART_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showUrl, this::onPaymentError);
        }
        else {
           showUrl(url);
        }
    }

    final void onPaymentError(Throwable ex) {
        // The throwable itself is ignored; only the view state changes, and the web view is left
        // as it is.
        stateView.setState(2);
    }

    private void showUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(paymentSubscription != null && !paymentSubscription.isUnsubscribed()) {
            paymentSubscription.unsubscribe();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null if the fetch had not finished; onCreate treats that the same as having no
        // saved URL.
        outState.putString(SAVE_URL, url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }

    @Override
    public boolean shouldOpenUrl(String openUrl) {
        boolean returnValue = true;

        // returnValue stays true in both the success and cancel branches; only other URLs take the
        // base class's answer.
        if (openUrl.startsWith("http://ok")) {
            stateView.setState(1);
            webView.setVisibility(View.GONE);
            // onErrorReturn turns any failure into a null customer, so the screen still finishes
            // with RESULT_OK, but with a null extra.
            paymentSubscription = mBBClient.getPaypalCustomer(getIntent().getStringExtra(INTENT_CART_ID)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(PaypalWebViewActivity::extractCustomer).subscribe(this::finishWithCustomer);

        } else if (openUrl.startsWith("http://cancel")) {
            // The cancel prefix ends the screen immediately, with no result data.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            returnValue = super.shouldOpenUrl(openUrl);
        }

        return returnValue;
    }

    // Any error yields no customer
    private static PaypalCustomer extractCustomer(Throwable ex) {
       return null;
    }

    /**
     * The customer, possibly null after extractCustomer, is stored under RESULT_CUSTOMER_ID before
     * finishing.
     */
    private void finishWithCustomer(PaypalCustomer customer) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_CUSTOMER_ID, customer));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking runs on every resume, not only on first display, using the section stored by
        // createIntent.
        getBBTracker().track(new PaypalScreenView((CheckoutSection) getIntent().getParcelableExtra("com.raldevio.android.TRACKING_SECTION")));
    }
}
