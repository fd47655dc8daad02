package routing;

/**
 * Name and version the router module registers under.
 */
public class RouterInfo {
    public static String getName() {
        return "router";
    }

    public static int getVersion() {
        // Fixed values read when the router module registers.
        return 1;
    }
}
