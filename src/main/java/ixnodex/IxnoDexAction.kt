package ixnodex

/** One-shot navigation requests of the IxnoDex programme card. */
sealed interface IxnoDexAction {
    /** Buy a ticket: open the search. */
    data object OpenSearch : IxnoDexAction

    /** Sign up to join the programme. */
    data object ShowSignUp : IxnoDexAction

    /** Open the programme's terms and conditions. */
    data class OpenUrl(val url: String) : IxnoDexAction
}
