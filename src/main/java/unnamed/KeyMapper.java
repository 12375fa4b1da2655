package unnamed;

/**
 * provide a mapping from real device key codes to this games internal key event
 * codes
 */
public final class KeyMapper {

    /**
     * map from a device or library specific key to this games preferred key
     * event mapping
     * 
     * @param k
     *            the device or library key
     * @return the games key mapping
     */
    public static int mapKey(int k) {
        // Identity mapping. Screens therefore compare against raw device codes such as -7 and '5'.
        return k;
    }
}
