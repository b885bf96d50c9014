package com.bytedance.pangrowthsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetwork;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rewardserver.RewardServer;

/**
 * Starts the SDK as PangrowthHost configures it and points its network at the reward server
 * replacement through the "anywheredoor" setting that LuckyCatNetwork.init takes.
 */
public class RewardServerHost {

    private static RewardServer server;

    /** Once per test class: each runs in a JVM of its own. */
    public static synchronized RewardServer start() throws IOException {
        if (server != null) {
            return server;
        }
        PangrowthSDK.initEmpower(PangrowthHost.config().build(), RuntimeEnvironment.getApplication());
        server = new RewardServer();
        Map<String, Object> settings = new HashMap<>();
        settings.put("anywheredoor", server.interceptor());
        LuckyCatNetwork.INSTANCE.init(RuntimeEnvironment.getApplication(), settings);
        return server;
    }

    /** The dimensions of each event that the monitor was given under that name. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> monitored(String event) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Object[] e : SDKMonitorUtils.getInstance("YOUR_MONITOR_APP_ID").getEvents()) {
            if (event.equals(e[0])) {
                found.add((Map<String, String>) e[1]);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds: the requests answer on worker threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
