/*
 * Adds a new GLESSurfaceView to an activity's window as extra content. The activity, window and
 * layout parameters are captured at construction and used once in run(), which lets the work be
 * handed to a thread or handler as a Runnable.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.widgets.GLESSurfaceView;

final public class GlSurfaceAttacher implements Runnable {
    final Activity activity;
    final Window window;
    final WindowManager.LayoutParams params;

    public GlSurfaceAttacher(final Activity activity, final Window window, final WindowManager.LayoutParams params) {
        this.activity = activity;
        this.window = window;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            final GLESSurfaceView surfaceView = new GLESSurfaceView(activity);
            window.addContentView(surfaceView, params);
        } catch (final Throwable e) {
            ForterClientProxy.getInstance().sendError("Failed attaching GLESSurfaceView", e.toString());
            return;
        }
    }
}
