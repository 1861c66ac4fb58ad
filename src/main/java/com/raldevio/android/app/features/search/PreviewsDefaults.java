/*
 * Provides fixed sample data for previews of the passenger picker. A singleton exposes three
 * picked passengers and a loaded saved-passenger group of one. When called from a composable, it
 * also gives three passenger categories whose labels come from string resources. The sample lists
 * are static and shared by every caller, but the categories are rebuilt on each call because they
 * need the current Composer.
 */
package com.raldevio.android.app.features.search;

import app.di4.ResourceIds;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.booking.ui.AddPassengerCategoryUIModel;
import app.booking.ui.PassengerAgeRangeUIModel;
import app.booking.ui.PhotoUrl;
import app.booking.ui.PickedPassengerUIModel;
import app.booking.ui.SavedPassengerUIModel;

import com.raldevio.android.api.network.models.enums.PassengerCategory;
import com.raldevio.android.app.features.search.PassengerPickerState.SavedPassengersState.Loaded;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class PreviewsDefaults {
   public static final PreviewsDefaults INSTANCE = new PreviewsDefaults();
   /**
    * Three picked passengers with ids "1" to "3", each with no photo.
    */
   private static final List previewPassengers = CollectionsKt.listOf(new PickedPassengerUIModel[]{new PickedPassengerUIModel("1", "Cristiano Ronaldo", "Adult", PhotoUrl.NotApplicable.INSTANCE), new PickedPassengerUIModel("2", "Cristiano J\u00fanior", "Youth, 13 years old", PhotoUrl.NotApplicable.INSTANCE), new PickedPassengerUIModel("3", "Dolores Aveiro", "Senior, 69 years old", PhotoUrl.NotApplicable.INSTANCE)});
   /**
    * A Loaded state holding one saved adult passenger, with null as the second argument.
    */
   private static final Loaded previewPassengerGroup = new Loaded(CollectionsKt.listOf(new SavedPassengerUIModel("id", "Jorge Mendes", "Adult, 58 years old", PassengerCategory.ADULT, PhotoUrl.NotApplicable.INSTANCE)), null);

   private PreviewsDefaults() {
   }

   public final List getAddPassengerCategories(Composer $composer, int $changed) {
      // The tracing hooks run only while a Compose trace is in progress, and the start and end
      // calls must stay paired around the body.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1709475027, $changed, -1, "com.raldevio.android.app.features.search.PreviewsDefaults.getAddPassengerCategories (PassengerPickerScreen.kt:1057)");
      }

      // Each category pairs a localized title with an age range whose bounds appear both in the
      // label and as numbers: adults 19 to 59, youth 0 to 18, seniors 60 to 80. The senior label
      // is formatted from 60 alone through the minimum-age string.
      List categories = CollectionsKt.listOf(new AddPassengerCategoryUIModel[]{new AddPassengerCategoryUIModel(StringResources_androidKt.stringResource(ResourceIds.adultCategoryTitle, $composer, 0), PassengerCategory.ADULT, new PassengerAgeRangeUIModel(StringResources_androidKt.stringResource(ResourceIds.ageRangeLabel, new Object[]{19, 59}, $composer, 0), 19, 59)), new AddPassengerCategoryUIModel(StringResources_androidKt.stringResource(ResourceIds.youthCategoryTitle, $composer, 0), PassengerCategory.YOUTH, new PassengerAgeRangeUIModel(StringResources_androidKt.stringResource(ResourceIds.ageRangeLabel, new Object[]{0, 18}, $composer, 0), 0, 18)), new AddPassengerCategoryUIModel(StringResources_androidKt.stringResource(ResourceIds.seniorCategoryTitle, $composer, 0), PassengerCategory.SENIOR, new PassengerAgeRangeUIModel(StringResources_androidKt.stringResource(ResourceIds.minimumAgeLabel, new Object[]{60}, $composer, 0), 60, 80))});
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return categories;
   }

   public final List getPreviewPassengers() {
      return previewPassengers;
   }

   public final Loaded getPreviewPassengerGroup() {
      return previewPassengerGroup;
   }
}
