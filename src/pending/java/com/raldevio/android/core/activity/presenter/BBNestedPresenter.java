/*
 * Groups several presenters behind one, keyed by each child's runtime class. Each lifecycle call
 * on the parent is forwarded to every child: an intent injects dependencies into each child and
 * then hands that child the intent, reset resets each child, resume attaches each child to the
 * parent's view, and stop detaches each one.
 */
package com.raldevio.android.core.activity.presenter;

import android.content.Intent;

import com.raldevio.android.RaldevioApplication;

import java.util.HashMap;

import unnamed.Presenter;

public class BBNestedPresenter extends Presenter {

    /**
     * Keyed by concrete class, so adding a second presenter of the same class replaces the first;
     * HashMap iteration visits children in no fixed order.
     */
    private HashMap<Class<? extends Presenter>, Presenter> presenters;

    public BBNestedPresenter() {
        super();
        presenters = new HashMap<Class<? extends Presenter>, Presenter>();
    }

    public void addPresenter(Presenter presenter) {
        presenters.put(presenter.getClass(), presenter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Injection runs for each child on every intent, just before that child handles it.
        for (Presenter presenter : presenters.values()) {
            ((RaldevioApplication) getApplication()).injectPresenter(presenter);
            presenter.handleIntent(intent);
        }
    }

    @Override
    protected void reset() {
        for (Presenter presenter : presenters.values()) {
            presenter.reset();
        }
    }

    @Override
    protected void resume() {
        for (Presenter presenter : presenters.values()) {
            // Children share the parent's current view and have none of their own.
            presenter.attachView(getView());
        }
    }

    @Override
    protected void stop() {
        for (Presenter presenter : presenters.values()) {
            presenter.detachView();
        }
    }

    /**
     * Lookup needs the exact class used when the child was added; any other class finds nothing,
     * and cast passes the null through.
     */
    public <U extends Presenter> U getPresenter(Class<U> type) {
        return type.cast(presenters.get(type));
    }
}
