/*
 * Empty final class with no fields, methods or behavior.
 */
package works.jubilee.timetree.core.core;

public final class CoreMarker {
}
