/*
 * Same one-method contract as IDPService and INovelService, declared separately.
 */
package com.bytedance.pangrowthsdk.luckycat.api.basic;

public interface IGameService {
    /**
     * 提供原生激励视频的回调
     *
     * @return
     */
    public AbsExcitingAdEventCallback getPanagrowthAdVideoEventCallback();
}
