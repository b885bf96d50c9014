// Stand-in for the video/news content SDK, which no registry serves: keeps the luck callback and the listeners registered with
// it.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

public class DPLuck {

    private static Callback sCallback;
    private static IDPLuckListener sDrawListener;
    private static IDPLuckListener sGridListener;
    private static IDPLuckListener sNewsListener;

    public static void callback(Callback callback) {
        sCallback = callback;
    }

    public static void drawListener(IDPLuckListener listener) {
        sDrawListener = listener;
    }

    public static void gridListener(IDPLuckListener listener) {
        sGridListener = listener;
    }

    public static void newsListener(IDPLuckListener listener) {
        sNewsListener = listener;
    }

    public static Callback getCallback() {
        return sCallback;
    }

    public static IDPLuckListener getDrawListener() {
        return sDrawListener;
    }

    public interface Callback {

        View getLuckView(Context context, int scene);
    }
}
