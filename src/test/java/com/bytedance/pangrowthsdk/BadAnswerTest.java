/*
 * Feeds the SDK canned HTTP 200 answers through an interceptor that takes them in order. It then
 * follows the red packet popup, two reward claims and a one-time task status call. The outcomes
 * are read from what RewardServerHost recorded as monitored and from the task callback.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetwork;
import com.bytedance.pangrowthsdk.proguard.RedPacketManager;
import com.bytedance.reward.custom_task.api.IOneTimeTaskCallback;
import com.bytedance.reward.custom_task.api.TaskStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Answers that are no JSON object, or that lack their data, fail like no answer at all. */
@RunWith(RobolectricTestRunner.class)
public class BadAnswerTest {

    @Test
    public void answersWithoutJsonOrDataFail() throws Exception {
        RewardServerHost.start();
        // Taken one per request: HTML for the popup, data-less {"err_no":0} and then HTML for the
        // two claims, and HTML for the task status.
        Deque<String> answers = new ArrayDeque<>(List.of("<html>busy</html>", "{\"err_no\":0}", "<html>busy</html>", "<html>busy</html>"));
        // Every answer has code 200, so each failure comes from the body alone.
        LuckyCatNetwork.INSTANCE.init(RuntimeEnvironment.getApplication(), Map.of("anywheredoor", (Interceptor) chain ->
                new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, answers.poll())).build()));
        RedPacketFlowTest.Recorder recorder = new RedPacketFlowTest.Recorder();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PangrowthSDK.tryShowRedPacket(activity, recorder);
        // The dialog still shows after an HTML popup answer, while the monitor records code -1.
        RewardServerHost.await(() -> recorder.calls.contains("onShow"));
        assertEquals("-1", RewardServerHost.monitored("popup_api_result").get(0).get("code"));

        RedPacketManager.INSTANCE.receiveRewardAndShow(activity);
        // Waiting for each claim's entry before the next claim keeps the two entries, and the
        // answers they take, in order.
        RewardServerHost.await(() -> RewardServerHost.monitored("red_done_result").size() == 1);
        RedPacketManager.INSTANCE.receiveRewardAndShow(activity);
        RewardServerHost.await(() -> RewardServerHost.monitored("red_done_result").size() == 2);
        // The data-less success and the HTML body both end as -1.
        assertEquals("-1", RewardServerHost.monitored("red_done_result").get(0).get("code"));
        assertEquals("-1", RewardServerHost.monitored("red_done_result").get(1).get("code"));

        List<String> task = new ArrayList<>();
        PangrowthSDK.getOneTimeTaskStatus("sign_in", new IOneTimeTaskCallback() {
            @Override public void onSuccess(TaskStatus taskStatus) { task.add("success"); }
            @Override public void onFailed(int errCode, String errMsg) { task.add("failed " + errCode + " " + errMsg); }
        });
        RewardServerHost.await(() -> !task.isEmpty());
        // The last HTML body makes the status call fail with -1 "unknown", as an empty answer
        // would.
        assertEquals(List.of("failed -1 unknown"), task);
    }
}
