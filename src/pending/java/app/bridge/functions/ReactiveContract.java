/*
 * Joins yk.b_2 and DeserializedContext without adding any members of its own.
 */
package app.bridge.functions;

public interface ReactiveContract extends yk.b_2, DeserializedContext {
}
