// Stand-in for the reward SDK, which no registry serves: the task tab's callback.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
}
