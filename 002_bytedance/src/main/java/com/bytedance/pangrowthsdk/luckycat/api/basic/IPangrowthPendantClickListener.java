package com.bytedance.pangrowthsdk.luckycat.api.basic;

import android.content.Context;

/**
 * Host listener for pendant clicks; status says whether the original flow may go on.
 */
public interface IPangrowthPendantClickListener {
    /**
     * 浮标点击监听
     *
     * @param status 判断是否可以点击继续执行原流程的方法，true - 继续执行原流程；false - 取消执行原流程。
     */
    boolean onPangrowthPendantClick(Context context,boolean status);
}
