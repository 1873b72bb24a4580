/*
 * Final class with no members, so it offers only its implicit constructor.
 */
package works.jubilee.timetree.activities.ui;

public final class UiConstants {
}
