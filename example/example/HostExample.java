// The start: a host app's part, run under Robolectric outside the test runner. It starts the SDK
// with its own configs, signs a user in, and walks the new-user red packet against the reward
// server replacement of stubs/, printing what each step gave.
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.PangrowthSDK;
import com.bytedance.pangrowthsdk.R;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetwork;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import rewardserver.RewardServer;

/**
 * The runner supplies the Android classes, the main looper and the ShadowDialog that awaitDialog
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * An empty activity is enough: it only supplies the Application and the window the dialogs
     * attach to.
     */
    public static class HostActivity extends Activity {
    }

    /**
     * User 7001, logged in and new. This same object is returned by the login service and passed
     * to updateAccount, so both paths see one account.
     */
    private static final PangrowthAccount USER = new PangrowthAccount(7001, true, "session-7001", true);

    /**
     * Serves both the red packet login and the game login in the config below.
     */
    private static final IAccountService ACCOUNT_SERVICE = new IAccountService() {
        @Override
        public void login(Context context, Map<String, String> params, IRedLoginCallback callback) {
            System.out.println("host login: user " + USER.getUserId());
            // Succeeds at once on the calling thread with no screen, so no login UI needs driving.
            callback.onSuccess(USER);
        }

        @Override
        public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> param) {
            // Neither the typed login nor the game activity result is handled; both return false.
            return false;
        }

        @Override
        public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    };

    /**
     * Each event only prints, so the output shows which events the SDK raised and in what order.
     */
    private static final RedConfig.IRedDialogCallback DIALOG_CALLBACK = new RedConfig.IRedDialogCallback() {
        @Override public void notShow(Reason reason) { System.out.println("red packet not shown: " + reason); }
        @Override public void onShow() { System.out.println("red packet shown"); }
        @Override public void onDismiss() { System.out.println("red packet dismissed"); }
        @Override public void onOkClick() { System.out.println("red packet opened"); }
        @Override public void onCloseClick() { System.out.println("red packet closed"); }
    };

    @Test
    public void run() throws Exception {
        // Started first, so its port and interceptor exist before the network is set up below.
        RewardServer server = new RewardServer();
        System.out.println("reward server on 127.0.0.1:" + server.getPort());
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // Red packet, video and game each get a config. The empty AbsRedPackageFunc and
        // AbstractGameProvider keep their defaults.
        PangrowthConfig config = new PangrowthConfig.Builder()
                .appId("5001")
                .redConfig(new RedConfig.Builder().redPackageFunction(new AbsRedPackageFunc() {
                }).accountService(ACCOUNT_SERVICE).build())
                .videoConfig(new VideoConfig.Builder().configName("host_video.json")
                        .initListener(success -> System.out.println("video SDK init: " + success)).build())
                .gameConfig(new GameConfig.Builder().channel("host").excitingVideoId("901").siteId("site")
                        .hostAppName("Host").versionCode(1).versionName("1.0").fileProviderAuthority("host.files")
                        .abstractGameProvider(new AbstractGameProvider() {
                        }).gameLoginService(ACCOUNT_SERVICE).build())
                .build();
        PangrowthSDK.initEmpower(config, activity.getApplication());
        System.out.println("initEmpower done, SDK " + PangrowthSDK.getPangrowthSDKVersion());

        // The run relies on the interceptor, handed over under the anywheredoor key, for the
        // requests below to reach the local RewardServer.
        Map<String, Object> debugSettings = new HashMap<>();
        debugSettings.put("anywheredoor", server.interceptor());
        LuckyCatNetwork.INSTANCE.init(activity.getApplication(), debugSettings);

        // Sets the account before the red packet is requested; getAccount then reads 7001 back.
        PangrowthSDK.updateAccount(USER);
        System.out.println("account: user " + PangrowthSDK.getAccount().getUserId());

        // Does not wait for the dialog, so awaitDialog(null) takes the first dialog that shows.
        PangrowthSDK.tryShowRedPacket(activity, DIALOG_CALLBACK);
        Dialog packet = awaitDialog(null);
        System.out.println("red packet amount: "
                + ((TextView) packet.findViewById(R.id.pangrowth_dialog_redpacket_money_text)).getText());

        // Opening the packet leads to the result dialog; awaitDialog(packet) skips the packet
        // itself, which stays the latest dialog until a new one appears.
        packet.findViewById(R.id.pangrowth_dialog_redpacket_open).performClick();
        Dialog result = awaitDialog(packet);
        System.out.println("result: " + ((TextView) result.findViewById(R.id.pangrowth_tv_dialog_red_done_title)).getText());
        System.out.println("result button: " + ((TextView) result.findViewById(R.id.pangrowth_tv_dialog_red_done_btn)).getText());
        // Stopped only after the last view reads.
        server.stop();
    }

    /** Runs the main looper until a dialog other than previous shows: requests answer on workers. */
    private static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        // 250 rounds of at least 20 ms each give the dialog roughly five seconds before the run
        // fails.
        for (int i = 0; i < 250; i++) {
            // Runs the tasks the workers posted, such as the callbacks that build the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != previous) {
                return latest;
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("no dialog shown");
    }

    public static void main(String[] args) {
        // Running through JUnitCore keeps the Robolectric runner in effect without a test task.
        org.junit.runner.Result result = JUnitCore.runClasses(HostExample.class);
        result.getFailures().forEach(failure -> System.out.println("failed: " + failure.getTrace()));
        // Exits with 0 on success and 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
