/*
 * Immutable pair of a scene id and its pendant view. DPCallback keeps one per stored scene and
 * reads only getPendant; the scene appears only in toString.
 */
package com.bytedance.pangrowth.dpsdk;

import android.view.View;

class ScenePendant {
    private View pendant;
    private int scene;// exposureFocusScene

    public ScenePendant(int scene, View pendant) {
        this.scene = scene;
        this.pendant = pendant;
    }

    public View getPendant() {
        return pendant;
    }

    @Override
    public String toString() {
        return "ScenePendant{" +
            "mScene=" + scene +
            ", mPendant=" + pendant +
            '}';
    }
}
