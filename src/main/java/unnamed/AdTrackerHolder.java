package unnamed;

/**
 * Address of the red-envelope task server. None is part of this build, so it is empty and requests
 * to it get no response.
 */
public class AdTrackerHolder {
    public static volatile String instance = "";
}
