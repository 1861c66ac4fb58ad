/*
 * Base activity that routes action-bar home and back presses through the fragment back stack and
 * swaps fragments in the main_fragment_holder container. A back press first pops the stack. If the
 * stack is empty, the current fragment may consume the press through BackPressHandler, and only
 * then does default activity handling run. The showFragment overloads all lead to one transaction
 * that replaces the container. clearFragment empties the stack and removes whatever fragment
 * remains.
 */
package com.raldevio.android.misc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import com.raldevio.android.R;
import com.raldevio.android.core.activity.BBActivity;

import unnamed.BackPressHandler;

public abstract class AbstractBBActivity extends BBActivity {

    @Override
    public boolean onOptionsItemSelected (final MenuItem item) {
        //just handle back button in ActionBar
        switch (item.getItemId()) {
            // The action-bar home item is treated exactly like the hardware back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        final Activity bbActivity = this;

        //this is to handle back navigation using back button
        //we need to explicitly popBackStack() to go back the previous page and restore its state
        if (bbActivity.getFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the previous fragment comes back after this method
            // returns.
            bbActivity.getFragmentManager().popBackStack();
        } else {
            //check if current page supports back navigation
            final Fragment fragment = bbActivity.getFragmentManager().findFragmentById(R.id.main_fragment_holder);
            // Default handling runs when the fragment is null, doesn't implement BackPressHandler,
            // or returns false from handleBackPressed; the instanceof test also covers null before
            // the cast.
            if ((!(fragment instanceof BackPressHandler)) || (!((BackPressHandler) fragment)
                    .handleBackPressed())) {
                super.onBackPressed();
            }
        }
    }

    public void showFragment(final Fragment fragment) {
        showFragment(fragment, null, null);
    }

    public void showFragment(final Fragment fragment, final String backstackName, final String tag) {
        showFragment(fragment, backstackName, tag, R.anim.slide_from_right, R.anim.stay_in_place);
    }

    public void showFragment(final Fragment fragment, final String backstackName, final String tag, final int in, final int out) {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // A null or empty name skips the back stack, as in the one-argument overload, so back
        // won't restore the replaced fragment.
        if (!TextUtils.isEmpty(backstackName)) {
            transaction.addToBackStack(backstackName);
        }

        // Each fragment shown this way gets options-menu callbacks.
        fragment.setHasOptionsMenu(true);

        // The same pair animates enter/exit and pop enter/exit. commitAllowingStateLoss permits
        // calls after state is saved, but the change is then lost if the activity is restored.
        transaction.setCustomAnimations(in, out, in, out)
                .replace(R.id.main_fragment_holder, fragment, tag)
                .commitAllowingStateLoss();
    }

    public void clearFragment() {
        // A null name with INCLUSIVE pops every entry synchronously, so the lookup below sees the
        // fragment that remains after all pops.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        final Fragment fragment = getFragmentManager().findFragmentById(R.id.main_fragment_holder);
        if (fragment != null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.stay_in_place);
            transaction.commitAllowingStateLoss();
        }
    }
}
