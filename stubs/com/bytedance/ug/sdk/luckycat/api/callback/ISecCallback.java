// Stand-in for the reward SDK, which no registry serves: security reports it asks for.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ISecCallback {

    void report(String scene);
}
