/*
 * Click listener bound to one TwitterPromotionFragment that forwards each click and the clicked
 * view to the fragment's static onButtonClick.
 */
package com.raldevio.android.modules.promotion;

import android.view.View;

import unnamed.TwitterPromotionFragment;

public final /* synthetic */ class TwitterPromotionFragment$$Lambda$1 implements View.OnClickListener {

  private final TwitterPromotionFragment arg$1;

  private TwitterPromotionFragment$$Lambda$1(TwitterPromotionFragment fragment) {
    this.arg$1 = fragment;
  }

  private static View.OnClickListener get$Lambda(TwitterPromotionFragment fragment) {
    return new TwitterPromotionFragment$$Lambda$1(fragment);
  }

  /**
   * Returns a new listener on every call; the field is final, so the bound fragment never changes.
   */
  public static View.OnClickListener lambdaFactory$(TwitterPromotionFragment fragment) {
    return new TwitterPromotionFragment$$Lambda$1(fragment);
  }

  @Override
  public void onClick(View view) {
    TwitterPromotionFragment.onButtonClick(this.arg$1, view);
  }
}
