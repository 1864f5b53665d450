// Stand-in for the unavailable ad SDK (Pangle/openadsdk, not served): only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    float mExpressViewWidth;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressViewWidth = width;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
