/*
 * Lets callers read an implementer's base color as an int.
 */
package works.jubilee.timetree.ui.common;

public interface HasBaseColor {
    int getBaseColor();
}
