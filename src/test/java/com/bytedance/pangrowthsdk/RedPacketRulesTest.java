/*
 * Checks the reasons the red packet is refused, in the order the SDK reports them. A finished
 * activity gives NO_ACTIVITY, a reward already claimed through RedPacketManager gives DONE_BEFORE,
 * and a further try gives SHOWN_BEFORE. The server keeps the claim, so a later
 * receiveRewardAndShow gets a done dialog with the already-claimed title.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.pangrowthsdk.proguard.RedPacketManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedPacketRulesTest {

    @Before
    public void startServer() throws Exception {
        RewardServerHost.start();
    }

    @Test
    public void redPacketIsNotShownWithoutActivityOnceClaimedOrTwice() throws Exception {
        RedPacketFlowTest.Recorder recorder = new RedPacketFlowTest.Recorder();
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // A finished activity is refused, so the first try records a reason instead of showing a
        // dialog.
        finishing.finish();
        PangrowthSDK.tryShowRedPacket(finishing, recorder);
        RewardServerHost.await(() -> !recorder.calls.isEmpty());

        // Claimed from elsewhere (the coin path): the server then says no popup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketManager.INSTANCE.receiveRewardAndShow(activity);
        RewardServerHost.await(() -> ShadowDialog.getLatestDialog() != null);
        PangrowthSDK.tryShowRedPacket(activity, recorder);
        // The second try must wait for the server's answer before DONE_BEFORE is recorded.
        RewardServerHost.await(() -> recorder.calls.size() == 2);
        // There is no wait here, yet the list already holds three entries at the assertion, so
        // SHOWN_BEFORE is reported without waiting on the server.
        PangrowthSDK.tryShowRedPacket(activity, recorder);
        assertEquals(List.of("notShow NO_ACTIVITY", "notShow DONE_BEFORE", "notShow SHOWN_BEFORE"), recorder.calls);

        Dialog first = ShadowDialog.getLatestDialog();
        RedPacketManager.INSTANCE.receiveRewardAndShow(activity);
        // The second claim opens a new done dialog, and waiting for one other than the first picks
        // it up.
        RewardServerHost.await(() -> ShadowDialog.getLatestDialog() != first);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.pangrowth_tv_dialog_red_done_title);
        assertEquals("你已领取过新人红包", title.getText().toString());
    }
}
