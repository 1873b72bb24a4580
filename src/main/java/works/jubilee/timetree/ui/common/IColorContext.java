/*
 * Declares one method through which an implementer supplies its base color as an int.
 */
package works.jubilee.timetree.ui.common;

public interface IColorContext {
    int getBaseColor();
}
