// Stand-in for the video/news content SDK, which no registry serves: ad events; each does nothing by default.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {

    public void onDPAdShow(Map<String, Object> map) { }

    public void onDPAdPlayStart(Map<String, Object> map) { }

    public void onDPAdPlayPause(Map<String, Object> map) { }

    public void onDPAdPlayContinue(Map<String, Object> map) { }

    public void onDPAdPlayComplete(Map<String, Object> map) { }

    public void onDPAdClicked(Map<String, Object> map) { }
}
