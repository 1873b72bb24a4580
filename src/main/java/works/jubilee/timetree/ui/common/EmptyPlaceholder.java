/*
 * Declares an empty final class that has no members of its own.
 */
package works.jubilee.timetree.ui.common;

public final class EmptyPlaceholder {
}
