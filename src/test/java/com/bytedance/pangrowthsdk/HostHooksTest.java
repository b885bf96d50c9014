/*
 * Checks how the reward SDK's requests reach the host's PangrowthHost.FUNC, which records each
 * call as a tagged string in funcCalls. The requests covered are schema opens, video SDK buttons,
 * micro app buttons and pendant clicks. setUp runs initEmpower with the standard host config and
 * takes the app config the reward part built. It also resets the static recording state, which
 * would otherwise carry calls over from earlier tests. Each test then calls openSchema or clicks a
 * view and compares funcCalls, in order, with the expected strings.
 */
package com.bytedance.pangrowthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.bytedance.pangrowth.dpsdk.DPSdkManager;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.pangrowthsdk.luckycat.impl.pendant.PangrowthRedView;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * What the reward SDK asks of the host (schemas, clicks) reaches the host's AbsRedPackageFunc.
 */
@RunWith(RobolectricTestRunner.class)
public class HostHooksTest {

    private Context app;
    private ILuckyCatToBAppConfig appConfig;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PangrowthSDK.initEmpower(PangrowthHost.config().build(), app);
        // The app config the reward part holds after init; its openSchema is the SDK-side entry
        // these tests feed schemas into.
        appConfig = LuckyCatToBConfigManager.getInstance().getConfig().appConfig;
        // dpInitResults is not cleared here, which is why the video init test reads its last entry
        // rather than its first.
        PangrowthHost.funcCalls.clear();
        PangrowthHost.interceptPendantClick = false;
    }

    @Test
    public void aDpSchemaReachesTheHostWithItsType() {
        // Each opendp type maps to one DpSDKClickType: 1 to DRAW_VIDEO, 2 to NEWS and 3 to
        // GRID_VIDEO. An extra parameter such as task_key leaves the type unchanged.
        appConfig.openSchema(app, "sslocal://opendp?type=1");
        appConfig.openSchema(app, "sslocal://opendp?type=2&task_key=read");
        appConfig.openSchema(app, "sslocal://opendp?type=3");
        assertEquals(Arrays.asList("dp:DRAW_VIDEO", "dp:NEWS", "dp:GRID_VIDEO"), PangrowthHost.funcCalls);
    }

    @Test
    public void aDpSchemaWaitsForTheVideoSdksInit() {
        // After a failed video SDK init is reported, an opendp schema records nothing. After a
        // success is reported, the same schema reaches the host.
        DPSdkManager.instance.getInitListener2().onInitComplete(false);
        // The host's own init listener also hears the failure as false.
        assertFalse(PangrowthHost.dpInitResults.get(PangrowthHost.dpInitResults.size() - 1));
        appConfig.openSchema(app, "sslocal://opendp?type=1");
        assertEquals(Collections.emptyList(), PangrowthHost.funcCalls);

        DPSdkManager.instance.getInitListener2().onInitComplete(true);
        appConfig.openSchema(app, "sslocal://opendp?type=1");
        assertEquals(Collections.singletonList("dp:DRAW_VIDEO"), PangrowthHost.funcCalls);
    }

    @Test
    public void microAppAndOtherSchemasReachTheHost() {
        // A microapp schema reaches clickMicroAppButton with the whole URL as its source. Any
        // other schema goes to the host's openSchema. Both return true here.
        assertTrue(appConfig.openSchema(app, "sslocal://microapp?app_id=tt1"));
        assertTrue(appConfig.openSchema(app, "sslocal://webview?url=x"));
        assertEquals(Arrays.asList("microapp:sslocal://microapp?app_id=tt1", "schema:sslocal://webview?url=x"),
                PangrowthHost.funcCalls);
    }

    @Test
    public void theHostsAnswersWinAndWithoutAHostFuncTheBaseAnswers() {
        // Built around a null func, the adapter answers false and null and drops the clicks
        // without recording anything. Built around FUNC, it forwards each call to the host.
        RedPackageFuncAdapter withoutHost = new RedPackageFuncAdapter(null, null);
        assertFalse(withoutHost.openSchema(app, "sslocal://webview"));
        assertNull(withoutHost.pendantClickListenerProvider());
        withoutHost.clickDPButton(app, DpSDKClickType.NEWS, Collections.emptyMap());
        withoutHost.clickMicroAppButton(app, "sslocal://microapp");
        assertEquals(Collections.emptyList(), PangrowthHost.funcCalls);

        RedPackageFuncAdapter withHost = new RedPackageFuncAdapter(PangrowthHost.FUNC, null);
        assertTrue(withHost.openSchema(app, "sslocal://webview"));
        withHost.pendantClickListenerProvider().onPangrowthPendantClick(app, true);
        assertEquals(Arrays.asList("schema:sslocal://webview", "pendant"), PangrowthHost.funcCalls);
        // The ad callback given to the config at init is the one the reward manager's package func
        // hands out.
        assertSame(PangrowthHost.AD_CALLBACK, RedPackageManager.getInstance().getPackageFunc().excitingAdEventCallbackProvider());
    }

    @Test
    public void aPendantClickShowsTheScenesTipUnlessTheHostTakesIt() {
        PangrowthRedView pendant = (PangrowthRedView) RedPackageSDK.createPendantView(app, "1011");
        TextView inner = (TextView) pendant.getPendantView();

        // When the host's listener returns true, the pendant text stays empty. When it returns
        // false, the SDK shows its own tip. The listener runs on both clicks, hence two pendant
        // entries.
        PangrowthHost.interceptPendantClick = true;
        inner.performClick();
        assertEquals("", inner.getText().toString());

        PangrowthHost.interceptPendantClick = false;
        inner.performClick();
        assertEquals("读文章看视频\n才能赚钱哦", inner.getText().toString());
        assertEquals(Arrays.asList("pendant", "pendant"), PangrowthHost.funcCalls);

        // Sixty seconds of timed video between start and stop changes the pendant's state, so the
        // next click shows a different tip.
        RedPackageSDK.start("video");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        RedPackageSDK.stop("video");
        inner.performClick();
        assertEquals("今日奖励已达上限，\n明日继续赚钱", inner.getText().toString());
    }
}
