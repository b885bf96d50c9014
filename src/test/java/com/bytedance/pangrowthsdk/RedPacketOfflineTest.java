/*
 * Stops the reward server right after starting it so the popup request fails. It then checks that
 * tryShowRedPacket still shows the packet with the amount 8 and that popup_api_result is monitored
 * with code "-1".
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPacketOfflineTest {

    @Test
    public void failedPopupRequestStillShowsTheDefaultAmount() throws Exception {
        RewardServerHost.start().stop();
        RedPacketFlowTest.Recorder recorder = new RedPacketFlowTest.Recorder();

        PangrowthSDK.tryShowRedPacket(Robolectric.buildActivity(Activity.class).setup().get(), recorder);
        RewardServerHost.await(() -> recorder.calls.contains("onShow"));

        TextView money = ShadowDialog.getLatestDialog().findViewById(R.id.pangrowth_dialog_redpacket_money_text);
        assertEquals("8", money.getText().toString());
        assertEquals("-1", RewardServerHost.monitored("popup_api_result").get(0).get("code"));
    }
}
