package app.ui;

public abstract class ViewIds {
    public static int viewId = R.id.ScaleBarOverlay;
}
