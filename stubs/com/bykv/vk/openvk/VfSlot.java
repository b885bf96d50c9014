// Stand-in for the second ad SDK, which no registry serves: what an ad request asks for.
package com.bykv.vk.openvk;

public class VfSlot {

    String codeId;
    String userData;

    public static class Builder {
        private final VfSlot slot = new VfSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setUserData(String userData) { slot.userData = userData; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public VfSlot build() {
            return slot;
        }
    }
}
