// Stand-in for the plug-in framework's activity wrapper, which no registry serves: a
// FragmentActivity that may wrap the host's activity.
package com.bytedance.pangle.wrapper;

import android.support.v4.app.FragmentActivity;

public class PluginFragmentActivityWrapper extends FragmentActivity {

    public FragmentActivity mOriginActivity;
}
