/*
 * Two static int fields whose values, 2131951622 and 2131951623, are consecutive.
 */
package app.resources;

public final class GuideStrings {
    public static int intro = 2131951622;

    public static int invite_guide = 2131951623;
}
