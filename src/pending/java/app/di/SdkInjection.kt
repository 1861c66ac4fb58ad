package app.di

import android.content.Context
import app.di5.DependencyModule

/** The payments SDK's registered object of type T, or null when none is registered. */
inline fun <reified T> injectOrNull(context: Context): T? = DependencyModule.getInjector(context).getOrNull<T>()
