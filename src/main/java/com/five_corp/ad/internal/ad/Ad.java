/*
 * Holds one ad's parsed data as immutable fields: identifiers, size and format codes, landing and
 * tracking URLs, media resources, format configurations and beacon groups. The constructor stores
 * every argument by reference without copying or validating it, so each list stays the object the
 * caller passed. findFormatConfig resolves a format name to its config in two steps, name to id
 * through formatIdEntries and then id to config through formatConfigs. collectBeacons gathers the
 * distinct conditions attached to beaconGroups and extraTrackingBeacons.
 */
package com.five_corp.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.internal.ad.beacon.BeaconCondition;
import com.five_corp.ad.internal.ad.beacon.BeaconGroup;
import com.five_corp.ad.internal.ad.beacon.EventBeaconSettings;
import com.five_corp.ad.internal.ad.beacon.ExtraTrackingBeacon;
import com.five_corp.ad.internal.ad.format_config.FormatConfig;
import com.five_corp.ad.internal.ad.third_party.ThirdPartyTracking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class Ad {

    // アドに割り振られるID。
    @NonNull
    public final String adId;

    @NonNull
    public final CreativeType creativeType;

    // アドの名前。
    @NonNull
    public final String name;

    // 動画広告の長さ
    @NonNull
    public final Long durationMs;

    @NonNull
    public final CcId ccId;

    // このアドが有効期限を持つ場合の有効期限。存在しない場合はnullableである。
    @Nullable
    public final Long expiresAtMs;

    /**
     * Declared non-null, in contrast to expiresAtMs, which may be absent.
     */
    @NonNull
    public final Long lifetimeMs;
    @NonNull
    public final Integer priority;

    @NonNull
    public final int width;
    @NonNull
    public final int height;
    @NonNull
    public final int format;
    public final int playbackLimit;

    @Nullable
    public final ExpandConfig expandConfig;

    @Nullable
    public final CustomLayout customLayout;

    // アドのリンク先URL。
    @Nullable
    public final String landingUrl;
    // アドの追加的な情報がある場合のurl。
    @Nullable
    public final String trackingUrl;
    @Nullable
    public final List<String> clickUrls;
    @Nullable
    public final List<String> impressionUrls;

    // アドのサムネ。
    @NonNull
    public final Resource thumbnail;
    @Nullable
    public final Resource videoResource;
    @Nullable
    public final Resource imageResource;

    // アドの終了後にEndCardを表示する場合のリソース。
    @Nullable
    public final Resource endCardResource;

    // アドに含まれるhtml、script等のリソースのurlたち。
    @Nullable
    public final String htmlUrl;
    @Nullable
    public final String scriptUrl;
    @Nullable
    public final String cssUrl;
    @Nullable
    public final String iconUrl;
    @Nullable
    public final String shareUrl;

    /**
     * Maps format names to numeric ids; findFormatConfig searches this list first and then
     * searches formatConfigs by the id it found.
     */
    @NonNull
    public final List<FormatIdEntry> formatIdEntries;
    @NonNull
    public final List<FormatConfig> formatConfigs;

    @Nullable
    public final List<ExtraTrackingBeacon> extraTrackingBeacons;

    @NonNull
    public final EventBeaconSettings eventBeaconSettings;
    // nullにはならない。
    @NonNull
    public final BeaconGroup impressionBeacons;
    // nullにはならない。
    @NonNull
    public final BeaconGroup clickBeacons;
    // nullになりうる。
    @Nullable
    public final List<BeaconGroup> beaconGroups;

    @Nullable
    public final ThirdPartyTracking thirdPartyTracking;

    @Nullable
    public final String ownerId;

    /**
     * Typed as List, but the constructor accepts only an ArrayList, which it stores directly.
     */
    @NonNull
    public final List<Resource> resources;

    public Ad(@NonNull String adId, @NonNull CreativeType creativeType, @NonNull String name, @NonNull Long durationMs, @NonNull CcId ccId, @NonNull Long lifetimeMs, @NonNull Integer priority, @NonNull int width, @NonNull int height, @Nullable ExpandConfig expandConfig, @Nullable CustomLayout customLayout, @NonNull int format, @Nullable String landingUrl, @Nullable String trackingUrl, @Nullable List<String> clickUrls, @Nullable List<String> impressionUrls, int playbackLimit, @NonNull Resource thumbnail, @Nullable Long expiresAtMs, @Nullable Resource videoResource, @Nullable Resource imageResource, @Nullable Resource endCardResource, @Nullable String htmlUrl, @Nullable String scriptUrl, @Nullable String cssUrl, @Nullable String iconUrl, @Nullable String shareUrl, @NonNull List<FormatIdEntry> formatIdEntries, @NonNull List<FormatConfig> formatConfigs, @Nullable List<ExtraTrackingBeacon> extraTrackingBeacons, @NonNull EventBeaconSettings eventBeaconSettings, @NonNull BeaconGroup impressionBeacons, @NonNull BeaconGroup clickBeacons, @Nullable List<BeaconGroup> beaconGroups, @Nullable ThirdPartyTracking thirdPartyTracking, @Nullable String ownerId, @NonNull ArrayList<Resource> resources) {
        this.adId = adId;
        this.creativeType = creativeType;
        this.name = name;
        this.durationMs = durationMs;
        this.ccId = ccId;
        this.lifetimeMs = lifetimeMs;
        this.priority = priority;
        this.width = width;
        this.height = height;
        this.expandConfig = expandConfig;
        this.customLayout = customLayout;
        this.format = format;
        this.landingUrl = landingUrl;
        this.trackingUrl = trackingUrl;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
        this.playbackLimit = playbackLimit;
        this.thumbnail = thumbnail;
        this.expiresAtMs = expiresAtMs;
        this.videoResource = videoResource;
        this.imageResource = imageResource;
        this.endCardResource = endCardResource;
        this.htmlUrl = htmlUrl;
        this.scriptUrl = scriptUrl;
        this.cssUrl = cssUrl;
        this.iconUrl = iconUrl;
        this.shareUrl = shareUrl;
        this.formatIdEntries = formatIdEntries;
        this.formatConfigs = formatConfigs;
        this.extraTrackingBeacons = extraTrackingBeacons;
        this.eventBeaconSettings = eventBeaconSettings;
        this.impressionBeacons = impressionBeacons;
        this.clickBeacons = clickBeacons;
        this.beaconGroups = beaconGroups;
        this.thirdPartyTracking = thirdPartyTracking;
        this.ownerId = ownerId;
        this.resources = resources;
    }

    /**
     * Returns the FormatConfig whose formatId matches the id registered for formatName, or null
     * when the ad or the name is null, when no entry has that name, or when no config has that id.
     */
    public static FormatConfig findFormatConfig(@Nullable Ad ad, @Nullable String formatName) {
        if (ad == null || formatName == null) {
            return null;
        }
        // Boxed so that null can mean that no entry matched.
        Integer formatId = null;
        // The loop has no break, so when several entries share the name the last one wins; for
        // entries ("a", 3) then ("a", 5), formatId ends as 5.
        for (FormatIdEntry formatIdEntry : ad.formatIdEntries) {
            if (formatName.equals(formatIdEntry.name)) {
                formatId = formatIdEntry.formatId;
            }
        }
        if (formatId == null) {
            return null;
        }
        // Unlike the name search, this returns the first config with the id; Integer.equals
        // compares by value, so equal ids match even when they are different objects.
        for (FormatConfig formatConfig : ad.formatConfigs) {
            if (formatId.equals(formatConfig.formatId)) {
                return formatConfig;
            }
        }
        return null;
    }

    /**
     * Builds a new set on each call, so a caller can change the result without affecting the ad.
     */
    @NonNull
    public final HashSet<BeaconCondition> collectBeacons() {
        HashSet<BeaconCondition> results = new HashSet<>();
        // beaconGroups may be null, and extraTrackingBeacons below is null-checked in the same
        // way.
        if (this.beaconGroups != null) {
            for (BeaconGroup beaconGroup : this.beaconGroups) {
                // Groups without a condition are skipped, and the set drops conditions equal to
                // ones already added, using BeaconCondition's own equality; impressionBeacons and
                // clickBeacons are not read here.
                if (beaconGroup.condition != null) {
                    results.add(beaconGroup.condition);
                }
            }
        }
        // extra tracking beacon
        if (this.extraTrackingBeacons != null) {
            for (ExtraTrackingBeacon extraTrackingBeacon : this.extraTrackingBeacons) {
                if (extraTrackingBeacon.condition != null) {
                    results.add(extraTrackingBeacon.condition);
                }
            }
        }
        return results;
    }
}
