// Stand-in for the reward SDK, which no registry serves: its pendant's window focus.
package com.bytedance.ug.product.depend.pendant.view.api;

public interface IFloatViewWindowFocusListener {

    void onWindowFocusChanged(boolean hasFocus);
}
