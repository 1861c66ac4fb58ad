package app.checkout2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.model3.k_2;

import kotlin.coroutines.Continuation;

public interface SessionCreator {
    Object create(Context context, k_2 model, kg.a_2 repo, Gg.a_2 fontLoader, CoroutineScope scope, Continuation continuation);
}
