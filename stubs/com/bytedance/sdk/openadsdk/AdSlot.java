// Stand-in for the ad SDK, which no registry serves: what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    String userData;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setUserData(String userData) { slot.userData = userData; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
