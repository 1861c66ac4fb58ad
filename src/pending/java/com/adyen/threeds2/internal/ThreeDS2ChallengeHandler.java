/*
 * Runs one 3-D Secure challenge as a process-wide singleton: startChallenge creates the client,
 * listener, message counter and a one-shot timeout timer, then sends the initial challenge
 * request. Every outgoing request passes through setRequest, which reports processing, stamps the
 * next SDK counter, releases the previous request and submits to the client. Replies come back
 * through the Callback methods onResponse and onFailure, which keep the newest response and either
 * validate a challenge response, report an error message or send an error request before notifying
 * the listener. Listener lookups go through getListenerIfStarted, so nothing is delivered once
 * reset has cleared the state. startChallenge must run before submitChallengeInput, which also
 * needs at least one response.
 */
package com.adyen.threeds2.internal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import decoder.support.DecodeState;

import com.adyen.threeds2.ChallengeStatusReceiver;
import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;
import com.adyen.threeds2.internal.api.Callback;
import com.adyen.threeds2.internal.api.challenge.ThreeDS2ChallengeClient;
import com.adyen.threeds2.internal.api.challenge.input.CancelledChallengeInput;
import com.adyen.threeds2.internal.api.challenge.input.ChallengeInput;
import com.adyen.threeds2.internal.api.challenge.model.Challenge;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.ChallengeMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.ErrorMessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.MessageRequest;
import com.adyen.threeds2.internal.api.challenge.model.MessageResponse;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorTypeKt;
import com.adyen.threeds2.internal.api.challenge.model.type.MessageType;
import com.adyen.threeds2.internal.api.challenge.model.type.TransactionStatusType;
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult;
import com.adyen.threeds2.internal.error.RuntimeError;
import com.adyen.threeds2.internal.event.CompletionEventImpl;
import com.adyen.threeds2.internal.event.ErrorMessageImpl;
import com.adyen.threeds2.internal.event.ProtocolErrorEventImpl;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.jose.jwe.CryptoContext;
import com.adyen.threeds2.internal.result.AdditionalDetailsUtilsKt;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.ResultCode;
import com.adyen.threeds2.internal.result.models.TransactionIdentifiers;
import com.adyen.threeds2.internal.security.checker.MaliciousApps;
import com.adyen.threeds2.internal.util.DestroyableString;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import callbacks.ValueConsumer;

/**
 * Internal calls are routed through dispatch with key pairs; the selector is the sum of the first
 * two keys, and the third key has no effect.
 */
public final class ThreeDS2ChallengeHandler implements Callback {
    /**
     * Holds the singleton; reset sets it to null, so the next getInstance builds a new, unstarted
     * handler.
     */
    private static ThreeDS2ChallengeHandler instance;
    /**
     * Static counters that most methods advance modulo 128; no request, response or listener data
     * passes through them.
     */
    private static int stateA;
    private static int stateB;
    /**
     * decodeIndex and decodeSeed are rewritten while decodeString runs; the remaining decode
     * fields and encodedBytes are set once by initEncodedData and then only read.
     */
    private static int decodeIndex;
    private static int decodeSeed = 1;
    private static byte[] encodedBytes;
    private static short[] encodedChars;
    private static int decodeBase;
    private static int decodeKey;
    private static int decodeSalt;

    /**
     * Gate for the whole flow: set true at the end of start, set false by reset, and read by
     * isNotStarted and getListenerIfStarted.
     */
    private boolean started;
    private ThreeDS2ChallengeClient client;
    private ChallengeStatusListener listener;
    private Timer timer;
    /**
     * The request most recently passed to setRequest; timeout, failure and empty-response handling
     * build their errors or events from it.
     */
    private MessageRequest currentRequest;
    /**
     * Newest response from the client; replacing it clears the old one, and submitChallengeInput
     * does nothing while it is null.
     */
    private MessageResponse lastResponse;
    /**
     * The initial challenge request; it supplies the transaction identifiers, requestor app URL
     * and message version for every later request, so setRequest never clears it.
     */
    private ChallengeMessageRequest challengeRequest;
    /**
     * Source of the SDK-to-ACS counter; each submitted request receives getAndIncrement, so the
     * first request gets 0, the next 1, and so on.
     */
    private AtomicInteger counter;

    static {
        stateB = 1;
        // The encoded table and keys must be in place before any decodeString call, so they are
        // loaded first, when the class initialises.
        initEncodedData();
        int i = stateA + 113;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Private so getInstance is the only way to obtain a handler.
     */
    private ThreeDS2ChallengeHandler() {
    }

    /**
     * Synchronized so two threads cannot each create an instance when it is null.
     */
    public static synchronized ThreeDS2ChallengeHandler getInstance() {
        int i = stateA + 25;
        stateB = i % 128;
        if (i % 2 != 0) {
            if (instance == null) {
                instance = new ThreeDS2ChallengeHandler();
            }
            ThreeDS2ChallengeHandler handler = instance;
            stateA = (stateB + 115) % 128;
            return handler;
        }
        throw null;
    }

    /**
     * Releases everything start and later requests created; when the handler was never started it
     * returns without clearing anything, and instance stays as it is.
     */
    final synchronized void reset() {
        if (isNotStarted()) {
            int i = stateA + 109;
            stateB = i % 128;
            if (i % 2 != 0) {
                return;
            }
            throw null;
        }
        // The client is cleared and dropped first so no further submissions reach it while the
        // other fields are torn down.
        ThreeDS2ChallengeClient client = this.client;
        if (client != null) {
            stateB = (stateA + 63) % 128;
            client.clear();
            this.client = null;
        }
        this.counter = null;
        // Cancelling the timer stops a pending ChallengeTimeoutTask from firing after the flow has
        // ended.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        MessageRequest currentRequest = this.currentRequest;
        if (currentRequest != null) {
            currentRequest.clear();
            this.currentRequest = null;
        }
        MessageResponse lastResponse = this.lastResponse;
        if (lastResponse != null) {
            stateB = (stateA + 17) % 128;
            lastResponse.clear();
            this.lastResponse = null;
        }
        if (this.listener != null) {
            this.listener = null;
        }
        // challengeRequest is cleared here rather than in setRequest, because later requests keep
        // borrowing its identifiers and version until the flow ends.
        MessageRequest challengeRequest = this.challengeRequest;
        if (challengeRequest != null) {
            stateA = (stateB + 75) % 128;
            challengeRequest.clear();
            this.challengeRequest = null;
        }
        // Once started is false and instance is null, late callbacks return early and a later
        // getInstance returns a fresh handler.
        this.started = false;
        instance = null;
    }

    /**
     * start must run before the request is stored and sent, because setRequest returns at once
     * unless started is true and needs the client and counter that start creates.
     */
    final void startChallenge(final String url, final CryptoContext cryptoContext, final ChallengeMessageRequest challengeRequest, final int challengeTimeoutInMinutes, final ChallengeStatusListener listener) {
        int i = stateB + 49;
        stateA = i % 128;
        if (i % 2 != 0) {
            this.start(url, cryptoContext, challengeTimeoutInMinutes, listener);
            this.challengeRequest = challengeRequest;
            dispatch(new Object[]{this, challengeRequest}, -449906152, 449906154, System.identityHashCode(this));
            throw null;
        }
        // Keys -449906152 and 449906154 sum to 2, so dispatch hands the initial request to
        // setRequest for counting and submission.
        this.start(url, cryptoContext, challengeTimeoutInMinutes, listener);
        this.challengeRequest = challengeRequest;
        dispatch(new Object[]{this, challengeRequest}, -449906152, 449906154, System.identityHashCode(this));
    }

    /**
     * Creates the client with this handler as its callback, so the client's replies reach
     * onResponse and onFailure.
     */
    private synchronized void start(final String url, final CryptoContext cryptoContext, final int challengeTimeoutInMinutes, final ChallengeStatusListener listener) {
        this.client = new ThreeDS2ChallengeClient(url, cryptoContext, this);
        this.listener = listener;
        // The counter starts at 0; the timer runs one ChallengeTimeoutTask after the timeout
        // converted to milliseconds, for example 5 minutes gives 300000 ms.
        this.counter = new AtomicInteger();
        (this.timer = new Timer()).schedule(new ChallengeTimeoutTask(), TimeUnit.MINUTES.toMillis(challengeTimeoutInMinutes));
        // started is set only after the client, listener, counter and timer exist, so code gated
        // on it always finds them.
        this.started = true;
        int i = stateA + 117;
        stateB = i % 128;
        if (i % 2 == 0) {
            int i2 = 7 / 0;
        }
    }

    /**
     * Sends the user's input as a new challenge request, but only after start and once a response
     * has arrived.
     */
    @SuppressLint("SyntheticAccessor")
    public final void submitChallengeInput(final ChallengeInput input, final String s) {
        stateA = (stateB + 49) % 128;
        if (this.isNotStarted()) {
            return;
        }
        // The stored response is only a presence check; buildChallengeRequest builds the new
        // request from challengeRequest and the arguments.
        runIfPresent(this.lastResponse, value -> this.buildChallengeRequest(input, s, (MessageResponse) value));
        stateA = (stateB + 73) % 128;
    }

    /**
     * Reports whether the newest request carried a CancelledChallengeInput; validateAndHandle uses
     * it to turn a completed reply into a cancellation.
     */
    private boolean isChallengeCancelled() {
        int i = (stateB + 115) % 128;
        stateA = i;
        MessageRequest currentRequest = this.currentRequest;
        if (currentRequest instanceof ChallengeMessageRequest) {
            return ((ChallengeMessageRequest) currentRequest).getChallengeInput() instanceof CancelledChallengeInput;
        }
        i += 17;
        stateB = i % 128;
        return false;
    }

    /**
     * Runs action only when value is non-null; callers use it to skip steps when the client,
     * counter or current request has already been cleared.
     */
    private static <T> void runIfPresent(final T value, final ValueConsumer action) {
        int counter = stateB;
        stateA = (counter + 43) % 128;
        if (value != null) {
            counter += 81;
            stateA = counter % 128;
            if (counter % 2 != 0) {
                action.accept(value);
                throw null;
            }
            action.accept(value);
            stateA = (stateB + 81) % 128;
        }
    }

    /**
     * Returns the inverse of started; the platform calls in the not-started path have their
     * results discarded and do not change the outcome.
     */
    private boolean isNotStarted() {
        int counter = stateA;
        int i = counter + 57;
        int i1 = i % 128;
        stateB = i1;
        l1: {
            if (i % 2 == 0) {
                boolean started = this.started;
                int i2 = 69 / 0;
                if (started) {
                    break l1;
                }
            } else if (this.started) {
                break l1;
            }
            counter += 79;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                Gravity.getAbsoluteGravity(0, 0);
                View.MeasureSpec.makeMeasureSpec(1, 0);
                KeyEvent.keyCodeFromString("");
                PointF.length(1.0F, 1.0F);
                SystemClock.uptimeMillis();
                return false;
            }
            Gravity.getAbsoluteGravity(0, 0);
            View.MeasureSpec.makeMeasureSpec(0, 0);
            KeyEvent.keyCodeFromString("");
            PointF.length(0.0F, 0.0F);
            SystemClock.uptimeMillis();
            return true;
        }
        i1 += 65;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Keys 321331859 and -321331855 sum to 4, which selects getListenerIfStarted, so this returns
     * null whenever the handler is not started.
     */
    private ChallengeStatusListener getListener() {
        return (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855, System.identityHashCode(this));
    }

    /**
     * Each notify method fetches the listener through getListenerIfStarted, so events raised after
     * reset are dropped rather than delivered.
     */
    private void notifyCompleted(final CompletionEvent completionEvent) {
        int i = stateB + 13;
        stateA = i % 128;
        if (i % 2 != 0) {
            ChallengeStatusListener listener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859,
                    -321331855, System.identityHashCode(this));
            throw null;
        }
        ChallengeStatusReceiver receiver = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (receiver != null) {
            int i1 = stateA + 125;
            stateB = i1 % 128;
            if (i1 % 2 == 0) {
                receiver.completed(completionEvent);
                throw null;
            }
            receiver.completed(completionEvent);
        }
    }

    /**
     * Passes the next challenge screen from a response that is not yet complete to the listener.
     */
    private void notifyChallenge(final Challenge challenge) {
        stateB = (stateA + 29) % 128;
        ChallengeStatusListener listener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (listener != null) {
            listener.received(challenge);
        }
        stateB = (stateA + 17) % 128;
    }

    private void notifyTimedOut() {
        ChallengeStatusReceiver receiver = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (receiver != null) {
            int i = stateB + 27;
            stateA = i % 128;
            if (i % 2 != 0) {
                receiver.timedout();
                throw null;
            }
            receiver.timedout();
        }
        stateA = (stateB + 53) % 128;
    }

    /**
     * Called by setRequest for each challenge request before it is submitted, so the listener sees
     * processing ahead of the reply.
     */
    private void notifyProcessing() {
        stateA = (stateB + 117) % 128;
        ChallengeStatusListener listener = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (listener != null) {
            int i = stateB + 45;
            stateA = i % 128;
            if (i % 2 != 0) {
                listener.processing();
                throw null;
            }
            listener.processing();
        }
    }

    /**
     * Checks started itself before telling the listener the user cancelled.
     */
    private void notifyCancelled() {
        if (this.isNotStarted()) {
            return;
        }
        ChallengeStatusReceiver receiver = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (receiver != null) {
            receiver.cancelled();
            stateA = (stateB + 35) % 128;
        }
        int i = stateA + 37;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Turns an ACS error message into a protocol error event, using the SDK transaction id of the
     * request that caused it and the error code, description and detail from the response.
     */
    private void notifyErrorMessage(final ErrorMessageResponse errorMessageResponse, final MessageRequest currentRequest) {
        // The error code is mapped to a result code that, together with the response's identifiers
        // and message version, is passed to getBase64EncodedAdditionalDetails.
        this.notifyProtocolError(new ProtocolErrorEventImpl(currentRequest.getTransactionIdentifiers().getSdkTransactionId(),
                new ErrorMessageImpl(currentRequest.getTransactionIdentifiers().getSdkTransactionId(), errorMessageResponse.getErrorCode(),
                        errorMessageResponse.getErrorDescription(), errorMessageResponse.getErrorDetail()),
                AdditionalDetailsUtilsKt.getBase64EncodedAdditionalDetails(AdditionalDetailsUtilsKt.toResultCode(errorMessageResponse.getErrorCode()),
                        null, errorMessageResponse.getTransactionIdentifiers(), errorMessageResponse.getMessageVersion())));
        stateA = (stateB + 87) % 128;
    }

    private void notifyProtocolError(final ProtocolErrorEvent protocolErrorEvent) {
        stateB = (stateA + 91) % 128;
        ChallengeStatusReceiver receiver = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (receiver != null) {
            stateA = (stateB + 25) % 128;
            receiver.protocolError(protocolErrorEvent);
        }
    }

    private void notifyRuntimeError(final RuntimeErrorEvent runtimeErrorEvent) {
        ChallengeStatusReceiver receiver = (ChallengeStatusListener) dispatch(new Object[]{this}, 321331859, -321331855,
                System.identityHashCode(this));
        if (receiver != null) {
            stateA = (stateB + 7) % 128;
            receiver.runtimeError(runtimeErrorEvent);
        }
        stateB = (stateA + 21) % 128;
    }

    /**
     * Runs on the main thread when the challenge timer fires, as posted by ChallengeTimeoutTask;
     * it does nothing after reset.
     */
    final void onTimeout() {
        int i = stateB + 69;
        stateA = i % 128;
        if (i % 2 != 0) {
            this.isNotStarted();
            throw null;
        }
        if (this.isNotStarted()) {
            int i1 = stateB + 37;
            stateA = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return;
        }
        // The timeout error request is sent before the listener is told, so it goes out while the
        // client is still held.
        runIfPresent(this.currentRequest, value -> this.sendTimeoutError((MessageRequest) value));
        this.notifyTimedOut();
    }

    /**
     * Builds a TRANSACTION_TIMED_OUT error message for the pending request with a description read
     * by decodeString.
     */
    private void sendTimeoutError(final MessageRequest messageRequest) {
        stateB = (stateA + 73) % 128;
        ErrorType errorType = ErrorType.TRANSACTION_TIMED_OUT;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int i = 58 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        byte b = (byte) (Color.blue(0) + 63);
        float minVolume = AudioTrack.getMinVolume();
        int i1 = -1170084769 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int i2 = 1858702139 - TextUtils.indexOf("", "", 0);
        short s = (short) Color.argb(0, 0, 0, 0);
        Object[] array = new Object[1];
        // The five arguments pick which encoded entry decodeString reads; the resulting text
        // becomes the error description.
        decodeString(i, b, i1, i2, s, array);
        // Key sum 2 sends the error request through setRequest, so it receives the next counter
        // value and is submitted like any other request.
        dispatch(new Object[]{this, ErrorTypeKt.toErrorMessageRequest(errorType, messageRequest, ((String) array[0]).intern())},
                -449906152, 449906154, System.identityHashCode(this));
        int i3 = stateA + 121;
        stateB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 70 / 0;
        }
    }

    /**
     * Callback entry point from the client; the untyped reply is cast to MessageResponse and
     * handled by the typed overload.
     */
    @Override
    public final void onResponse(final Object o) {
        int i = stateA + 91;
        stateB = i % 128;
        int parity = i % 2;
        this.onResponse((MessageResponse) o);
        if (parity == 0) {
            throw null;
        }
        stateA = (stateB + 81) % 128;
    }

    public final void onResponse(final MessageResponse messageResponse) {
        int i = stateA + 95;
        stateB = i % 128;
        if (i % 2 == 0) {
            this.handleResponse(messageResponse);
            throw null;
        }
        this.handleResponse(messageResponse);
    }

    /**
     * Stores the newest response and branches on its type; a null response is treated as an empty
     * message.
     */
    private void handleResponse(final MessageResponse messageResponse) {
        int i = stateA + 109;
        stateB = i % 128;
        if (i % 2 == 0) {
            this.isNotStarted();
            throw null;
        }
        if (this.isNotStarted()) {
            int i1 = stateB + 79;
            stateA = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return;
        }
        if (messageResponse != null) {
            // The previous response is cleared before being replaced, so only the newest one stays
            // held.
            MessageResponse previousResponse = this.lastResponse;
            if (previousResponse != null) {
                int i1 = stateA + 111;
                stateB = i1 % 128;
                if (i1 % 2 == 0) {
                    previousResponse.clear();
                    int i2 = 11 / 0;
                } else {
                    previousResponse.clear();
                }
            }
            this.lastResponse = messageResponse;
            // CRES goes to validation, ERROR to the listener as a protocol error, and any other
            // type to sendMessage.
            switch (messageResponse.getMessageType()) {
                case CRES:
                    this.handleChallengeResponse((ChallengeMessageResponse) messageResponse);
                    return;
                case ERROR:
                    this.handleErrorResponse((ErrorMessageResponse) messageResponse);
                    return;
                // sendMessage uses keys that sum to 0, so dispatch falls through to
                // handleInvalidMessageType and reports a MESSAGE_RECEIVED_INVALID protocol error.
                default:
                    runIfPresent(this.currentRequest, value -> this.sendMessage((MessageRequest) value));
                    return;
            }
        }
        // A null reply is judged against the request that is still waiting for an answer.
        runIfPresent(this.currentRequest, value -> this.handleEmptyMessage((MessageRequest) value));
    }

    /**
     * Handles transport or processing failures from the client; exceptions other than
     * ThreeDS2ChallengeException become an UNKNOWN runtime error.
     */
    @Override
    public final void onFailure(final Throwable t, final String s) {
        stateA = (stateB + 105) % 128;
        if (this.isNotStarted()) {
            return;
        }
        if (t instanceof ThreeDS2ChallengeException) {
            int i = stateA + 45;
            stateB = i % 128;
            if (i % 2 != 0) {
                final ThreeDS2ChallengeException ex = (ThreeDS2ChallengeException) t;
                final ErrorType protocolErrorType = ex.getProtocolErrorType();
                final String message = ex.getMessage();
                // An error request goes to the ACS unless the connection itself failed or the data
                // element is invalid in the way isDataElementInvalidFormat detects.
                if (!isSystemConnectionFailure(protocolErrorType) && !isDataElementInvalidFormat(ex)) {
                    runIfPresent(this.currentRequest,
                            value -> this.sendErrorRequest(protocolErrorType, message, (MessageRequest) value));
                }
                // Timed-out and connection-failure cases end as runtime errors; every other type
                // becomes a protocol error through sendChallengeError, for example
                // DATA_ELEMENT_INVALID_FORMAT sends no error request yet still reaches the
                // listener.
                if (!isTimedOut(protocolErrorType)) {
                    stateA = (stateB + 23) % 128;
                    if (!isSystemConnectionFailure(protocolErrorType)) {
                        runIfPresent(this.currentRequest,
                                value -> this.sendChallengeError(protocolErrorType, message, ex, (MessageRequest) value));
                        return;
                    }
                }
                // Runtime errors reuse the current request's identifiers and the version of the
                // initial challenge request.
                this.notifyRuntimeError(ErrorTypeKt.toRuntimeErrorEvent(protocolErrorType, this.currentRequest.getTransactionIdentifiers(),
                        message, ex.getResultCode(), this.challengeRequest.getMessageVersion().getValue()));
                return;
            }
            ThreeDS2ChallengeException ex = (ThreeDS2ChallengeException) t;
            ErrorType protocolErrorType = ex.getProtocolErrorType();
            ex.getMessage();
            isSystemConnectionFailure(protocolErrorType);
            throw null;
        }
        // A null s or null localized message is appended as the text "null" by StringBuilder.
        StringBuilder builder = new StringBuilder().append(s);
        int i = (KeyEvent.getMaxKeyCode() >> 16) - 1;
        byte b = (byte) (11 - TextUtils.getOffsetAfter("", 0));
        int i1 = -1170084911 - (ViewConfiguration.getPressedStateDuration() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        int i2 = 1858702065 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        short s1 = (short) (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] array = new Object[1];
        decodeString(i, b, i1, i2, s1, array);
        // The runtime error text is s, then a decoded separator, then the throwable's localized
        // message.
        String text = builder.append(((String) array[0]).intern()).append(t.getLocalizedMessage()).toString();
        this.notifyRuntimeError(RuntimeError.UNKNOWN.toUnknownRuntimeErrorEvent(text));
    }

    /**
     * Uses equals on the constant, so a null errorType simply gives false.
     */
    private static boolean isSystemConnectionFailure(final ErrorType errorType) {
        int i = stateB + 31;
        stateA = i % 128;
        if (i % 2 != 0) {
            ErrorType.SYSTEM_CONNECTION_FAILURE.equals(errorType);
            throw null;
        }
        return ErrorType.SYSTEM_CONNECTION_FAILURE.equals(errorType);
    }

    private static boolean isTimedOut(final ErrorType errorType) {
        int i = stateA + 1;
        stateB = i % 128;
        if (i % 2 == 0) {
            ErrorType.TRANSACTION_TIMED_OUT.equals(errorType);
            throw null;
        }
        boolean equals = ErrorType.TRANSACTION_TIMED_OUT.equals(errorType);
        int i1 = stateB + 21;
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return equals;
    }

    /**
     * True only when the type is DATA_ELEMENT_INVALID_FORMAT and the message contains the text
     * read by decodeString.
     */
    private static boolean isDataElementInvalidFormat(final ThreeDS2ChallengeException ex) {
        stateA = (stateB + 121) % 128;
        if (ex.getProtocolErrorType().equals(ErrorType.DATA_ELEMENT_INVALID_FORMAT)) {
            String message = ex.getMessage();
            int i = View.MeasureSpec.getMode(0) + 25;
            float maxVolume = AudioTrack.getMaxVolume();
            byte b = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 29);
            int i1 = -1170084911 - (ViewConfiguration.getEdgeSlop() >> 16);
            int i2 = 1858702126 - TextUtils.lastIndexOf("", '0', 0, 0);
            short s = (short) (TextUtils.lastIndexOf("", '0') + 1);
            Object[] array = new Object[1];
            decodeString(i, b, i1, i2, s, array);
            if (message.contains(((String) array[0]).intern())) {
                stateB = (stateA + 57) % 128;
                return true;
            }
        }
        stateA = (stateB + 97) % 128;
        return false;
    }

    /**
     * Selector 2: the single path by which any request reaches the client, with array holding the
     * handler followed by the request.
     */
    private static Object setRequest(final Object[] array) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) array[0];
        MessageRequest request = (MessageRequest) array[1];
        // Requests raised after reset are dropped here, so nothing is counted or submitted.
        if (handler.isNotStarted()) {
            return null;
        }
        if (request instanceof ChallengeMessageRequest) {
            handler.notifyProcessing();
            stateA = (stateB + 59) % 128;
        }
        // The counter value is assigned before submission, because validateAndHandle later
        // compares it with the ACS counter in the reply.
        runIfPresent(handler.counter, value -> incrementCounter(request, (AtomicInteger) value));
        MessageRequest previousRequest = handler.currentRequest;
        // The old request is cleared unless it is the initial challenge request, which later
        // requests still read from.
        if (previousRequest != null && handler.challengeRequest != previousRequest) {
            int i = stateA + 101;
            stateB = i % 128;
            if (i % 2 == 0) {
                previousRequest.clear();
                int i1 = 19 / 0;
            } else {
                previousRequest.clear();
            }
        }
        // currentRequest is replaced before submission, so a reply or failure that arrives right
        // away finds the right request.
        handler.currentRequest = request;
        runIfPresent(handler.client, value -> submitToClient(request, (ThreeDS2ChallengeClient) value));
        return null;
    }

    /**
     * Hands the prepared request to the client, whose replies come back through onResponse or
     * onFailure.
     */
    private static void submitToClient(final MessageRequest messageRequest, final ThreeDS2ChallengeClient threeDS2ChallengeClient) {
        int i = stateA + 53;
        stateB = i % 128;
        int parity = i % 2;
        threeDS2ChallengeClient.submit(messageRequest);
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Key sum 1 selects assignCounter.
     */
    private static void incrementCounter(final MessageRequest messageRequest, final AtomicInteger atomicInteger) {
        dispatch(new Object[]{messageRequest, atomicInteger}, -1505146430, 1505146431, (int) System.currentTimeMillis());
    }

    /**
     * Stamps the request with the counter's current value and then increments the counter, so
     * values are assigned strictly in submission order.
     */
    private static Object assignCounter(final Object[] array) {
        MessageRequest messageRequest = (MessageRequest) array[0];
        AtomicInteger atomicInteger = (AtomicInteger) array[1];
        int i = stateA + 111;
        stateB = i % 128;
        int parity = i % 2;
        messageRequest.setSdkCounterStoA(atomicInteger.getAndIncrement());
        if (parity == 0) {
            throw null;
        }
        int i2 = stateB + 101;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Keys sum to 0, which selects handleInvalidMessageType; the request given is reported as
     * having received an invalid message.
     */
    private void sendMessage(final MessageRequest messageRequest) {
        dispatch(new Object[]{this, messageRequest}, 657800303, -657800303, System.identityHashCode(this));
    }

    /**
     * Key sum 2 routes to setRequest.
     */
    private void sendRequest(final MessageRequest messageRequest) {
        dispatch(new Object[]{this, messageRequest}, -449906152, 449906154, System.identityHashCode(this));
    }

    /**
     * Key sum 5 routes to the inline branch in dispatch that wraps the error type and text into an
     * error message request.
     */
    private void sendErrorRequest(final ErrorType errorType, final String s, final MessageRequest messageRequest) {
        dispatch(new Object[]{this, errorType, s, messageRequest}, 1518687691, -1518687686, System.identityHashCode(this));
    }

    // Routes the call to one of the handlers below, selected by a value computed from the three keys.
    public static Object dispatch(final Object[] array, final int n, final int n2, final int n3) {
        int notN = ~n;
        int notN2 = ~n2;
        // The expression simplifies to n + n2 with ordinary int wraparound, and the n3 terms
        // cancel; for example -449906152 and 449906154 give 2, so setRequest runs.
        int selector = n * 491 + n2 * -489 + (notN | notN2 | ~n3) * -490 + (~(n | notN2) | ~(notN2 | n3)) * 490 + notN * 490;
        Object result;
        // Selector 1 sets the counter, 2 sends a request, 3 reports a protocol error, 4 reads the
        // listener, 5 builds an error request, and any other value, including 0, reports an
        // invalid message type.
        if (selector == 1) {
            result = assignCounter(array);
        } else if (selector == 2) {
            result = setRequest(array);
        } else if (selector == 3) {
            result = handleProtocolError(array);
        } else if (selector == 4) {
            result = getListenerIfStarted(array);
        } else if (selector == 5) {
            ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) array[0];
            ErrorType errorType = (ErrorType) array[1];
            String s = (String) array[2];
            MessageRequest messageRequest = (MessageRequest) array[3];
            stateB = (stateA + 81) % 128;
            // The error message request is sent again through dispatch with key sum 2, so it
            // passes through setRequest like any other request.
            dispatch(new Object[]{handler, ErrorTypeKt.toErrorMessageRequest(errorType, messageRequest, s)},
                    -449906152, 449906154, System.identityHashCode(handler));
            stateA = (stateB + 121) % 128;
            result = null;
        } else {
            result = handleInvalidMessageType(array);
        }
        return result;
    }

    /**
     * Selector 4: returns the listener only while started, so each notify method becomes a no-op
     * after reset.
     */
    private static Object getListenerIfStarted(final Object[] array) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) array[0];
        if (handler.started) {
            ChallengeStatusListener listener = handler.listener;
            int i = stateB + 33;
            stateA = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return listener;
        }
        stateA = (stateB + 93) % 128;
        return null;
    }

    /**
     * Selector 3: the array holds the handler, error type, description, exception and request, and
     * these are turned into a protocol error event carrying the exception's result code and
     * message field.
     */
    private static Object handleProtocolError(final Object[] array) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) array[0];
        ErrorType errorType = (ErrorType) array[1];
        String s = (String) array[2];
        ThreeDS2ChallengeException ex = (ThreeDS2ChallengeException) array[3];
        MessageRequest messageRequest = (MessageRequest) array[4];
        int i = stateB + 61;
        stateA = i % 128;
        if (i % 2 != 0) {
            handler.notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(errorType,
                    messageRequest.getTransactionIdentifiers(), s, ex.getResultCode(), ex.getMessageField(),
                    handler.challengeRequest.getMessageVersion().getValue()));
            throw null;
        }
        handler.notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(errorType,
                messageRequest.getTransactionIdentifiers(), s, ex.getResultCode(), ex.getMessageField(),
                handler.challengeRequest.getMessageVersion().getValue()));
        stateB = (stateA + 43) % 128;
        return null;
    }

    /**
     * Builds a MESSAGE_RECEIVED_INVALID protocol error event for the given request and hands it to
     * the listener.
     */
    private static Object handleInvalidMessageType(final Object[] array) {
        ThreeDS2ChallengeHandler handler = (ThreeDS2ChallengeHandler) array[0];
        MessageRequest messageRequest = (MessageRequest) array[1];
        stateB = (stateA + 101) % 128;
        ErrorType errorType = ErrorType.MESSAGE_RECEIVED_INVALID;
        TransactionIdentifiers transactionIdentifiers = messageRequest.getTransactionIdentifiers();
        int i = 49 - TextUtils.getOffsetAfter("", 0);
        byte b = (byte) (127 - (android.os.Process.myPid() >> 22));
        int i1 = TextUtils.getTrimmedLength("") - 1170084819;
        int i2 = 1858702127 - View.MeasureSpec.makeMeasureSpec(0, 0);
        short s = (short) Gravity.getAbsoluteGravity(0, 0);
        Object[] decoded = new Object[1];
        decodeString(i, b, i1, i2, s, decoded);
        // The message version comes from the initial challenge request, whichever request is being
        // reported.
        handler.notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(errorType, transactionIdentifiers, ((String) decoded[0]).intern(),
                ResultCode.INVALID_MESSAGE_TYPE, MessageField.NONE,
                handler.challengeRequest.getMessageVersion().getValue()));
        int i3 = stateA + 111;
        stateB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 2 / 0;
        }
        return null;
    }

    /**
     * A null reply to an ERROR request counts as completion with status Y; a null reply to any
     * other request is reported as an EMPTY_MESSAGE protocol error.
     */
    private void handleEmptyMessage(final MessageRequest messageRequest) {
        stateB = (stateA + 61) % 128;
        if (MessageType.ERROR.equals(messageRequest.getMessageType())) {
            this.notifyCompleted(new CompletionEventImpl(messageRequest.getTransactionIdentifiers().getSdkTransactionId(),
                    TransactionStatusType.Y.getValue()));
            stateB = (stateA + 41) % 128;
            return;
        }
        ErrorType errorType = ErrorType.MESSAGE_RECEIVED_INVALID;
        TransactionIdentifiers transactionIdentifiers = messageRequest.getTransactionIdentifiers();
        int i = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 39;
        byte b = (byte) (54 - (ViewConfiguration.getEdgeSlop() >> 16));
        int i1 = -1170084859 - TextUtils.getTrimmedLength("");
        int i2 = 1858702127 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        short s = (short) (ImageFormat.getBitsPerPixel(0) + 1);
        Object[] array = new Object[1];
        decodeString(i, b, i1, i2, s, array);
        // The description comes from decodeString, the identifiers from the unanswered request,
        // and the message version from the initial challenge request.
        this.notifyProtocolError(ErrorTypeKt.toProtocolErrorEvent(errorType, transactionIdentifiers,
                ((String) array[0]).intern(), ResultCode.EMPTY_MESSAGE, MessageField.NONE,
                this.challengeRequest.getMessageVersion().getValue()));
    }

    /**
     * Validates a challenge response against the request it answers; it does nothing when no
     * request is pending.
     */
    private void handleChallengeResponse(final ChallengeMessageResponse challengeMessageResponse) {
        int i = stateB + 27;
        stateA = i % 128;
        if (i % 2 != 0) {
            runIfPresent(this.currentRequest, value -> this.validateAndHandle(challengeMessageResponse, (MessageRequest) value));
            throw null;
        }
        runIfPresent(this.currentRequest, value -> this.validateAndHandle(challengeMessageResponse, (MessageRequest) value));
        stateA = (stateB + 33) % 128;
    }

    /**
     * Passes the ACS error to the listener together with the request it answers.
     */
    private void handleErrorResponse(final ErrorMessageResponse errorMessageResponse) {
        int i = stateA + 45;
        stateB = i % 128;
        if (i % 2 == 0) {
            runIfPresent(this.currentRequest, value -> this.notifyErrorMessage(errorMessageResponse, (MessageRequest) value));
            throw null;
        }
        runIfPresent(this.currentRequest, value -> this.notifyErrorMessage(errorMessageResponse, (MessageRequest) value));
    }

    /**
     * Checks run in order, version then counter then completion, and the first failing check ends
     * the call.
     */
    private void validateAndHandle(final ChallengeMessageResponse challengeMessageResponse, final MessageRequest messageRequest) {
        stateB = (stateA + 65) % 128;
        // The request's version value must equal the response's version string exactly, otherwise
        // a MESSAGE_VERSIONS_MISMATCH runtime error is raised.
        if (!messageRequest.getMessageVersion().getValue().equals(challengeMessageResponse.getMessageVersion())) {
            stateA = (stateB + 31) % 128;
            this.notifyRuntimeError(RuntimeError.MESSAGE_VERSIONS_MISMATCH.toRuntimeErrorEvent());
            return;
        }
        // The ACS must echo the counter of the request it answers; a request stamped 2 needs
        // acsCounterAtoS 2, otherwise a MESSAGE_INDICES_MISMATCH runtime error is raised.
        if (messageRequest.getSdkCounterStoA() != challengeMessageResponse.getAcsCounterAtoS()) {
            this.notifyRuntimeError(RuntimeError.MESSAGE_INDICES_MISMATCH.toRuntimeErrorEvent());
            int i = stateA + 27;
            stateB = i % 128;
            if (i % 2 == 0) {
                int i1 = 2 / 0;
            }
            return;
        }
        if (challengeMessageResponse.isChallengeCompleted()) {
            // A completed reply to a cancellation is reported as cancelled rather than completed.
            if (this.isChallengeCancelled()) {
                this.notifyCancelled();
                stateA = (stateB + 23) % 128;
                return;
            }
            // Completion carries the SDK transaction id and transStatus taken from the response.
            this.notifyCompleted(new CompletionEventImpl(challengeMessageResponse.getTransactionIdentifiers().getSdkTransactionId(),
                    challengeMessageResponse.getTransStatus()));
            return;
        }
        // A reply that is not yet complete carries the next challenge screen for the listener.
        this.notifyChallenge(challengeMessageResponse.getChallenge());
    }

    /**
     * Key sum 3 routes to handleProtocolError.
     */
    private void sendChallengeError(final ErrorType errorType, final String s, final ThreeDS2ChallengeException ex, final MessageRequest messageRequest) {
        dispatch(new Object[]{this, errorType, s, ex, messageRequest}, 1004463591, -1004463588, System.identityHashCode(this));
    }

    /**
     * The messageResponse parameter is not read here; everything except the input and s comes from
     * the initial challenge request.
     */
    private void buildChallengeRequest(final ChallengeInput challengeInput, final String s, final MessageResponse messageResponse) {
        ChallengeMessageRequest challengeMessageRequest;
        // A null app URL on the initial request stays null, and a null s leaves the extra field
        // null instead of creating a DestroyableString.
        challengeMessageRequest = new ChallengeMessageRequest(this.challengeRequest.getTransactionIdentifiers().copy(),
                this.challengeRequest.getThreeDSRequestorAppURL() != null
                        ? this.challengeRequest.getThreeDSRequestorAppURL().getValue() : null,
                this.challengeRequest.getMessageVersion().getValue(), challengeInput,
                s != null ? new DestroyableString(s) : null);
        // The new request goes through setRequest, which gives it the next counter value and makes
        // it the current request.
        dispatch(new Object[]{this, challengeMessageRequest}, -449906152, 449906154, System.identityHashCode(this));
    }

    /**
     * Scheduled once by start; its work is routed through its own dispatch using the same key-sum
     * rule as the outer class.
     */
    static final class ChallengeTimeoutTask extends TimerTask {
        private static int timeoutDecodeIndex;
        private static int timeoutDecodeSeed = 1;

        /**
         * Reached from run with key sum 0; it moves the timeout off the Timer thread by posting
         * scheduleTimeout to the main looper.
         */
        private static Object postTimeout(final Object[] array) {
            ChallengeTimeoutTask challengeTimeoutTask = (ChallengeTimeoutTask) array[0];
            new Handler(Looper.getMainLooper()).post(() -> scheduleTimeout());
            int index = timeoutDecodeIndex;
            int masked = index & 0x2b;
            int next = ((index ^ 0x2b | masked) << 1) - ((index | 0x2b) & ~masked);
            timeoutDecodeSeed = next % 128;
            if (next % 2 == 0) {
                int i2 = 8 / 0;
            }
            return null;
        }

        // Chooses the handler from a value computed out of the three keys.
        public static Object dispatch(final Object[] array, final int n, final int n2, final int n3) {
            // Like the outer dispatch, the expression simplifies to n + n2; a sum of 1 runs
            // handleTimeout and any other sum runs postTimeout.
            int notN = ~n;
            int combined = ~(~n3 | notN);
            return n * -337 + n2 * 339 + (~(~n2 | n) | combined | ~(n | n3)) * -338 + ~(notN | n2) * 338
                    + (~(n | n2 | n3) | combined) * 338 != 1 ? postTimeout(array) : handleTimeout(array);
        }

        /**
         * Runs on the main thread; its keys sum to 1 and therefore select handleTimeout.
         */
        private static void scheduleTimeout() {
            dispatch(new Object[0], 1222812274, -1222812273, (int) System.currentTimeMillis());
        }

        /**
         * Called on the Timer's background thread; keys summing to 0 select postTimeout.
         */
        @Override
        public final void run() {
            dispatch(new Object[]{this}, -1151585649, 1151585649, System.identityHashCode(this));
        }

        /**
         * Calls onTimeout on the current singleton; after reset that is a fresh, unstarted
         * handler, so the call does nothing.
         */
        private static Object handleTimeout(final Object[] array) {
            int index = timeoutDecodeIndex;
            timeoutDecodeSeed = ((index & 0x57) - ~-(-(index | 0x57)) - 1) % 128;
            ThreeDS2ChallengeHandler.getInstance().onTimeout();
            int i = timeoutDecodeIndex + 27;
            timeoutDecodeSeed = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return null;
        }
    }

    // Decodes an obfuscated string from the encoded tables and stores it in result[0].
    private static void decodeString(int start, byte mask, int offset, int seed, short shift, Object[] result) {
        // Fills result[0] with the text for one encoded entry, or with an empty string when the
        // length found is zero or less.
        DecodeState state = new DecodeState();
        StringBuilder builder = new StringBuilder();
        // A length returned by mix is used as is; -1 means the length must be read from the
        // encoded table instead, and lengthMissing records which case applied.
        int length = MaliciousApps.mix(start, decodeSalt);
        int lengthMissing;
        if (length == -1) {
            lengthMissing = 1;
        } else {
            lengthMissing = 0;
        }
        if (lengthMissing != 0) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int j = 0; j < count; j++) {
                    decodeIndex = (decodeSeed + 85) % 128;
                    decoded[j] = DeviceParameterResult.Success.DoubleValue.decodeByte(bytes[j]);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                length = (byte) ((byte) (int) (encodedBytes[MaliciousApps.mix(offset, decodeBase)] ^ 0x6530cdf86fdd88acL)
                        + (int) (decodeSalt ^ 0x6530cdf86fdd88acL));
                decodeIndex = (decodeSeed + 99) % 128;
            } else {
                length = (short) ((short) (int) (encodedChars[(int) (decodeBase ^ 0x6530cdf86fdd88acL) + offset]
                        ^ 0x6530cdf86fdd88acL) + (int) (decodeSalt ^ 0x6530cdf86fdd88acL));
            }
        }
        // state.position is set to the end of the entry and then moved backwards, so characters
        // are read in reverse table order.
        if (length > 0) {
            state.position = offset + length - 2 + (int) (decodeBase ^ 0x6530cdf86fdd88acL) + lengthMissing;
            ((StringBuilder) SdkIdentifier.Companion.prepareDecoder(state, seed, decodeKey, builder))
                    .append(state.current);
            state.previous = state.current;
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int j = 0; j < count; j++) {
                    decoded[j] = (byte) (int) (bytes[j] ^ 0x6530cdf86fdd88acL);
                }
                bytes = decoded;
            }
            int useBytes;
            if (bytes != null) {
                decodeIndex = (decodeSeed + 97) % 128;
                useBytes = 1;
            } else {
                useBytes = 0;
            }
            // The first character has already been added from state.current after prepareDecoder,
            // so the loop begins at count 1 and adds length - 1 more characters.
            state.count = 1;
            while (state.count < length) {
                int next = (decodeSeed + 65) % 128;
                decodeIndex = next;
                if (useBytes != 0) {
                    byte value = (byte) (int) (encodedBytes[state.position--] ^ 0x6530cdf86fdd88acL);
                    // Each character is the previous character plus ((entry + shift) ^ mask), so
                    // every character depends on all the ones before it.
                    state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                } else {
                    short value = (short) (int) (encodedChars[state.position--] ^ 0x6530cdf86fdd88acL);
                    state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                    next += 25;
                    decodeSeed = next % 128;
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        // Callers read the text from result[0] and intern it before use.
        result[0] = builder.toString();
    }

    /**
     * Loads the encoded table and the keys that decodeString reads; the static initializer calls
     * it before any other use of the class.
     */
    static void initEncodedData() {
        decodeBase = 711171203;
        decodeKey = -18088522;
        encodedBytes = new byte[] { 84, 103, 66, -69, -71, 89, -28, 31, 76, -77, -95, 95, -109, 82, -73, -65, 93, 76, -26, 14, 73, 79, -71, 89, -70, -105, -48, -27, -15, 11, -25, 17, -30, -17, 17, -31, 31, 83, -74, 31, 27, 84, -73, 16, 83, -76, 23, -29, 18, -20, 23, -29, 47, -113, 111, -105, -40, 61, -97, -98, -103, -110, -33, 34, 110, -111, 104, -51, 38, 101, 117, -105, -98, -104, 100, 105, -56, 33, 100, -100, 116, -102, -108, 98, -41, 38, 97, 103, -111, 113, -110, -65, 26, 38, 36, -42, -121, 104, 45, -43, 61, -45, -35, 43, -98, 111, 40, 46, -40, 56, -37, -42, -102, 107, 39, -40, 33, -124, 111, 44, 60, -34, -41, -47, 45, 32, -127, 104, 45, -43, 61, -45, -35, 43, -98, 111, 40, 46, -40, 56, -37, -10, 41, 108, -107, -36, 40, 107, -105, 102, -57, 33, -102, 124, -98, -111, -44, 40, 110, 103, -57, 33, -106, -110, 103, -104, 97, -60, 40, 109, 106, -102, 106, -109, -104, 106, -106, -48, 40, 110, 103, -57, 63, -104, 111, -104, 126, -111, -64, 63, -34, 42, -103, 104, -106, -41, 61, -98, 97, -115, -84, -84, -84, -84, -84, -84 };
        decodeSalt = 1876789422;
    }
}
