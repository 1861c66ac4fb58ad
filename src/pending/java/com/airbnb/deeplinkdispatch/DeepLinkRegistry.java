/*
 * Ordered list of DeepLinkEntry values that a Loader fills through registerDeepLink during
 * construction, searched by parseUri in registration order.
 */
package com.airbnb.deeplinkdispatch;

import java.util.LinkedList;
import java.util.List;

final class DeepLinkRegistry {
    private final List<DeepLinkEntry> registry = new LinkedList<>();

    DeepLinkRegistry(Loader initializer) {
        if (initializer != null) {
            initializer.load(this);
        }
    }

    void registerDeepLink(String uri, DeepLinkEntry.Type type, Class<?> klass, String method) {
        registry.add(new DeepLinkEntry(uri, type, klass, method));
    }

    /**
     * The first registered entry that matches wins. Returns null when nothing matches or no Loader
     * was given.
     */
    DeepLinkEntry parseUri(String uriString) {
        for (DeepLinkEntry entry : registry) {
            if (entry.matches(uriString)) {
                return entry;
            }
        }
        return null;
    }
}
