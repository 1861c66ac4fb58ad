/*
 * RxJava Action1 bound to one AbstractPassengerListFragment; it passes each emitted value, cast to
 * ArrayList, to the fragment's static onPassengersLoaded.
 */
package com.raldevio.android.modules.passengers;

import java.util.ArrayList;

import rx.functions.Action1;

import unnamed.AbstractPassengerListFragment;

public final /* synthetic */ class AbstractPassengerListFragment$$Lambda$2 implements Action1 {

  private final AbstractPassengerListFragment arg$1;

  private AbstractPassengerListFragment$$Lambda$2(AbstractPassengerListFragment fragment) {
    this.arg$1 = fragment;
  }

  private static Action1 get$Lambda(AbstractPassengerListFragment fragment) {
    return new AbstractPassengerListFragment$$Lambda$2(fragment);
  }

  /**
   * Each call returns a new instance bound to the given fragment.
   */
  public static Action1 lambdaFactory$(AbstractPassengerListFragment fragment) {
    return new AbstractPassengerListFragment$$Lambda$2(fragment);
  }

  @Override
  public void call(Object obj) {
    // The cast throws ClassCastException if the value is not an ArrayList; null passes through
    // unchanged.
    AbstractPassengerListFragment.onPassengersLoaded(this.arg$1, (ArrayList) obj);
  }
}
