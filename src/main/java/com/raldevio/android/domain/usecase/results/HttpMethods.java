/*
 * Exposes a fixed list whose only entry is "GET", built once with Kotlin's listOf.
 */
package com.raldevio.android.domain.usecase.results;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class HttpMethods {

    private static final List<String> allowedMethods = CollectionsKt.listOf("GET");

    public static List<String> getAllowedMethods() {
        return allowedMethods;
    }
}
