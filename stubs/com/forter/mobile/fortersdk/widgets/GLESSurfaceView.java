// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the graphics probe view, here a plain empty view that collects nothing.
package com.forter.mobile.fortersdk.widgets;

import android.content.Context;
import android.view.View;

public class GLESSurfaceView extends View {
    public GLESSurfaceView(Context context) {
        super(context);
    }
}
