// Stand-in for the video/news content SDK, which no registry serves: video and news events; each does nothing by default.
package com.bytedance.sdk.dp;

import android.view.View;

import java.util.Map;

public abstract class IDPLuckListener {

    public void onDPVideoPlay(Map<String, Object> map) { }

    public void onDPVideoPause(Map<String, Object> map) { }

    public void onDPVideoContinue(Map<String, Object> map) { }

    public void onDPVideoCompletion(Map<String, Object> map) { }

    public void onDPVideoOver(Map<String, Object> map) { }

    public void onDPGridItemClick(Map<String, Object> map) { }

    public void onDPNewsDetailExit2() { }

    public void onDPNewsDetailLoadingOver(Map<String, Object> map) { }

    public void onDPNewsDetailEnter(Map<String, Object> map) { }

    public void onDPNewsDetailScrollChange(View view, int scrollX, int scrollY, int oldScrollY) { }
}
