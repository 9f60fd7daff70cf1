/*
 * Wraps the platform Blowfish cipher. initialize stores a key, crypt must come after it and builds
 * a fresh Cipher on every call, and prepareStr encrypts through RequestUtils and writes the bytes
 * as lowercase hex. Platform exceptions are wrapped in BlowfishException.
 */
package com.evrivo.component.guard;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Blowfish (ECB, PKCS5 padding) over the platform's cipher, for the guard request parameters. */
public class Blowfish {
    private SecretKeySpec key;

    public void initialize(byte[] keyBytes) throws BlowfishException {
        try {
            key = new SecretKeySpec(keyBytes, "Blowfish");
        } catch (IllegalArgumentException e) {
            throw new BlowfishException(e);
        }
    }

    public byte[] crypt(byte[] data, boolean encrypt) throws BlowfishException {
        try {
            // A new Cipher per call means no instance is shared between calls or threads, at the
            // cost of a provider lookup each time.
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new BlowfishException(e);
        }
    }

    /** The string encrypted with the guard key, as hex digits (safe in a URL). */
    public static String prepareStr(String value) {
        byte[] crypted = RequestUtils.cryptoWithBlowFish(value, true);
        // When RequestUtils gives no bytes, the result is the empty string rather than null.
        if (crypted == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(crypted.length * 2);
        for (byte b : crypted) {
            // Each byte becomes two digits, high nibble first; masking with 0xF drops the sign
            // bits, so the byte -1 becomes "ff".
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
