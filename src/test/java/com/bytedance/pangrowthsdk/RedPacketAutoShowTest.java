/*
 * Checks that initEmpower shows the new-user red packet by itself when the red packet config's
 * autoShowRedPacket returns true, and reports to that config. LuckyCatNetwork is given settings
 * that carry an in-process RewardServer interceptor, so the popup request is handled without
 * RewardServerHost. Clicking the dialog's close button must then produce onShow, onCloseClick and
 * onDismiss, in that order.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import rewardserver.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketAutoShowTest {

    @Test
    public void autoShownRedPacketTellsTheHostsRedPacketConfig() throws Exception {
        // The RewardServer's interceptor goes into the network settings under the key
        // "anywheredoor".
        Map<String, Object> settings = Map.of("anywheredoor", new RewardServer().interceptor());
        RedPacketFlowTest.Recorder recorder = new RedPacketFlowTest.Recorder();
        PangrowthConfig config = PangrowthHost.config()
                .redConfig(new RedConfig.Builder().redPackageFunction(PangrowthHost.FUNC)
                        .accountService(PangrowthHost.ACCOUNT_SERVICE).redPacketConfig(recorder).build())
                // The video SDK's init listener runs after the reward SDK's init and before the
                // auto-show, so the network points at the reward server in time.
                .videoConfig(new VideoConfig.Builder().configName("video_config.json").initListener(
                        success -> LuckyCatNetwork.INSTANCE.init(RuntimeEnvironment.getApplication(), settings)).build())
                .build();

        // An Activity, not the Application, is passed, so the auto-shown dialog has an activity
        // window to attach to.
        PangrowthSDK.initEmpower(config, Robolectric.buildActivity(Activity.class).setup().get());
        RewardServerHost.await(() -> recorder.calls.contains("onShow"));
        // By now the latest dialog is the red packet whose onShow was awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.pangrowth_dialog_redpacket_close).performClick();
        assertEquals(List.of("onShow", "onCloseClick", "onDismiss"), recorder.calls);
    }
}
