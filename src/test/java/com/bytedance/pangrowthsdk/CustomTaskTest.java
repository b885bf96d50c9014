/*
 * Drives PangrowthSDK's custom task calls against the reward server started before each test and
 * checks every answer the SDK returns. Both callbacks append to the one answers list. next() waits
 * for that list to grow by one and returns the new entry, so answers are read strictly in call
 * order. Each test makes one call and reads its answer before the next call, which keeps the task
 * state on the server in step with the assertions.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.reward.custom_task.api.IMultiTimeTaskCallback;
import com.bytedance.reward.custom_task.api.IOneTimeTaskCallback;
import com.bytedance.reward.custom_task.api.TaskProgress;
import com.bytedance.reward.custom_task.api.TaskStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTaskTest {

    /** Each answer as a TaskStatus, a TaskProgress or "failed code msg". */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Both branches append to answers, so a failure also satisfies the wait in next() instead of
     * leaving it unmet.
     */
    private final IOneTimeTaskCallback oneTime = new IOneTimeTaskCallback() {
        @Override public void onSuccess(TaskStatus taskStatus) { answers.add(taskStatus); }
        @Override public void onFailed(int errCode, String errMsg) { answers.add("failed " + errCode + " " + errMsg); }
    };

    private final IMultiTimeTaskCallback multiTime = new IMultiTimeTaskCallback() {
        @Override public void onSuccess(TaskProgress taskProgress) { answers.add(taskProgress); }
        @Override public void onFailed(int errCode, String errMsg) { answers.add("failed " + errCode + " " + errMsg); }
    };

    @Before
    public void startServer() throws Exception {
        // Started before every test so the task calls below have a server to answer them.
        RewardServerHost.start();
    }

    private Object next() throws InterruptedException {
        // The wanted index comes from the current size: with two answers already read, expected is
        // 3, the condition holds once a third arrives, and get(2) returns it. Calling next() with
        // no request pending leaves nothing to meet the condition.
        int expected = answers.size() + 1;
        RewardServerHost.await(() -> answers.size() >= expected);
        return answers.get(expected - 1);
    }

    @Test
    public void oneTimeTaskGoesUndoneDoneReceived() throws Exception {
        // The status climbs from 0 on a first read, to 1 after the update with false, and to 2
        // after the update with true; the read in between shows the server kept the 1.
        PangrowthSDK.getOneTimeTaskStatus("sign_in", oneTime);
        assertEquals(new TaskStatus(0), next());
        PangrowthSDK.updateOneTimeTaskDone("sign_in", false, oneTime);
        assertEquals(new TaskStatus(1), next());
        PangrowthSDK.getOneTimeTaskStatus("sign_in", oneTime);
        assertEquals(new TaskStatus(1), next());
        PangrowthSDK.updateOneTimeTaskDone("sign_in", true, oneTime);
        assertEquals(new TaskStatus(2), next());
    }

    @Test
    public void multiTimeTaskProgressAccumulatesOverItsSteps() throws Exception {
        // An upload of 2 reports value 2, next step at 3 and one received reward.
        PangrowthSDK.updateTaskProgress("read", true, 2, multiTime);
        TaskProgress progress = (TaskProgress) next();
        assertEquals(2, progress.getProgressValue());
        assertEquals(3, progress.getProgressNextValue());
        assertEquals(1, progress.getRewardReceivedCount());

        // Not uploaded: the reached step is only shown as done, and the progress is not kept.
        PangrowthSDK.updateTaskProgress("read", false, 1, multiTime);
        // This call reports 3 = 2 + 1 with one unreceived reward, but the read below returns 5 = 2
        // + 3, which shows the 1 was dropped.
        progress = (TaskProgress) next();
        assertEquals(3, progress.getProgressValue());
        assertEquals(1, progress.getRewardUnreceivedCount());

        // The kept 2 plus 3 reaches 5, which finishes the task, and the received reward value
        // comes to 90.
        PangrowthSDK.updateTaskProgress("read", true, 3, multiTime);
        progress = (TaskProgress) next();
        assertTrue(progress.isTaskDone());
        assertEquals(90, progress.getRewardReceivedValue());

        PangrowthSDK.getMultiTimeTaskProgress("read", multiTime);
        progress = (TaskProgress) next();
        // 5 rather than 6 confirms the earlier not-uploaded progress is absent; the task has three
        // detailed steps and the third pays 50.
        assertEquals(5, progress.getProgressValue());
        assertEquals(3, progress.getDetailTaskSteps().size());
        assertEquals(50, progress.getDetailTaskSteps().get(2).getRewardAmount());
    }

    @Test
    public void serverErrorsReachOnFailed() throws Exception {
        // Zero progress and an empty task key are both refused by the server, and each code and
        // message arrive through onFailed in the callbacks' format.
        PangrowthSDK.updateTaskProgress("read_more", true, 0, multiTime);
        assertEquals("failed 10002 progress must be positive", next());
        PangrowthSDK.getOneTimeTaskStatus("", oneTime);
        assertEquals("failed 10001 task_key is required", next());
    }
}
