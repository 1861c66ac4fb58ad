/*
 * Click listener that holds one AbstractPassengerListFragment and passes each click and the
 * clicked view to the fragment's static onSecondaryClick.
 */
package com.raldevio.android.modules.passengers;

import android.view.View;

import unnamed.AbstractPassengerListFragment;

public final /* synthetic */ class AbstractPassengerListFragment$$Lambda$3 implements View.OnClickListener {

  private final AbstractPassengerListFragment arg$1;

  private AbstractPassengerListFragment$$Lambda$3(AbstractPassengerListFragment fragment) {
    this.arg$1 = fragment;
  }

  private static View.OnClickListener get$Lambda(AbstractPassengerListFragment fragment) {
    return new AbstractPassengerListFragment$$Lambda$3(fragment);
  }

  /**
   * Both factory methods return a fresh listener; with the constructor private they are the only
   * way to create one.
   */
  public static View.OnClickListener lambdaFactory$(AbstractPassengerListFragment fragment) {
    return new AbstractPassengerListFragment$$Lambda$3(fragment);
  }

  @Override
  public void onClick(View view) {
    AbstractPassengerListFragment.onSecondaryClick(this.arg$1, view);
  }
}
