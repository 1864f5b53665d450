// Stand-in for the unavailable ad SDK (Pangle/openadsdk, not served): only the members the app calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
