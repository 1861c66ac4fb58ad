package app.search;

import kotlin.coroutines.Continuation;

import network.ContactRequest;

public interface ContactFormApi {

    /**
     * Suspending call: the Continuation receives the result and the Object return follows the
     * coroutine convention.
     */
    Object submitContactForm(String subject, ContactRequest body, String email, String phone, String customer, String to, String message, Continuation continuation);

}
