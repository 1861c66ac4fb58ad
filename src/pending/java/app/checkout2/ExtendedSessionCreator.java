package app.checkout2;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.model3.g_2;
import app.model3.k_2;

import kotlin.coroutines.Continuation;

public interface ExtendedSessionCreator {
    Object create(Context context, k_2 model, xh.c_2 options, String value, kg.a_2 repo, Gg.a_2 fontLoader, Yf.b_2 source, CoroutineScope scope, g_2 browserInfo, boolean flag, Continuation continuation);
}
