// Stand-in for the EvriVik ad SDK (com.elvovia.ad, not on the registry): the members the code calls. It keeps its
// configuration; no ad network is reached and no ad is shown.
package com.elvovia.ad;

public final class EvriVikConfig {
    public final String appId;
    private boolean soundByDefault = true;
    private boolean test;

    public EvriVikConfig(String appId) {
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
