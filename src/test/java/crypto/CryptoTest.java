package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.AesGcmParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    /** Charset, cipher, provider and key alias names are hidden strings: each crypto path stops at the first one. */
    @Test
    public void cryptoStopsAtItsHiddenNames() {
        assertNull(AesCipher.encrypt("secret", "key"));
        assertNull(AesCipher.encrypt("secret", ""));
        assertNull(AesCipher.decrypt("c2VjcmV0", "key"));
        // The key spec is built when KeystoreKeys loads, and an empty alias stops it there
        assertThrows(ExceptionInInitializerError.class, () -> KeystoreKeys.ensureKey(KeystoreKeys.keySpec));
        assertThrows(NoClassDefFoundError.class, () -> TinkEncryptor.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void keysetSchemeMakesAes256GcmKeys() throws Exception {
        AeadConfig.register();
        KeysetHandle keyset = KeysetHandle.generateNew(KeysetSchemes.AeadScheme.DEFAULT.getKeyTemplate());
        Aead aead = keyset.getPrimitive(Aead.class);
        byte[] plain = "secret".getBytes();
        assertArrayEquals(plain, aead.decrypt(aead.encrypt(plain, null), null));
        assertEquals(32, ((AesGcmParameters) keyset.getAt(0).getKey().getParameters()).getKeySizeBytes());
    }
}
