/*
 * Parent presenter for RaldevioMainActivity that owns the tickets and search sub-presenters and
 * carries out logout when the confirmation dialog reports its tag.
 */
package com.raldevio.android;

import com.raldevio.android.core.activity.presenter.BBNestedPresenter;
import com.raldevio.android.modules.mytickets.list.MyTicketsListPresenter;
import com.raldevio.android.modules.search.SearchPresenter;

import unnamed.AlertDialogConfig;

public class RaldevioMainPresenter extends BBNestedPresenter implements AlertDialogConfig.AlertActionListener {

    /**
     * The activity fetches these by class through getPresenter.
     */
    public RaldevioMainPresenter() {
        //instantiate your presenter's sub presenters here
        addPresenter(new MyTicketsListPresenter());
        addPresenter(new SearchPresenter());
    }

    @Override
    public void onAlertAction(final String resultTag) {
        // The tag must equal the one set on the logout dialog. The steps log out the session,
        // disable auto sign-in with the activity's client, log out login and rebuild the menu.
        if ("com.raldevio.android.LOGOUT_POPUP".equals(resultTag)) {
            getSessionManager().logout();
            // This assumes the hosting activity is RaldevioMainActivity, because of the cast.
            getSmartLockManager().disableAutoSignIn(((RaldevioMainActivity) getActivity()).getGoogleApiClient());
            getLoginManager().logout(getActivity());
            getActivity().invalidateOptionsMenu();
        }
    }
}
