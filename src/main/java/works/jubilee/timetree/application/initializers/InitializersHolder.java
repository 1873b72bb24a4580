/*
 * Declares an empty final class that has no declared fields or methods.
 */
package works.jubilee.timetree.application.initializers;

public final class InitializersHolder {
}
