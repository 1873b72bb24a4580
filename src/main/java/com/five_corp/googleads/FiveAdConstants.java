/*
 * Constants of this Google Mobile Ads adapter: its version, an extras key and its error domain.
 */
package com.five_corp.googleads;

import com.google.android.gms.ads.VersionInfo;

public class FiveAdConstants {
    // Version を定義する
    public static VersionInfo VersionInfo = new VersionInfo(1, 6, 0);
    /**
     * Computed once at class load; version 1.6.0 gives "1.6.0".
     */
    public static String VersionString = VersionInfo.getMajorVersion() + "."
            + VersionInfo.getMinorVersion() + "." + VersionInfo.getMicroVersion();

    public static String VideoViewWidthKey = "com.five_corp.googleads.FIVE_VIDEO_VIEW_WIDTH";

    // error domain
    public static String ErrorDomain = "com.five_corp.googleads";
}
