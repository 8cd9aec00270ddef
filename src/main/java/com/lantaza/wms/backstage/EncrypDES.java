/*
 * Encrypts and decrypts strings with one fixed DES key in ECB mode with PKCS5 padding. encrypt
 * turns UTF-8 text into lowercase hex, and decrypt reverses that.
 */
package com.lantaza.wms.backstage;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密解密，密文为十六进制文本，同一明文总得到同一密文
 */
public class EncrypDES {
    private final Key key = new SecretKeySpec("wms00key".getBytes(), "DES");

    public String encrypt(String str) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(str.getBytes("UTF-8"))) {
            // Each byte becomes two lowercase hex digits: 8 input bytes are padded to 16, which
            // gives 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public String decrypt(String hex) throws Exception {
        // The hex text needs an even length: an odd trailing digit is dropped, and a non-hex pair
        // throws NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(data), "UTF-8");
    }
}
