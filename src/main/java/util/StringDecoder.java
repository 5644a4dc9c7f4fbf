package util;

/**
 * Stand-in for the hidden-string runtime, which is not rebuilt here.
 * Every hidden string of the SDK reads as "".
 */
public class StringDecoder {

    public static String decode(byte[] data, String key) {
        return "";
    }
}
