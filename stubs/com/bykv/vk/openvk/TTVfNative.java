// Stand-in for the second ad SDK, which no registry serves: the loader. A load is answered on the main looper: an ad
// that expires in 30 minutes, or an error for an empty code id.
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;

public class TTVfNative {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadRdVideoVr(final VfSlot slot, final RdVideoVfListener listener) {
        handler.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(40006, "code id is empty");
                return;
            }
            TTRdVideoObject ad = new TTRdVideoObject(slot, System.currentTimeMillis() + 30 * 60 * 1000L);
            listener.onRdVideoVrLoad(ad);
            listener.onRdVideoCached();
            listener.onRdVideoCached(ad);
        });
    }

    public interface RdVideoVfListener {

        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject ad);

        void onRdVideoCached();

        void onRdVideoCached(TTRdVideoObject ad);
    }
}
