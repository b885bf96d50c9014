/*
 * Declares the same single callback getter as IGameService and INovelService.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

public interface IDPService {
    public AbsExcitingAdEventCallback getPanagrowthAdVideoEventCallback();
}
