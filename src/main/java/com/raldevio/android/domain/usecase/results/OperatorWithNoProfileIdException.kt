/*
 * Exception naming an operator whose profileId is missing.
 */
package com.raldevio.android.domain.usecase.results

internal class OperatorWithNoProfileIdException(operatorId: String) : Exception("Operator with id $operatorId has no profileId")
