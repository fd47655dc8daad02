package share;

/**
 * Width and height of the last image ImageWriter wrote successfully.
 */
public class LastImageSize {
    /**
     * Shared and mutable; both are 0 until a first image is written.
     */
    public static int width;
    public static int height;
}
