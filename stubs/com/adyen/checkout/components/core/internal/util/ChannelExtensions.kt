// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the channel helper the served ui-core calls.
package com.adyen.checkout.components.core.internal.util

import kotlinx.coroutines.channels.Channel

fun <T> bufferedChannel(): Channel<T> = Channel(Channel.BUFFERED)
