/*
 * Supplies a Mapper to Dagger by asking a SearchMappersModule for it. A null result is rejected
 * through Preconditions.checkNotNull, which throws NullPointerException.
 */
package com.raldevio.android.domain.models.search.di;

import app.functions.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SearchMappersModule_ProvideSuggestionsMapperFactory implements Factory<Mapper> {
  private final SearchMappersModule module;

  private SearchMappersModule_ProvideSuggestionsMapperFactory(SearchMappersModule module) {
    this.module = module;
  }

  // Each call asks the module again; this factory caches nothing.
  @Override
  public Mapper get() {
    return provideSuggestionsMapper(module);
  }

  public static SearchMappersModule_ProvideSuggestionsMapperFactory create(
      SearchMappersModule module) {
    return new SearchMappersModule_ProvideSuggestionsMapperFactory(module);
  }

  // Static form usable without a factory instance. The raw Mapper cast is why the rawtypes and
  // unchecked warnings are suppressed.
  public static Mapper provideSuggestionsMapper(SearchMappersModule instance) {
    return (Mapper) Preconditions.checkNotNull(instance.provideSuggestionsMapper());
  }
}
