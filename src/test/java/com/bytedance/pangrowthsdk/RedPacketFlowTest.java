/*
 * Walks the new-user red packet through its whole flow against the local reward server.
 * tryShowRedPacket shows the dialog, and the open button runs the host login and the claim. The
 * done dialog then offers a video, and the video's reward result is monitored. Recorder stores the
 * host callbacks as strings in order and is reused by the other red packet tests. Each step waits
 * for a dialog change or a server record before acting on it.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedPacketFlowTest {

    /** What the host's dialog callback is told, in order. */
    static class Recorder implements RedConfig.IRedPacketConfig {
        final List<String> calls = new ArrayList<>();

        /**
         * Only RedPacketAutoShowTest relies on this true, which lets initEmpower show the packet
         * without a tryShowRedPacket call.
         */
        @Override public boolean autoShowRedPacket() { return true; }

        /**
         * The reason is stored with its name, e.g. "notShow DONE_BEFORE", so a single list
         * compares refusals and dialog events together.
         */
        @Override public void notShow(Reason reason) { calls.add("notShow " + reason); }
        @Override public void onShow() { calls.add("onShow"); }
        @Override public void onDismiss() { calls.add("onDismiss"); }
        @Override public void onOkClick() { calls.add("onOkClick"); }
        @Override public void onCloseClick() { calls.add("onCloseClick"); }
    }

    @Before
    public void startServer() throws Exception {
        RewardServerHost.start();
    }

    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void newUserRedPacketIsShownOpenedClaimedAndItsVideoPaidOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();

        PangrowthSDK.tryShowRedPacket(activity, recorder);
        RewardServerHost.await(() -> recorder.calls.contains("onShow"));
        Dialog packet = ShadowDialog.getLatestDialog();
        // The first dialog shows 8, while the done dialog's title later carries +800.
        assertEquals("8", text(packet, R.id.pangrowth_dialog_redpacket_money_text).getText().toString());

        // Logged out: the host's login runs first, then the claim.
        text(packet, R.id.pangrowth_dialog_redpacket_open).performClick();
        // The claim replaces the dialog, so waiting for a different latest dialog covers both the
        // login and the claim. The login set the account to ACCOUNT_SERVICE's user 2002.
        RewardServerHost.await(() -> ShadowDialog.getLatestDialog() != packet);
        assertEquals(2002, PangrowthSDK.getAccount().getUserId());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你获得 +800金币", text(done, R.id.pangrowth_tv_dialog_red_done_title).getText().toString());
        TextView videoButton = text(done, R.id.pangrowth_tv_dialog_red_done_btn);
        assertEquals("看视频再领最高100金币", videoButton.getText().toString());

        videoButton.performClick();
        // The video path is complete once the server has monitored exactly one get_reward_result,
        // and its code is "0".
        RewardServerHost.await(() -> RewardServerHost.monitored("get_reward_result").size() == 1);
        assertEquals("0", RewardServerHost.monitored("get_reward_result").get(0).get("code"));
        // onOkClick rather than onCloseClick shows that the open button counts as the OK action,
        // and onDismiss follows once the packet closes.
        assertEquals(List.of("onShow", "onOkClick", "onDismiss"), recorder.calls);
    }
}
