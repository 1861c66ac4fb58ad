package com.raldevio.android.app.features.search;

import strings.StringIds;

import resources.StringResolver;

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

/**
 * Fixed sample data for previews; the singleton holds no changing state.
 */
final class PreviewsDefaults {
   public static final PreviewsDefaults INSTANCE = new PreviewsDefaults();
   /**
    * Three sample picked passengers with ids "1" to "3"; the lists are built once and shared.
    */
   private static final List previewPassengers = CollectionsKt.listOf(new PickedPassengerUIModel[]{new PickedPassengerUIModel("1", "Cristiano Ronaldo", "Adult", null, 8, null), new PickedPassengerUIModel("2", "Cristiano J\u00fanior", "Youth, 13 years old", null, 8, null), new PickedPassengerUIModel("3", "Dolores Aveiro", "Senior, 69 years old", null, 8, null)});
   /**
    * A saved-passenger state already loaded with one adult.
    */
   private static final Loaded previewPassengerGroup = new Loaded(CollectionsKt.listOf(new SavedPassengerUIModel("id", "Jorge Mendes", "Adult, 58 years old", PassengerCategory.ADULT, PhotoUrl.NotApplicable.INSTANCE)), null);

   private PreviewsDefaults() {
   }

   /**
    * Composable getter; the strings are resolved through the composer, so it must be called during
    * composition.
    */
   public final List getAddPassengerCategories(Composer $composer, int $changed) {
      // The trace start runs only when tracing is active, and it is paired with the end call
      // below.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1709475027, $changed, -1, "com.raldevio.android.app.features.search.PreviewsDefaults.getAddPassengerCategories (PassengerPickerScreen.kt:1057)");
      }

      // The age bands do not overlap: youth 0 to 18, adult 19 to 59, senior 60 to 80. Senior shows
      // only the minimum age, 60, but still carries 80 as its upper bound.
      List categories = CollectionsKt.listOf(new AddPassengerCategoryUIModel[]{new AddPassengerCategoryUIModel(StringResolver.getString(StringIds.adultCategory, $composer, 0), PassengerCategory.ADULT, new PassengerAgeRangeUIModel(StringResolver.getFormattedString(StringIds.ageRange, new Object[]{19, 59}, $composer, 0), 19, 59)), new AddPassengerCategoryUIModel(StringResolver.getString(StringIds.youthCategory, $composer, 0), PassengerCategory.YOUTH, new PassengerAgeRangeUIModel(StringResolver.getFormattedString(StringIds.ageRange, new Object[]{0, 18}, $composer, 0), 0, 18)), new AddPassengerCategoryUIModel(StringResolver.getString(StringIds.seniorCategory, $composer, 0), PassengerCategory.SENIOR, new PassengerAgeRangeUIModel(StringResolver.getFormattedString(StringIds.minimumAge, new Object[]{60}, $composer, 0), 60, 80))});
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // The list is rebuilt on every call, unlike the static preview lists.
      return categories;
   }

   public final List getPreviewPassengers() {
      return previewPassengers;
   }

   public final Loaded getPreviewPassengerGroup() {
      return previewPassengerGroup;
   }
}
