/*
 * Sets up the TTNet network stack for an app by first registering a dependency built from the
 * Application, then starting TTNet with two hook objects. The API hook passes common-parameter
 * requests to AppLog at Level.L1, using the Context captured from the caller. URL verification
 * returns the URL unchanged, and the API and monitor result callbacks take no action.
 */
package com.bytedance.pangrowth.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.pangrowthsdk.luckycat.repackage.a;
import com.bytedance.pangrowthsdk.luckycat.repackage.b;
import com.bytedance.pangrowthsdk.luckycat.repackage.d;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.HttpRequestInfo;

import java.util.Map;

public class InitTTNetHelper {

  /**
   * 初始化ttnet
   */
  public static void initTtnet(final Context context, Application application) {
    // Any Throwable from this setup is printed and swallowed, so tryInitTTNet below still runs
    // even if registering the dependency fails.
    try {
      b.a();
      TTNetInit.setTTNetDepend(d.a(application));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }


    // The Context argument is captured by the anonymous hooks below for every AppLog call, while
    // the Application is handed to TTNet directly.
    TTNetInit.tryInitTTNet(context, application,
        new NetworkParams.ApiProcessHook<HttpRequestInfo>() {
          public void onTryInit() {
          }

          public void putCommonParams(Map<String, String> commonParams,
              boolean isUseInternalMap) {
            // AppLog writes its common parameters at Level.L1 into the map that TTNet supplies.
            AppLog.putCommonParams(context, commonParams, isUseInternalMap, Level.L1);
          }

          public Map<String, String> getCommonParamsByLevel(int level) {
            return null;
          }

          public String addCommonParams(String url, boolean isUseInternalMap) {
            // Returns the URL with AppLog's network common parameters added at Level.L1.
            return AppLog.addNetCommonParams(context, url, isUseInternalMap, Level.L1);
          }

          public String addRequestVertifyParams(String url, boolean isUseInternalMap,
              Object... accessKeys) {
            // The URL is returned as given, so no verification parameters are added.
            return url;
          }

          @Override public void handleApiError(String path, Throwable e, long elapsTime,
              HttpRequestInfo extraInfo) {

          }

          @Override
          public void handleApiOk(String path, long elapsTime, HttpRequestInfo extraInfo) {

          }
        }, new NetworkParams.MonitorProcessHook<HttpRequestInfo>() {
          @Override
          public void monitorApiOk(long startTime, long endTime, String path, String pattern,
              HttpRequestInfo extraInfo) {

          }

          @Override
          public void monitorApiError(long startTime, long endTime, String path, String pattern,
              HttpRequestInfo extraInfo, Throwable riseup) {

          }
        }, a.a(), true, new boolean[0]);

  }

}
