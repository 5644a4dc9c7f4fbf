/*
 * Builds keystore key specifications and makes sure a key exists under a spec's alias. ensureKey
 * validates the spec, then loads the keystore from the configured provider and looks up the alias.
 * It generates a key through KeyGenerator only when the alias is absent, so repeated calls reuse
 * one key. Specs allow both encryption and decryption, are 256 bits and carry decoded block-mode
 * and padding names; the public keySpec is created once during class initialization.
 */
package crypto;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import util.StringDecoder;

/**
 * The specification of the encryption-key to be generated in the Android keystore
 * <br>
 * <p>
 * creates keys suitable for encrypting keysets
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class KeystoreKeys {

    /**
     * The same provider name is used to create the KeyGenerator and to load the KeyStore, so
     * aliasExists finds the keys that generateKey creates.
     */
    private static String keystoreProvider = StringDecoder.decode(new byte[]{}, "");
    static final String encryptionPadding = StringDecoder.decode(new byte[]{}, "");
    /**
     * Key size in bits; validateSpec rejects any spec whose size differs.
     */
    private static final int KEY_SIZE = 256;
    static String keyAlias = StringDecoder.decode(new byte[]{}, "");

    /**
     * Built with its own decoded alias rather than keyAlias. TinkEncryptor passes this spec to
     * ensureKey.
     */
    @NonNull
    public static final KeyGenParameterSpec keySpec = buildSpec(StringDecoder.decode(new byte[]{}, ""));

    @NonNull
    private static KeyGenParameterSpec buildSpec(@NonNull String alias) {
        return new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(KEY_SIZE)
                .build();
    }

    /**
     * Same parameters as keySpec, but under keyAlias.
     */
    @NonNull
    private static KeyGenParameterSpec buildDefaultSpec() {
        return buildSpec(keyAlias);
    }

    /**
     * Ensure that a given {@code KeyGenParameterSpec} results in a key in the keystore, generating it if needed.
     *
     * @param keySpec specification of key to create
     * @return keystore alias of the key
     */
    @NonNull
    public static String ensureKey(@NonNull KeyGenParameterSpec keySpec)
            throws GeneralSecurityException, IOException {
        // Validation runs first, so an unacceptable spec throws IllegalArgumentException before
        // the keystore is opened.
        validateSpec(keySpec);
        // Only the alias is checked. A key already stored under that alias is kept even if it was
        // made with other parameters.
        if (!aliasExists(keySpec.getKeystoreAlias())) {
            generateKey(keySpec);
        }
        return keySpec.getKeystoreAlias();
    }

    private static void validateSpec(KeyGenParameterSpec spec) {
        // For example, a spec built with a 128-bit size throws, and the message includes 128.
        if (spec.getKeySize() != KEY_SIZE) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + spec.getKeySize() + StringDecoder.decode(new byte[]{}, ""));
        }

        if (spec.getBlockModes().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getBlockModes()));
        }

        // Purposes must equal exactly encrypt plus decrypt. A spec that also sets another flag,
        // such as sign, is rejected.
        if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + spec.getPurposes());
        }

        if (spec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getEncryptionPaddings()));
        }
    }

    /**
     * The generated key is not returned; callers identify it through the spec's alias.
     */
    private static void generateKey(@NonNull KeyGenParameterSpec keySpec) throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
        keyGenerator.init(keySpec);
        keyGenerator.generateKey();
    }

    private static boolean aliasExists(@NonNull String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keystoreProvider);
        // A KeyStore must be loaded before containsAlias can be called.
        keyStore.load(null);
        return keyStore.containsAlias(alias);
    }
}
