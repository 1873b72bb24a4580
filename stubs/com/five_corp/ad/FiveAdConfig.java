// Stand-in for the Five ad SDK (com.five_corp.ad, not on the registry): the members the code calls. It keeps its
// configuration; no ad network is reached and no ad is shown.
package com.five_corp.ad;

public final class FiveAdConfig {
    public final String appId;
    private boolean soundByDefault = true;
    private boolean test;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }

    public void enableSoundByDefault(boolean enable) {
        soundByDefault = enable;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
