/*
 * Supplies a placeholder fragment whose view is a single TextView built in code, with no layout
 * resource, a text size of 40 (scaled pixels by default for setTextSize) and a fixed message
 * naming luckycat as not found.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DefaultFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tv = new TextView(inflater.getContext());
        tv.setTextSize(40);
        tv.setText("default impl not found luckycat");
        return tv;
    }
}
