/*
 * Holds one static, non-final int resource id named for an image.
 */
package app.res.ui;

public abstract class ImageIds {
    public static int imageId = 2131558462;
}
