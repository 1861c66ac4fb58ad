/*
 * Contract a search screen implements on top of four shared interfaces: it exposes its
 * SearchComponent and item list, and accepts results as a raw Function1 plus an Android Context.
 */
package app.ui.search;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import app.searchscreen.SearchComponent;

import java.util.List;

import app.viewmodel2.LifecycleViewModel;
import app.payment5.ReactiveSource;
import app.payment5.StatusProvider;
import app.payment5.Validatable;

public interface SearchContract extends LifecycleViewModel, StatusProvider, Validatable, ReactiveSource
{
    SearchComponent getComponent();

    List getItems2();

    void bindResults(Function1 results);

    void attachContext(Context context);
}
