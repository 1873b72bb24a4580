package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the app's icon font (FontResources.icons), the typeface of the text buttons and of the
 * icons that views draw as text.
 */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    public static Typeface loadTypeface(Context context) {
        return context.getResources().getFont(FontResources.icons);
    }
}
