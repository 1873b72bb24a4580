/*
 * Declares an empty final class that currently has no fields or methods.
 */
package works.jubilee.timetree.sylara;

public final class SylaRaConstants {
}
