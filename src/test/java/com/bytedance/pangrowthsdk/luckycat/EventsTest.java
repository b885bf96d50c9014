/*
 * Checks what the reward SDK hands to the app log, the monitor and security reporting after
 * TestHost.initRedPackage. This covers event params merged with the host's common ones, url common
 * params with and without SSR, monitor dimensions and security reports. AppLog, TestHost and
 * MSManagerUtils record calls in lists, so each test reads the newest entry.
 */
package com.bytedance.pangrowthsdk.luckycat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.bytedance.applog.AppLog;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.bytedance.pangrowth.ttnet.SecManager;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 19 and 20: events, monitoring and security reports. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void setUp() {
        TestHost.initRedPackage();
    }

    @Test
    public void anEventCarriesTheHostsCommonParams() throws Exception {
        RedPackageSDK.onEventV3("task_done", new JSONObject().put("task", "read"));

        List<Object[]> events = AppLog.getEvents();
        // The newest event is last in the list. Its params carry both the caller's task and
        // host_param from the host's common params.
        Object[] last = events.get(events.size() - 1);
        assertEquals("task_done", last[0]);
        assertEquals("read", ((JSONObject) last[1]).getString("task"));
        assertEquals("h1", ((JSONObject) last[1]).getString("host_param"));
    }

    @Test
    public void urlCommonParamsGetCsrOnlyWithoutSsr() {
        Uri ssr = Uri.parse(LuckyCatToBConfigManager.getInstance().addCommonParams("https://api.example/p?a=1", false));
        // Turns SSR off for this one call. The setting is removed in finally because
        // DEBUG_SETTINGS is static.
        TestHost.DEBUG_SETTINGS.put("ssr", false);
        Uri csr;
        try {
            csr = Uri.parse(LuckyCatToBConfigManager.getInstance().addCommonParams("https://api.example/p?a=1", false));
        } finally {
            TestHost.DEBUG_SETTINGS.remove("ssr");
        }

        // With SSR on, the device id and the host's url param are added and no _csr appears. With
        // it off, _csr=1 is added and the original a=1 is kept.
        assertEquals(AppLog.getDid(), ssr.getQueryParameter("device_id"));
        assertEquals("u1", ssr.getQueryParameter("host_url_param"));
        assertFalse(ssr.getQueryParameterNames().contains("_csr"));
        assertEquals("1", csr.getQueryParameter("_csr"));
        assertEquals("1", csr.getQueryParameter("a"));
    }

    @Test
    public void aMonitorEventReachesTheLogServiceWithCommonDimensions() {
        // The category holds only page. The recorded event must gain appid and did beside it,
        // while the metric map keeps cost as 2.0.
        LuckyCatToBConfigManager.getInstance().getConfig().appLogConfig.onMonitorEvent(new MonitorEvent(
                "task_monitor", 1, new HashMap<>(Collections.singletonMap("page", "task")),
                Collections.singletonMap("cost", 2.0)));

        Object[] event = TestHost.lastMonitorEvent("task_monitor");
        Map<?, ?> category = (Map<?, ?>) event[1];
        assertEquals("task", category.get("page"));
        assertEquals("1234", category.get("appid"));
        assertEquals(AppLog.getDid(), category.get("did"));
        assertEquals(2.0, ((Map<?, ?>) event[2]).get("cost"));
    }

    private static String[] lastSecurityReport() {
        // Reports recorded under "5006", each an array of scene, did and iid, with the newest
        // last.
        List<String[]> reports = MSManagerUtils.get("5006").getReports();
        return reports.get(reports.size() - 1);
    }

    @Test
    public void securityReportsUseTheGivenIdsOrAppLogs() {
        // Ids given through onLuckyCatConfigUpdate are reported as passed, under init_outer.
        RedPackageSDK.onLuckyCatConfigUpdate("did-1", "iid-1");
        assertArrayEquals(new String[]{"init_outer", "did-1", "iid-1"}, lastSecurityReport());

        // Applying a logged-in account (user 7) gives a login report that uses AppLog's own ids
        // instead.
        RedPackageSDK.applyAccount(new PangrowthAccount(7, true, "s", false));
        assertArrayEquals(new String[]{"login", AppLog.getDid(), AppLog.getIid()}, lastSecurityReport());

        // Init has started the polling; a second init with polling keeps it and reports again.
        SecManager.init(RuntimeEnvironment.getApplication(), "1234", true);
        // This report's scene is init, again with AppLog's ids.
        assertArrayEquals(new String[]{"init", AppLog.getDid(), AppLog.getIid()}, lastSecurityReport());
    }
}
