// Stand-in for the reward SDK, which no registry serves: a click on its pendant.
package com.bytedance.ug.product.depend.pendant.view.api;

public interface FloatViewClickListener {

    void onFloatViewClick(boolean succ, String errorMessage);
}
