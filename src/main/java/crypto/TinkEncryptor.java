package crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import util.StringDecoder;

/**
 * A wrapper around a Tink AEAD whose keyset is kept in shared preferences and protected by a key from the Android keystore.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class TinkEncryptor {

    private static final String keysetPrefix = StringDecoder.decode(new byte[]{}, "");
    private static final String keyUriPrefix = StringDecoder.decode(new byte[]{}, "");

    private final Aead aead;
    private final String packageName;
    private static TinkEncryptor instance;

    /**
     * Returns the shared TinkEncryptor instance, creating it on first use.
     */
    public static synchronized TinkEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new TinkEncryptor(context);
        }
        return instance;
    }

    private TinkEncryptor(Context context) throws GeneralSecurityException, IOException {
        TinkConfig.register();

        packageName = context.getPackageName();

        String keyAlias = KeystoreKeys.ensureKey(KeystoreKeys.keySpec);
        // Key uri is used to encrypt the keyset
        AndroidKeysetManager keysetManager = new AndroidKeysetManager.Builder()
                .withKeyTemplate(KeysetSchemes.AeadScheme.DEFAULT.getKeyTemplate())
                .withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + keyAlias)
                .build();
        KeysetHandle keysetHandle = keysetManager.getKeysetHandle();
        aead = AeadFactory.getPrimitive(keysetHandle);
    }

    /**
     * Encrypts a payload with the given association data which must be supplied in order to decrypt the payload again.
     *
     * @param payload The payload to encrypt
     * @return The base64 encoded string representing the encrypted payload
     */
    public String encrypt(String payload, String associationData) throws GeneralSecurityException {
        byte[] payloadBytes = payload.getBytes(StandardCharsets.UTF_8);
        byte[] encryptedBytes = aead.encrypt(payloadBytes, TextUtils.isEmpty(associationData) ? null : associationData.getBytes(StandardCharsets.UTF_8));
        return com.google.crypto.tink.subtle.Base64.encode(encryptedBytes);
    }

    /**
     * Decrypts an encrypted payload with the given association data.
     *
     * @param encoded The base64 encoded, encrypted payload.
     * @return The decrypted payload.
     */
    public String decrypt(String encoded, String associationData) throws GeneralSecurityException {
        byte[] encrypted = com.google.crypto.tink.subtle.Base64.decode(encoded, com.google.crypto.tink.subtle.Base64.DEFAULT);
        byte[] decryptedBytes = aead.decrypt(encrypted, TextUtils.isEmpty(associationData) ? null : associationData.getBytes(StandardCharsets.UTF_8));
        ByteBuffer buffer = ByteBuffer.wrap(decryptedBytes);
        return StandardCharsets.UTF_8.decode(buffer).toString();
    }
}
