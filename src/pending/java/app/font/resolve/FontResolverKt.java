/*
 * Walks a list of font specs in order and stops at the first one that yields a usable font. It
 * returns a pair: the async specs that had no cache entry, then the chosen result. Blocking and
 * optional specs are read under a shared lock from a memory cache, then a disk cache, and on a
 * miss they are loaded and the outcome stored. Async specs are only read from the cache. If no
 * spec yields a font, the fallback function is applied to the request.
 */
package app.font.resolve;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class FontResolverKt {
    /**
     * Public entry point that passes its arguments unchanged to resolveFontsLoop.
     */
    public static final kotlin.Pair resolveFonts(List list, FontRequest fontRequest, LoyaltyMapperUtils loyaltyMapperUtils, FontFetcher fontFetcher, kotlin.jvm.functions.Function1 function1) {
        return resolveFontsLoop(list, fontRequest, loyaltyMapperUtils, fontFetcher, function1);
    }

    // Pairs the fonts still waiting for a deferred load with the first usable result, or with the fallback.
    private static final kotlin.Pair resolveFontsLoop(List list, FontRequest fontRequest, LoyaltyMapperUtils loyaltyMapperUtils, FontFetcher fontFetcher, kotlin.jvm.functions.Function1 function1) {
        Object loaded;
        // Stays null until the first uncached async spec, so callers get null rather than an empty
        // list when nothing is pending.
        List pendingFonts = null;
        int size = list.size();
        // Example: for an uncached async A, then an optional B whose load fails, then a blocking C
        // with a cache hit, the result pairs [A] with a font built from C's cached value.
        for (int i = 0; i < size; i++) {
            ConnectionConfigurer fontSpec = (ConnectionConfigurer) list.get(i);
            int fontType = fontSpec.getType();
            DrmPropertyReader.Companion types = DrmPropertyReader.Companion;
            // A blocking spec always ends the walk, with a value from the cache, from a load, or
            // from the fallback.
            if (DrmPropertyReader.isSame(fontType, types.getBlocking())) {
                cached: {
                    // Both cache reads happen under the lock from lockFor, with memory checked
                    // before disk; a hit leaves the labelled block with the cached value, even
                    // when that value is null.
                    synchronized (LoyaltyMapperUtils.lockFor(loyaltyMapperUtils)) {
                        LoyaltyMapperUtils.NearbySuggestions2 key = new LoyaltyMapperUtils.NearbySuggestions2(fontSpec, fontFetcher.getCacheKey());
                        LoyaltyMapperUtils.CacheEntry cacheEntry = (LoyaltyMapperUtils.CacheEntry) LoyaltyMapperUtils.memoryCache(loyaltyMapperUtils).get(key);
                        if (cacheEntry == null) {
                            cacheEntry = (LoyaltyMapperUtils.CacheEntry) LoyaltyMapperUtils.diskCache(loyaltyMapperUtils).get(key);
                        }
                        if (cacheEntry != null) {
                            loaded = cacheEntry.getValue();
                            break cached;
                        }
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    }
                    // Loaded outside the lock; a failed load falls back to the default value.
                    try {
                        loaded = fontFetcher.load(fontSpec);
                    } catch (Exception e) {
                        loaded = function1.invoke(fontRequest);
                    }
                    // The outcome, including a fallback value from a failed load, is stored so
                    // that later walks hit the cache; this call runs after the lock above has been
                    // released.
                    LoyaltyMapperUtils.store$default(loyaltyMapperUtils, fontSpec, fontFetcher, loaded, false, 8, null);
                }
                // A null from the cache or from the load is replaced by the fallback before the
                // result is built.
                Object obj = loaded == null ? function1.invoke(fontRequest) : loaded;
                // pendingFonts holds only async specs met before this one; specs later in the list
                // are never examined.
                return kotlin.TuplesKt.to(pendingFonts, NativeButtonModel.create(fontRequest.getFamily(), obj, fontSpec, fontRequest.getStyle(), fontRequest.getWeight()));
            }
            // An optional spec ends the walk only when it yields a non-null value; otherwise the
            // loop moves on to the next spec.
            if (DrmPropertyReader.isSame(fontType, types.getOptional())) {
                cachedOptional: {
                    synchronized (LoyaltyMapperUtils.lockFor(loyaltyMapperUtils)) {
                        LoyaltyMapperUtils.NearbySuggestions2 key2 = new LoyaltyMapperUtils.NearbySuggestions2(fontSpec, fontFetcher.getCacheKey());
                        LoyaltyMapperUtils.CacheEntry cacheEntry2 = (LoyaltyMapperUtils.CacheEntry) LoyaltyMapperUtils.memoryCache(loyaltyMapperUtils).get(key2);
                        if (cacheEntry2 == null) {
                            cacheEntry2 = (LoyaltyMapperUtils.CacheEntry) LoyaltyMapperUtils.diskCache(loyaltyMapperUtils).get(key2);
                        }
                        if (cacheEntry2 != null) {
                            loaded = cacheEntry2.getValue();
                            break cachedOptional;
                        }
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    }
                    // A failed load is cached as null so the next font in the list is tried.
                    try {
                        kotlin.Result.Companion companion = kotlin.Result.b;
                        // This branch catches Throwable, unlike the Exception caught in the
                        // blocking branch, so errors as well as exceptions become a failure value
                        // here.
                        loaded = kotlin.Result.b(fontFetcher.load(fontSpec));
                    } catch (Throwable th) {
                        kotlin.Result.Companion companion = kotlin.Result.b;
                        loaded = kotlin.Result.b(kotlin.ResultKt.createFailure(th));
                    }
                    if (kotlin.Result.g(loaded)) {
                        loaded = null;
                    }
                    LoyaltyMapperUtils.store$default(loyaltyMapperUtils, fontSpec, fontFetcher, loaded, false, 8, null);
                }
                if (loaded != null) {
                    return kotlin.TuplesKt.to(pendingFonts, NativeButtonModel.create(fontRequest.getFamily(), loaded, fontSpec, fontRequest.getStyle(), fontRequest.getWeight()));
                }
            } else {
                // A type that is none of blocking, optional or async stops the walk with an
                // exception.
                if (!DrmPropertyReader.isSame(fontType, types.getAsync())) {
                    throw new IllegalStateException("Unknown font type " + fontSpec);
                }
                // Async specs are never loaded here: only findCached is consulted, and a miss adds
                // the spec to pendingFonts.
                LoyaltyMapperUtils.CacheEntry entry = loyaltyMapperUtils.findCached(fontSpec, fontFetcher);
                if (entry == null) {
                    if (pendingFonts == null) {
                        pendingFonts = CollectionsKt.mutableListOf(fontSpec);
                    } else {
                        pendingFonts.add(fontSpec);
                    }
                } else {
                    // A cached entry whose value passes isEmptyValue, or whose value is null, is
                    // skipped, and the walk continues.
                    if (!LoyaltyMapperUtils.CacheEntry.isEmptyValue(entry.getValue())) {
                        Object value = entry.getValue();
                        if (value != null) {
                            return kotlin.TuplesKt.to(pendingFonts, NativeButtonModel.create(fontRequest.getFamily(), value, fontSpec, fontRequest.getStyle(), fontRequest.getWeight()));
                        }
                    }
                }
            }
        }
        // Reached when no spec produced a font; the pair still carries every uncached async spec,
        // or null if there were none.
        return kotlin.TuplesKt.to(pendingFonts, function1.invoke(fontRequest));
    }
}
