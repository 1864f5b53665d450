// Stand-in for the unavailable ad SDK (Pangle/openadsdk, not served): only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String mName;

    public FilterWord(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
