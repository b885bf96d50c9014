/*
 * The two login kinds passed to the type-taking login methods.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum  PangrowthLoginType {
    MICROGAME,
    REDPACKAGE
}
