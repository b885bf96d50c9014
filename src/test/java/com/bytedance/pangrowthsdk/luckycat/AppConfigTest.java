/*
 * Checks the config the reward SDK holds once TestHost.initRedPackage has run, covering schema
 * routing, device ids, the login bridge and permission callbacks. Each test reads that config from
 * LuckyCatToBConfigManager and drives one of its parts. It then compares an expected list with
 * what the host side recorded in TestHost.CALLS or what a callback collected. Shared static state
 * is reset before or after use so exact-list assertions see only the current test's calls.
 */
package com.bytedance.pangrowthsdk.luckycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppConfig;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBPermissionConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 16 to 18: the app config, the login bridge and the permissions. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * Read in setUp only after initRedPackage, since that init is what installs the manager's
     * config.
     */
    private LuckyCatToBConfig config;
    private Activity activity;

    @Before
    public void setUp() {
        TestHost.initRedPackage();
        // CALLS is static and keeps growing across tests in this JVM, so clearing it here lets the
        // exact-list assertions below see only this test's calls.
        TestHost.CALLS.clear();
        config = LuckyCatToBConfigManager.getInstance().getConfig();
        // A started activity, passed as the context to openSchema, login and the permission
        // requests.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openSchemaHandsOtherHostsToTheHost() {
        assertTrue(config.appConfig.openSchema(activity, "sslocal://webview?url=x"));
        // A webview schema is neither a microgame nor an opendp route, so it goes to the host
        // whole, recorded with the "schema:" prefix, and openSchema reports it as handled.
        assertEquals(Collections.singletonList("schema:sslocal://webview?url=x"), TestHost.CALLS);
    }

    @Test
    public void openSchemaRoutesMicroAppsAndDpTypes() {
        ILuckyCatToBAppConfig appConfig = config.appConfig;
        // Four schemas in order: the microgame url reaches the micro-app hook unchanged, and
        // opendp types 1, 2 and 3 map to DRAW_VIDEO, NEWS and GRID_VIDEO.
        appConfig.openSchema(activity, "sslocal://microgame?id=2");
        appConfig.openSchema(activity, "sslocal://opendp?type=1&task_key=t1");
        appConfig.openSchema(activity, "sslocal://opendp?type=2");
        appConfig.openSchema(activity, "sslocal://opendp?type=3");
        // Each dp call carries from_luckycat=1, and task_key appears only for the url that has
        // one.
        assertEquals(Arrays.asList("micro:sslocal://microgame?id=2",
                "dp:DRAW_VIDEO{from_luckycat=1, task_key=t1}",
                "dp:NEWS{from_luckycat=1}",
                "dp:GRID_VIDEO{from_luckycat=1}"), TestHost.CALLS);
    }

    @Test
    public void deviceIdsFollowThePrivacyConfig() {
        // Seeds the system ANDROID_ID so the privacy-allowed path can be seen returning it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        assertEquals("aid-1", config.appConfig.getAndroidId());
        // Only checks that some oaid is produced while privacy is allowed, not its value.
        assertFalse(config.appConfig.getOaid().isEmpty());

        // With privacy off, both ids come from the host's own values instead of the system. The
        // finally block restores the static flag for later tests.
        TestHost.privacyAllowed = false;
        try {
            assertEquals("host-android-id", config.appConfig.getAndroidId());
            assertEquals("host-oaid", config.appConfig.getOaid());
        } finally {
            TestHost.privacyAllowed = true;
        }
    }

    @Test
    public void loginRunsTheHostServiceAndAppliesTheAccount() {
        // An account with user id 0 and the login flag false logs out, so isLogin starts false
        // whatever an earlier test applied.
        RedPackageManager.getInstance().applyAccount(new PangrowthAccount(0, false, "", false));
        IAccountConfig account = config.accountConfig;
        assertFalse(account.isLogin());

        final List<String> userIds = new ArrayList<>();
        // No looper idling follows, so the callback must run before login returns. A failure would
        // put "failed" in the list.
        account.login(activity, LoginType.DEFAULT, "task", new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                userIds.add(info.getUserId());
            }

            @Override
            public void onFailed(LoginError error) {
                userIds.add("failed");
            }
        });

        // LoginInfo gives the user id as a string, hence valueOf on the host's numeric id. After
        // the callback, the account reports the login and the same id.
        assertEquals(Collections.singletonList(String.valueOf(TestHost.loginUserId)), userIds);
        assertTrue(account.isLogin());
        assertEquals(TestHost.loginUserId, account.getUserId());
    }

    /** Records "granted" or "denied:name". */
    private static class Result implements IPermissionsResultCallback {
        /**
         * Entries keep the order in which the callbacks fired, which the final assertion checks.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied(String permission) {
            results.add("denied:" + permission);
        }
    }

    @Test
    public void aPermissionResultReachesTheCallback() {
        ILuckyCatToBPermissionConfig permissions = config.permissionConfig;
        String[] camera = {Manifest.permission.CAMERA};
        Result result = new Result();
        permissions.requestPermissions(activity, camera, result);
        // A garbage collection between the request and its result checks that the pending callback
        // is still reached afterward.
        System.gc();
        permissions.onRequestPermissionsResult(activity, camera, new int[]{PackageManager.PERMISSION_GRANTED}, false);

        permissions.requestPermissions(activity, camera, result);
        // A second round with the same callback, where a denied result reports the permission's
        // name.
        permissions.onRequestPermissionsResult(activity, camera, new int[]{PackageManager.PERMISSION_DENIED}, false);

        // The task tab's request, interrupted: no results at all.
        FragmentProxy tab = new FragmentProxy();
        // commitNow attaches the fragment to a started activity at once, so it has a host before
        // the request is made.
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        permissions.requestAllPermissions(tab, camera, result);
        permissions.onRequestAllPermissionsResult(tab, camera, new int[0], false);

        // The first round gives granted and the second gives the camera denial. The empty grant
        // array gives "denied:" with an empty name.
        assertEquals(Arrays.asList("granted", "denied:" + Manifest.permission.CAMERA, "denied:"), result.results);
    }
}
