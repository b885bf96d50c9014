/*
 * Result of a class probe; NONE means the probe has not run yet.
 */
package com.bytedance.pangrowthsdk.base;

public enum SDKIncludeStatus {
    NONE,
    INCLUDE_STATUS,
    EXCLUDE_STATUS
}
