package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.storage.AppStorage;

/**
 * AES-GCM for values kept in app storage (the login token). The key is made once per install and
 * kept in app storage; output is Base64 of IV followed by the cipher text.
 */
public final class Crypto {

    private static final String KEY_NAME = "app_crypto_key";
    private static final int IV_LEN = 12;

    private Crypto() {
    }

    public static String encrypt(String plain) throws Exception {
        // A fresh random 12-byte IV is made for every call, because GCM must never reuse an IV
        // with the same key.
        byte[] iv = new byte[IV_LEN];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV followed by the cipher text with its 16-byte tag at the end. For
        // example, 5 bytes of text give 12 + 5 + 16 = 33 bytes before Base64.
        byte[] out = new byte[IV_LEN + enc.length];
        System.arraycopy(iv, 0, out, 0, IV_LEN);
        System.arraycopy(enc, 0, out, IV_LEN, enc.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws when the text was not made by {@link #encrypt} with this install's key. */
    public static String decrypt(String encoded) throws Exception {
        byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
        // Input of 12 bytes or fewer cannot hold an IV followed by any cipher text.
        if (in.length <= IV_LEN) {
            throw new IllegalArgumentException("not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LEN));
        byte[] plain = cipher.doFinal(in, IV_LEN, in.length - IV_LEN);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * The method is synchronized so that two first calls cannot each make and store a different
     * key.
     */
    private static synchronized SecretKeySpec key() {
        String stored = AppStorage.INSTANCE.getString(KEY_NAME);
        byte[] raw;
        // With no stored key, a new one is made, and values encrypted under an earlier key then
        // fail to decrypt.
        if (stored == null || stored.isEmpty()) {
            raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            AppStorage.INSTANCE.put(KEY_NAME, Base64.encodeToString(raw, Base64.NO_WRAP));
        } else {
            raw = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(raw, "AES");
    }
}
