package utils;

public abstract class ScaleUtils {

    /**
     * The share of the screen width a dialog takes on this kind of device: 0.8 on a phone, so
     * 1080 px gives 864, and 0.6 on a tablet.
     */
    public static float scaleFor(String deviceId) {
        // Any id other than exactly "tablet", null included, gets the phone share.
        return "tablet".equals(deviceId) ? 0.6f : 0.8f;
    }
}
