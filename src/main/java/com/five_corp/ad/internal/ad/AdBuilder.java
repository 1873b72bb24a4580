/*
 * Collects an ad's values in mutable public fields that largely match the parameters of the Ad
 * constructor. Fields start with defaults: creativeType MOVIE, width, height, format and
 * playbackLimit 1, empty format lists and extraTrackingBeacons, and EventBeaconSettings.DEFAULT.
 * The remaining object fields start null.
 */
package com.five_corp.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.five_corp.ad.CreativeType;
import com.five_corp.ad.internal.ad.beacon.BeaconGroup;
import com.five_corp.ad.internal.ad.beacon.EventBeaconSettings;
import com.five_corp.ad.internal.ad.beacon.ExtraTrackingBeacon;
import com.five_corp.ad.internal.ad.format_config.FormatConfig;
import com.five_corp.ad.internal.ad.third_party.ThirdPartyTracking;

import java.util.ArrayList;

public final class AdBuilder {
    public String adId;
    @NonNull
    public CreativeType creativeType = CreativeType.MOVIE;
    public String name;
    public Long durationMs;
    public CcId ccId;
    public Long expiresAtMs;
    public Long lifetimeMs;
    public Integer priority;
    public int width = 1;
    @NonNull
    public int height = 1;
    @Nullable
    public SizeConfig sizeConfig;
    @NonNull
    public int format = 1;
    public int playbackLimit = 1;

    @Nullable
    public ExpandConfig expandConfig;

    @Nullable
    public CustomLayout customLayout;

    public String landingUrl, trackingUrl;

    /**
     * Declared as ArrayList while Ad keeps these as List, so they can be passed to Ad's parameters
     * directly.
     */
    public ArrayList<String> clickUrls, impressionUrls;

    public Resource thumbnail;
    public Resource videoResource;
    public Resource imageResource;
    public Resource endCardResource;
    public Resource cardResource;

    public String htmlUrl, scriptUrl, cssUrl, iconUrl, shareUrl;
    @NonNull
    public ArrayList<FormatIdEntry> formatIdEntries = new ArrayList<>();
    @NonNull
    public ArrayList<FormatConfig> formatConfigs = new ArrayList<>();
    /**
     * Starts empty rather than null, while beaconGroups starts null; Ad.collectBeacons accepts
     * either state.
     */
    public ArrayList<ExtraTrackingBeacon> extraTrackingBeacons = new ArrayList<>();

    @NonNull
    public EventBeaconSettings eventBeaconSettings = EventBeaconSettings.DEFAULT;

    public BeaconGroup impressionBeacons, clickBeacons;
    public ArrayList<BeaconGroup> beaconGroups;

    public ThirdPartyTracking thirdPartyTracking;
    public String ownerId;
}
