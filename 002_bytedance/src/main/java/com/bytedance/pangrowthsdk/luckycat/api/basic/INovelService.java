/*
 * Repeats the callback getter also declared by IDPService and IGameService.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

public interface INovelService {
    public AbsExcitingAdEventCallback getPanagrowthAdVideoEventCallback();
}
