/*
 * Runs a four-page introductory tour in a swipeable pager and returns RESULT_OK when the user
 * leaves it with skip or done. The adapter inflates each page once, keeps its child views in a
 * holder stored as the view's tag, and fills them from parallel arrays indexed by page position.
 * The page transformer later reads that same tag to move the icon. A scroll listener blends the
 * background colour between neighbouring pages, and the last page swaps the skip and next buttons
 * for done; screen views and exits are sent to the tracker.
 */
package com.raldevio.android.modules.onboarding;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevio.android.R;
import com.raldevio.android.core.activity.BBActivity;
import com.raldevio.android.misc.views.CirclePageIndicator;

import unnamed.OnboardingActionEvent;
import unnamed.OnboardingScreenViewEvent;
import unnamed.ViewRecyclingPagerAdapter;

public class OnboardingActivity extends BBActivity {

  /**
   * These arrays are parallel and indexed by page position 0–3, so each must keep exactly four
   * entries to match getPageCount; the title and description string resources are indexed the same
   * way.
   */
  private static final int[] pageImages = { R.drawable.img_onboarding_freeride, R.drawable.img_onboarding_nap, R.drawable.img_onboarding_book, R.drawable.img_onboarding_enjoy };
  private static final int[] pageIcons = { R.drawable.ic_onboarding_free_ride, R.drawable.ic_onboarding_bus, R.drawable.ic_onboarding_coin, R.drawable.ic_onboarding_sun };
  /**
   * The first and third pages share one colour, so swiping from the first to the third passes
   * through the second page's colour and back.
   */
  private static final int[] pageBackgroundColors = { R.color.onboarding_page1, R.color.onboarding_page2, R.color.onboarding_page1, R.color.onboarding_last};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboarding);

    // Pixel distance the icon is shifted when its page sits one full page away from the centre.
    final int iconParallaxOffset = getResources().getDimensionPixelSize(R.dimen.onboarding_parallax_distance);

    final ViewPager pager = (ViewPager) findViewById(R.id.onboarding_pager);
    pager.setAdapter(new OnboardingPagerAdapter(this));
    // Called for each page with its position relative to the centre: 0 is centred and ±1 is one
    // page away.
    pager.setPageTransformer(false, (page, position) -> applyPageTransform(iconParallaxOffset, page, position));

    final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.onboarding_circles);
    indicator.setViewPager(pager);

    final TextView skipButton = (TextView) findViewById(R.id.skip_tour_button);
    skipButton.setOnClickListener((view) -> onSkipClicked(pager, view));
    final TextView nextButton = (TextView) findViewById(R.id.next_tour_slide_button);
    nextButton.setOnClickListener((view) -> onNextClicked(pager, view));
    final TextView doneButton = (TextView) findViewById(R.id.done_tour_button);
    doneButton.setOnClickListener((view) -> onDoneClicked(pager, view));

    // Reused by every scroll callback to interpolate between two packed ARGB colours.
    final ArgbEvaluator colorizer = new ArgbEvaluator();
    final LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.onboarding_background);

    pager.a(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Positions 0–2 have a following page, so the colour is blended toward it; e.g. position 1
        // with offset 0.5 gives a colour halfway between the second and third entries. The upper
        // bound keeps position + 1 inside the four-entry array.
        if (position < 3 && position >= 0) {
          final int startColor = getResources().getColor(pageBackgroundColors[position]);
          final int endColor = getResources().getColor(pageBackgroundColors[position + 1]);
          final int newColor = (int) colorizer.evaluate(positionOffset, startColor, endColor);
          backgroundLayout.setBackgroundColor(newColor);
        } else if (position == 3) {
          // Position 3 has no next colour, so the last page's colour is set outright; any other
          // position leaves the background unchanged.
          final int color = getResources().getColor(pageBackgroundColors[position]);
          backgroundLayout.setBackgroundColor(color);
        }
      }

      @Override
      public void b(final int i) {
      }

      @Override
      public void a(final int position) {
        // Position 3 is the last page: skip is hidden but keeps its space (INVISIBLE), next is
        // removed from layout (GONE) and done appears; any other position restores skip and next.
        if (3 == position) {
          skipButton.setVisibility(View.INVISIBLE);
          nextButton.setVisibility(View.GONE);
          doneButton.setVisibility(View.VISIBLE);
        } else {
          skipButton.setVisibility(View.VISIBLE);
          nextButton.setVisibility(View.VISIBLE);
          doneButton.setVisibility(View.GONE);
        }
      }
    });
  }

  // Fades pages out as they leave the center and shifts their icon for a parallax effect.
  static void applyPageTransform(final int iconParallaxOffset, final View page, final float position) {
    // Within one page of centre, alpha falls linearly: position 0.25 gives 0.75, and ±1 gives 0.
    if (position <= 1.0f && position >= -1.0f) {
      page.setAlpha(1 - Math.abs(position));

      // Depends on getPageView having stored the holder as the tag. The icon moves by offset ×
      // position pixels, e.g. a 40 px offset at position -0.5 shifts it 20 px left, so it drifts
      // apart from the rest of the page.
      final OnboardingPageHolder holder = (OnboardingPageHolder) page.getTag();
      holder.iconView.setTranslationX(iconParallaxOffset * position);
    } else {
      // Pages more than one position away are fully transparent.
      page.setAlpha(0);
    }
  }

  /**
   * setResult comes before finish so the OK result reaches the caller; the event records the page
   * index the user left from.
   */
  final void onSkipClicked(final ViewPager pager, final View view) {
    setResult(Activity.RESULT_OK);
    getBBTracker().track(new OnboardingActionEvent("skip", pager.getCurrentItem()));
    finish();
  }

  /**
   * Moves forward one page with smooth scrolling.
   */
  static void onNextClicked(final ViewPager pager, final View view) {
    if (pager.getCurrentItem() < 4) {
      pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }
  }

  /**
   * Same exit flow as onSkipClicked, recorded as done instead of skip.
   */
  final void onDoneClicked(final ViewPager pager, final View view) {
    setResult(Activity.RESULT_OK);
    getBBTracker().track(new OnboardingActionEvent("done", pager.getCurrentItem()));
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to the tour reports another screen view.
    getBBTracker().track(new OnboardingScreenViewEvent());
  }

  /**
   * Caches the four child views of one page so rebinding a recycled page needs no further lookups.
   */
  static class OnboardingPageHolder {
    final ImageView illustrationView;
    final ImageView iconView;
    final TextView titleView;
    final TextView descriptionView;

    public OnboardingPageHolder(final View page) {
      illustrationView = (ImageView) page.findViewById(R.id.onboarding_illustration);
      iconView = (ImageView) page.findViewById(R.id.onboarding_icon);
      titleView = (TextView) page.findViewById(R.id.onboarding_title_text);
      descriptionView = (TextView) page.findViewById(R.id.onboarding_description_text);
    }
  }

  /**
   * Inner class so binding can call the activity's getResources.
   */
  class OnboardingPagerAdapter extends ViewRecyclingPagerAdapter {

    private LayoutInflater inflater;

    public OnboardingPagerAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getPageCount() {
      // Fixed at four; must agree with the page arrays and the position checks in the listener and
      // transformer.
      return 4;
    }

    @Override
    public View getPageView(final int position, View view, final ViewGroup container) {
      final OnboardingPageHolder holder;

      // A non-null view is a recycled page that already carries its holder; otherwise a new page
      // is inflated with attachToRoot false, so it gets the container's layout params without
      // being added here.
      if (view != null) {
        holder = (OnboardingPageHolder) view.getTag();
      } else {
        view = inflater.inflate(R.layout.pager_onboarding_page, container, false);
        holder = new OnboardingPageHolder(view);
        view.setTag(holder);
      }

      // Every field is rebound, so nothing from the page this view showed before survives; the
      // string arrays are fetched again on each bind.
      holder.illustrationView.setImageResource(pageImages[position]);
      holder.iconView.setImageResource(pageIcons[position]);
      holder.titleView.setText(getResources().getStringArray(R.array.onboarding_titles)[position]);
      holder.descriptionView.setText(getResources().getStringArray(R.array.onboarding_descriptions)[position]);

      return view;
    }
  }
}
