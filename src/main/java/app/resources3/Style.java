/*
 * A single mutable static int is the only member of this final class.
 */
package app.resources3;

public final class Style {
    public static int scan_document = 2131951626;
}
