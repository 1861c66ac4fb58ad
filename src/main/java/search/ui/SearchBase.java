package search.ui;

/**
 * Empty abstract class with no members, usable only as a supertype.
 */
public abstract class SearchBase {}
