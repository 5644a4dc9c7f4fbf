/*
 * Symmetric encryption helpers that turn a plaintext string into Base64 ciphertext and back. Both
 * methods first force the key to 16 characters, then build a SecretKeySpec and Cipher from decoded
 * algorithm and charset names. Every exception is caught and turned into a null result, so callers
 * must check for null.
 */
package crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import util.StringDecoder;

public class AesCipher {
    /**
     * 加密
     *
     * @param sSrc 加密原文
     * @param sKey 加密key,需要16位
     * @return 密文
     */
    public static String encrypt(String sSrc, String sKey) {
        try {
            // A null or empty key prints a message and returns null before any cipher object is
            // created.
            if (TextUtils.isEmpty(sKey)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            // A key longer than 16 characters keeps only its first 16. A shorter one gets the
            // decoded padding fragment appended once per missing character, so a 10-character key
            // gets it 6 times.
            int length = sKey.length();
            if (length != 16) {
                if (length > 16) {
                    // 截取前16位
                    sKey = sKey.substring(0, 16);
                } else if (length < 16) {
                    // 补位
                    int num = 16 - length;
                    for (int i = 0; i < num; i++) {
                        sKey = sKey + StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] raw = sKey.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // A null source string throws here; the catch below turns that into a null result.
            byte[] encrypted = cipher.doFinal(sSrc.getBytes(StringDecoder.decode(new byte[]{}, "")));
            return com.google.crypto.tink.subtle.Base64.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     *
     * @param sSrc 解密原文
     * @param sKey 解密key,需要16位
     * @return 明文
     */
    public static String decrypt(String sSrc, String sKey) {
        try {
            // Unlike encrypt, there is no empty-key check. A null key throws on length() and ends
            // in the outer catch, while an empty key is padded like any short key.
            int length = sKey.length();
            if (length != 16) {
                if (length > 16) {
                    // 截取前16位
                    sKey = sKey.substring(0, 16);
                } else if (length < 16) {
                    // 补位
                    int num = 16 - length;
                    for (int i = 0; i < num; i++) {
                        sKey = sKey + StringDecoder.decode(new byte[]{}, "");
                    }
                }
            }
            byte[] raw = sKey.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            //先用base64解密
            byte[] encrypted = com.google.crypto.tink.subtle.Base64.decode(sSrc);
            // A doFinal failure, such as a wrong key or bad padding, prints only the exception
            // text. Both failure paths return null, so callers cannot tell which step failed.
            try {
                byte[] original = cipher.doFinal(encrypted);
                return new String(original, StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
