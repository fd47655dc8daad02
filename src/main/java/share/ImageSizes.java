/*
 * Mutable static width and height presets; the sd and medium pairs hold the same 640 by 360.
 */
package share;

public class ImageSizes {
    public static int hdWidth = 1280;
    public static int hdHeight = 720;
    public static int sdWidth = 640;
    public static int sdHeight = 360;
    public static int mediumWidth = 640;
    public static int mediumHeight = 360;
    public static int thumbWidth = 300;
    public static int thumbHeight = 300;
}
