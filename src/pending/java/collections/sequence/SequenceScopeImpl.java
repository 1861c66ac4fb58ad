/*
 * Package-private abstract class that adds no members to SequenceScopeBase.
 */
package collections.sequence;

abstract class SequenceScopeImpl extends SequenceScopeBase {
}
