// Stand-in for the reward SDK, which no registry serves: a monitor event it hands to the host.
package com.bytedance.ug.sdk.luckycat.api.model;

import java.util.Map;

public class MonitorEvent {

    private final String serviceName;
    private final int status;
    private final Map<String, String> category;
    private final Map<String, Double> metric;

    public MonitorEvent(String serviceName, int status, Map<String, String> category, Map<String, Double> metric) {
        this.serviceName = serviceName;
        this.status = status;
        this.category = category;
        this.metric = metric;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getCategory() {
        return category;
    }

    public Map<String, Double> getMetric() {
        return metric;
    }
}
