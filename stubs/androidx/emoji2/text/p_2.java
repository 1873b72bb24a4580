package androidx.emoji2.text;

import android.content.Context;

/**
 * Stand-in name: the app's emoji initializer imports the emoji2 library's default background
 * config under this obfuscated name. It is the library's own
 * EmojiCompatInitializer.BackgroundDefaultConfig (package-private there), opened to the app.
 */
public class p_2 extends EmojiCompatInitializer.BackgroundDefaultConfig {
    public p_2(Context context) {
        super(context);
    }
}
