// Stand-in for the Google Mobile Ads SDK (play-services-ads; its served versions do not fit the build): the members
// the code calls. This host reaches no ad server: every ad request answers "no fill" and no ad is shown.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
