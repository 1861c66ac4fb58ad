/*
 * Wraps an Android View that is bound to a ViewModelHost, a coroutine scope and a Context, and is
 * disposed afterwards.
 */
package app.payment5;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.view.View;

import app.viewmodel2.ViewModelHost;

public interface PaymentView {
    View getView();
    void bind(ViewModelHost viewModelHost, CoroutineScope scope, Context context);
    void dispose();
}
