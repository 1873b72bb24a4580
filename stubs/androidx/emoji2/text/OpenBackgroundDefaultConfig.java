package androidx.emoji2.text;

import android.content.Context;

/**
 * Stand-in: the emoji2 library's own EmojiCompatInitializer.BackgroundDefaultConfig (package-private
 * there), opened to the app's emoji initializer.
 */
public class OpenBackgroundDefaultConfig extends EmojiCompatInitializer.BackgroundDefaultConfig {
    public OpenBackgroundDefaultConfig(Context context) {
        super(context);
    }
}
