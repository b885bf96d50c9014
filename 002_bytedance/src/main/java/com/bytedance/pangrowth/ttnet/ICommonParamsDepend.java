/*
 * Contract through which a host app supplies its context, app id, name, version code and name, and
 * channel.
 */
package com.bytedance.pangrowth.ttnet;

import android.content.Context;

/**
 * 对外提供必要接口
 */
public interface ICommonParamsDepend {
  Context getContext();

  String getAppId();

  String getAppName();

  int getVersionCode();

  String getVersionName();

  String getChannel();

}
