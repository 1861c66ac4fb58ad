/*
 * Declares a view-model contract that combines four parent interfaces with a callback-taking apply
 * method and accessors for a cache, an object pool and a list.
 */
package app.settings3;

import cache.Cache;

import app.payment5.ReactiveSource;
import app.payment5.StatusProvider;
import app.payment5.Validatable;
import app.viewmodel2.LifecycleViewModel;

import callback.Callback;

import pool.ObjectPool;

import java.util.List;

public interface Settings extends LifecycleViewModel, StatusProvider, Validatable, ReactiveSource {
    void apply(Callback block);

    Cache getCache();

    ObjectPool getPool();

    List getItems3();
}
