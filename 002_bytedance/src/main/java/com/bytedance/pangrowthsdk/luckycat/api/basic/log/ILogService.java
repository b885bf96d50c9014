package com.bytedance.pangrowthsdk.luckycat.api.basic.log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Host logging bridge. It adds common parameters to applog and to request URLs, reports monitor
 * events with string categories and numeric metrics, and writes ALog lines.
 */
public interface ILogService {

    /**
     * 给applog增加公参参数
     *
     * @param params
     */
    void addApplogCommonParams(JSONObject params);


    /**
     * 给各种请求(http/https),addUrlCommonParams 联合addApplogCommonParams 一起使用 可以不用具体实现
     *
     * @param eventParams
     */
    void addUrlCommonParams(Map<String, String> eventParams);


    /**
     * 上报事件
     *
     * @param event
     * @param categoryMap
     * @param metricMap
     */
    void onMonitorEvent(String event, Map<String, String> categoryMap,
                        Map<String, Double> metricMap);

    /**
     * Alog
     * @param level
     * @param tag
     * @param message
     * @param throwable
     */
    void onALogEvent(int level, String tag, String message, Throwable throwable);

}
