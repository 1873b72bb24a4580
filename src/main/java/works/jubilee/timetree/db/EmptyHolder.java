/*
 * Declares a final class with no fields or methods that holds no state.
 */
package works.jubilee.timetree.db;

public final class EmptyHolder {
}
