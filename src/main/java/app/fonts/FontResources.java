package app.fonts;

import works.jubilee.timetree.R;

/**
 * The app's font resources. icons is the icon font that IconTextView and the views that draw
 * icons as text set as their typeface.
 */
public final class FontResources {
    public static int icons = R.font.icons;
}
