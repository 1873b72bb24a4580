/*
 * An empty final class that declares no fields or methods.
 */
package works.jubilee.timetree.ui.common;

public final class UiConstants {
}
