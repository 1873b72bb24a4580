/*
 * Builds a VersionInfo from the Five SDK's semantic version string by splitting it on dots and
 * parsing the first three parts.
 */
package com.five_corp.googleads;

import com.five_corp.ad.FiveAd;

import com.google.android.gms.ads.VersionInfo;

public class SdkVersionParser {
    public static VersionInfo getSDKVersionInfo() {
        // Fewer than three dot-separated parts makes an index lookup throw, and a non-numeric part
        // makes parseInt throw.
        String[] version = FiveAd.getSdkSemanticVersion().split("\\.");
        int major = Integer.parseInt(version[0]);
        int minor = Integer.parseInt(version[1]);
        int patch = Integer.parseInt(version[2]);
        return new VersionInfo(major, minor, patch);
    }
}
