package strings;

/**
 * Stand-in for the hidden-string runtime, which is not rebuilt here.
 * Every hidden string of the SDK reads as "".
 */
public class StringDecryptor {

    public static String decrypt(byte[] data, String key) {
        return "";
    }
}
