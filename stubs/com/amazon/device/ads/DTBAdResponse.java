// Stand-in for Amazon Publisher Services (aps-sdk, not served by the registry): the members the code calls. This
// host reaches no bid server: every bid request fails, and the ad request goes on without bids.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public final class DTBAdResponse {
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = customParams;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams;
    }
}
