/*
 * Declares an empty final class with no fields or methods of its own.
 */
package works.jubilee.timetree.core.ui.view;

public final class UiExtensions {
}
