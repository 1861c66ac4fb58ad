/*
 * Hosts one fragment whose class, arguments and tag arrive as intent extras written by the nested
 * Builder, in a layout with or without a toolbar. On first creation the fragment is built by
 * reflection and put into the container view; after recreation the fragment manager restores it,
 * and only the done-menu flag goes through the saved state. With the done extra set, a save item
 * finishes the activity with RESULT_OK, taking the result intent from a ResultFragment. Fragments
 * can enable or dim that item through setMenuEnabled.
 */
package com.raldevio.android.misc.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.raldevio.android.R;

import unnamed.ContentFragment;
import unnamed.Presenter;
import unnamed.ResultFragment;

public class SingleFragmentActivity extends AbstractBBActivity {

    private static final String EXTRA_TITLE = "com.raldevio.android.TITLE";
    private static final String EXTRA_TOOLBAR_ADDED = "com.raldevio.android.TOOLBAR_ADDED";
    private static final String EXTRA_MODAL = "com.raldevio.android.MODAL";
    private static final String EXTRA_DONE = "com.raldevio.android.DONE";
    private static final String EXTRA_CLASS = "com.raldevio.android.CLASS";
    private static final String EXTRA_ARGS = "com.raldevio.android.ARGS";
    private static final String EXTRA_TAG = "com.raldevio.android.TAG";
    private static final String EXTRA_REQUIRE_LOGGED_IN = "com.raldevio.android.REQUIRE_LOGGED_IN";
    private static final String EXTRA_PRESENTER = "com.raldevio.android.PRESENTER";
    private static final String KEY_ENABLED_MENU_DONE = "com.raldevio.android.misc.activity.ENABLED_MENU_DONE";

    private static final String logTag = SingleFragmentActivity.class.getSimpleName();

    /**
     * Enabled state of the done item: onSaveInstanceState keeps it across recreation and
     * onPrepareOptionsMenu applies it.
     */
    private boolean menuEnabled = true;

    public static Builder builder(Context context) {
        Builder builder = new Builder();
        builder.intent = new Intent(context, SingleFragmentActivity.class);
        return builder;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is on when the extra is missing; only an explicit false selects the layout
        // without it.
        if (getIntent().getBooleanExtra(EXTRA_TOOLBAR_ADDED, true)) {
            setContentView(2130968610);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().a(true);
            getSupportActionBar().b(true);

            if(getIntent().hasExtra(SingleFragmentActivity.EXTRA_TITLE)) {
                setTitle(getIntent().getStringExtra(SingleFragmentActivity.EXTRA_TITLE));
            }

            if (getIntent().getBooleanExtra(SingleFragmentActivity.EXTRA_MODAL, false)) {
                toolbar.setNavigationIcon(2130837809);
            }
        } else {
            setContentView(2130968611);
        }

        if (savedInstanceState != null) {
            menuEnabled = savedInstanceState.getBoolean(KEY_ENABLED_MENU_DONE, true);
        }

        invalidateOptionsMenu();

        final FragmentManager fm = getFragmentManager();

        // Both layouts must provide the container, and without it the activity fails here instead
        // of later in the transaction.
        if (findViewById(R.id.container) == null) {
            throw new IllegalArgumentException("R.id.container missing");
        }

        // Skipped on recreation, because the fragment manager has already restored the fragment
        // and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            try {
                final FragmentTransaction ft = fm.beginTransaction();

                @SuppressWarnings("unchecked")
                final Class<Fragment> clazz = (Class<Fragment>) getIntent().getSerializableExtra(SingleFragmentActivity.EXTRA_CLASS);
                final Bundle args = (Bundle) getIntent().getParcelableExtra(SingleFragmentActivity.EXTRA_ARGS);

                // Needs a public no-arg constructor. A missing class extra, an unusable class or a
                // failing constructor lands in the catch, which logs and closes the activity.
                final Fragment fragment = clazz.getConstructor().newInstance();
                fragment.setHasOptionsMenu(true);

                if (args != null) {
                    fragment.setArguments(args);
                }
                ft.replace(R.id.container, fragment, getIntent().getStringExtra(SingleFragmentActivity.EXTRA_TAG));

                // Allows the commit even after state was saved, accepting that the transaction may
                // be lost instead of throwing.
                ft.commitAllowingStateLoss();
            } catch (final Exception e) {
                Log.e(logTag, "Unable to create activity", e);
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean handled;
        // The save item exists only in done mode; otherwise the parent class decides the menu.
        if (getIntent().getBooleanExtra(EXTRA_DONE, false)) {
            getMenuInflater().inflate(2131886081, menu);
            handled = true;
        } else {
            handled = super.onCreateOptionsMenu(menu);
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (getIntent().getBooleanExtra(EXTRA_DONE, false)) {
            final FragmentManager fm = getFragmentManager();
            final Fragment fragment = fm.findFragmentById(R.id.container);
            // With a ResultFragment, only the save item ends the activity, returning the
            // fragment's result intent, and other items such as home go to the parent. With any
            // other fragment, every selected item, home included, finishes with RESULT_OK and no
            // data.
            if (fragment instanceof ResultFragment) {
                if (item.getItemId() == R.id.menu_save) {
                    setResult(RESULT_OK, ((ResultFragment) fragment).getResultIntent());
                    finish();
                    return true;
                }

            }
            else
            {
                setResult(RESULT_OK);
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_ENABLED_MENU_DONE, menuEnabled);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        boolean handled;
        if (getIntent().getBooleanExtra(EXTRA_DONE, false)) {
            final MenuItem item = menu.findItem(R.id.menu_save);
            item.setEnabled(menuEnabled);
            // A disabled item stays visible with its icon dimmed to alpha 150 out of 255;
            // menu_save must have an icon for this call.
            item.getIcon().setAlpha(menuEnabled ? 255 : 150);
            handled = true;
        } else {
            handled = super.onPrepareOptionsMenu(menu);
        }
        return handled;
    }

    /**
     * Invalidates only when the value actually changes, so repeated calls with the same value do
     * not rebuild the menu.
     */
    public void setMenuEnabled(boolean enable) {
        if (menuEnabled != enable) {
            menuEnabled = enable;
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        invalidateOptionsMenu();
    }

    /**
     * Casts whatever sits in the container. It throws ClassCastException if that fragment is not a
     * ContentFragment, and returns null before any fragment has been added.
     */
    public ContentFragment getContentFragment() {
        final FragmentManager fm = getFragmentManager();
        return (ContentFragment) fm.findFragmentById(R.id.container);
    }

    public static class Builder {

        Intent intent;

        Builder() {
        }

        public Builder setTitle(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public Builder setToolbarAdded(boolean toolbarAdded) {
            intent.putExtra(EXTRA_TOOLBAR_ADDED, toolbarAdded);
            return this;
        }

        public Builder setModal(boolean isModal) {
            intent.putExtra(EXTRA_MODAL, isModal);
            return this;
        }

        public Builder setDone(boolean isDone) {
            intent.putExtra(EXTRA_DONE, isDone);
            return this;
        }

        /**
         * Stored as a Serializable extra and read back in onCreate, where the class must be
         * instantiable.
         */
        public Builder setFragmentClass(Class<? extends Fragment> fragmentClass) {
            intent.putExtra(EXTRA_CLASS, fragmentClass);
            return this;
        }

        /**
         * Only ever stores true; no call clears the flag.
         */
        public Builder setRequireLoggedIn() {
            intent.putExtra(EXTRA_REQUIRE_LOGGED_IN, true);
            return this;
        }

        public Builder setArgs(Bundle bundle) {
            intent.putExtra(EXTRA_ARGS, bundle);
            return this;
        }

        public Builder setPresenterClass(Class<? extends Presenter> presenter) {
            intent.putExtra(EXTRA_PRESENTER, presenter);
            return this;
        }

        public Intent build() {
            return intent;
        }

    }
}
