/*
 * Shows a tip on the clicked pendant: a fixed text once RedPackageSDK reports the task done,
 * otherwise the tip getSceneTip gives for the scene.
 */
package com.bytedance.pangrowth.dpsdk;

import android.util.Log;
import android.view.View;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;

public class DefaultPendantClickListener implements IPangrowthDefaultPendantClickListener {

    /**
     * @param scene       挂件的场景id
     * @param pendantView 小挂件自身
     */
    @Override
    public void clickPendantDefault(String scene, View pendantView, boolean isComplete, String rewardText) {
        Log.d("defaultClick","click:"+DPUtils.isTaskDone()+" sc:"+scene);
        // isTaskDone is queried twice, once for the log and once for this branch.
        if (DPUtils.isTaskDone()) {
            DPUtils.showPendantTips("今日奖励已达上限，\n明日继续赚钱", pendantView);
        } else
            try {
                // The scene arrives as text. A non-numeric value makes parseInt throw; the
                // exception is caught and logged, and no tip is shown.
                String tip = DPUtils.getSceneTip(Integer.parseInt(scene));
                Log.d("defaultClick","tm:"+tip);
                DPUtils.showPendantTips(tip, pendantView);
            } catch (Exception e) {
                Log.e("defaultCLick","e:"+e.getMessage());
            }
    }
}
