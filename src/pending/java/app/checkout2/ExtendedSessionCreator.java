package app.checkout2;

import Kl.N_2;

import android.content.Context;

import app.model3.g_2;
import app.model3.k_2;

import kotlin.coroutines.Continuation;

public interface ExtendedSessionCreator {
    Object create(Context context, k_2 model, xh.c_2 options, String value, kg.a_2 repo, Gg.a_2 fontLoader, Yf.b_2 source, N_2 scope, g_2 browserInfo, boolean flag, Continuation continuation);
}
