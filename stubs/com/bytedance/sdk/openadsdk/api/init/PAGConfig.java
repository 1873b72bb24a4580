// Stand-in for the Pangle ads SDK (not served by the registry): the members the code calls. There is no ad network
// to reach: init completes at once and no ad is ever shown.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
