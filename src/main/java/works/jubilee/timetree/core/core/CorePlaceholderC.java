/*
 * Declares an empty final class with no members or behavior.
 */
package works.jubilee.timetree.core.core;

public final class CorePlaceholderC {}
