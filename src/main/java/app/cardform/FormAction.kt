/*
 * Closed set of two form actions, Submit and Clear, as singleton objects.
 */
package app.cardform

sealed class FormAction {
    object Submit : FormAction()
    object Clear : FormAction()
}
