/*
 * Click sources, each carrying a fixed integer code from 1 to 3 that value() returns.
 */
package com.bytedance.pangrowthsdk.luckycat.api.mode;

public enum DpSDKClickType {

    DRAW_VIDEO(1), // draw视频流

    NEWS(2), //信息流

    GRID_VIDEO(3);//视频网格页


    private int value = 0;

    private DpSDKClickType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
