// Stand-in for Amazon Publisher Services (aps-sdk, not served by the registry): the members the code calls. This
// host reaches no bid server: every bid request fails, and the ad request goes on without bids.
package com.amazon.device.ads;

public final class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }

    public DTBAdNetwork getAdNetwork() {
        return network;
    }
}
