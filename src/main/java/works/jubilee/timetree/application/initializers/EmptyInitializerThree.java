/*
 * Declares an empty final class with no fields or methods.
 */
package works.jubilee.timetree.application.initializers;

public final class EmptyInitializerThree {
}
