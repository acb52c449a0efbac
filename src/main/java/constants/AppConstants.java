package constants;

/**
 * Only static values; screenHeight reads 0 until it is set.
 */
public class AppConstants {
    /**
     * Screen height in pixels, set when the application starts.
     */
    public static int screenHeight;
}
