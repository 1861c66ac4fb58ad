/*
 * Bridges LiveData into Compose state. observeAsState seeds from the LiveData's current value and
 * calls observeWithInitial, which remembers a MutableState across recompositions and registers a
 * DisposableEffect keyed on the LiveData and lifecycle owner. When the effect starts,
 * startObserving attaches an Observer that copies each emitted value into the state, and the
 * returned LiveDataDisposable detaches it when the effect leaves composition or its keys change.
 * The order of rememberedValue and updateRememberedValue calls matters, because the composer hands
 * back remembered slots in the order they were first stored.
 */
package livedata;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import locals.CompositionLocals;

public abstract class LiveDataAdapter {
    /**
     * Public wrapper called by the remembered effect lambda; it only forwards to startObserving.
     */
    public static DisposableEffectResult createEffect(LiveData liveData, LifecycleOwner owner, MutableState state, DisposableEffectScope scope) {
        return startObserving(liveData, owner, state, scope);
    }

    public static final State observeAsState(LiveData liveData, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2027206144, $changed, -1, "androidx.compose.runtime.livedata.observeAsState (LiveDataAdapter.kt:39)");
        }
        // Mask 14 passes on just the $changed bits that Compose's calling convention assigns to
        // the first argument, the LiveData.
        State state = observeWithInitial(liveData, liveData.getValue(), $composer, $changed & 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return state;
    }

    public static final State observeWithInitial(LiveData liveData, Object initial, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(411178300, $changed, -1, "androidx.compose.runtime.livedata.observeAsState (LiveDataAdapter.kt:56)");
        }
        // The lifecycle owner comes from the composition local, so observation follows whichever
        // owner encloses this composition.
        LifecycleOwner owner = (LifecycleOwner) $composer.consume(CompositionLocals.localLifecycleOwner());
        Object rememberedState = $composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // On first composition the slot is empty, so a new state is created and stored; later
        // recompositions reuse it and keep the latest emitted value.
        if (rememberedState == companion.getEmpty()) {
            // Start from the current value when the LiveData already holds one.
            rememberedState = SnapshotStateKt.mutableStateOf$default(liveData.j() ? liveData.getValue() : initial, null, 2, null);
            $composer.updateRememberedValue(rememberedState);
        }
        MutableState state = (MutableState) rememberedState;
        // The non-short-circuit | makes both G calls run on every composition, whatever the first
        // one returns.
        boolean invalid = $composer.G(liveData) | $composer.G(owner);
        Object rememberedEffect = $composer.rememberedValue();
        // A new effect lambda is stored when either call above returned true or no lambda was
        // remembered yet; it captures the current liveData, owner and state.
        if (invalid || rememberedEffect == companion.getEmpty()) {
            rememberedEffect = (UnaryFunction) scope -> createEffect(liveData, owner, state, (DisposableEffectScope) scope);
            $composer.updateRememberedValue(rememberedEffect);
        }
        // Keyed on liveData and owner, the effect disposes the old observer and runs the lambda
        // again when either key changes, moving observation to the new pair.
        EffectsKt.DisposableEffect(liveData, owner, (UnaryFunction) rememberedEffect, $composer, $changed & 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return state;
    }

    /**
     * Registers an observer bound to the owner's lifecycle that writes each value into the state,
     * and returns a disposable holding that same observer instance for later removal.
     */
    private static final DisposableEffectResult startObserving(LiveData liveData, LifecycleOwner owner, MutableState state, DisposableEffectScope scope) {
        Observer observer = value -> updateState(state, value);
        liveData.observe(owner, observer);
        return new LiveDataDisposable(liveData, observer);
    }

    private static final void updateState(MutableState state, Object value) {
        state.setValue(value);
    }
}
