/*
 * Provides the encryption helpers this package uses: AES-GCM with a string key, RSA with a key
 * pair kept in stored preferences, and Base64 coding. encrypt makes a fresh random IV per call and
 * returns IV plus ciphertext as one URL-safe Base64 string. The RSA pair must first be written by
 * generateKeyPairIfMissing under "publickey" and "privatekey" before encryptWithPublicKey or
 * decryptWithPrivateKey can read it. Keys and RSA output are written in URL-safe Base64, while
 * decodeBase64 accepts either alphabet.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Output layout before Base64 is 12 IV bytes, then the ciphertext, then the 16-byte GCM tag
     * that doFinal appends, so a 5-byte plaintext gives 33 bytes.
     */
    public static String encrypt(String key, byte[] plaintext)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes uses the platform default charset, and AES accepts only 16, 24 or 32 resulting
        // bytes; any other length makes init throw InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] iv = generateIv();
        // The 128 is the GCM tag length in bits; a new IV from generateIv keeps the same key from
        // reusing a nonce.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        byte[] cipherText = cipher.doFinal(plaintext);
        // the IV is prepended to the ciphertext
        byte[] encrypted = concat(iv, cipherText);
        return encodeBase64(encrypted);
    }

    /**
     * Same as encrypt, but the key string comes from the native getkey instead of the caller.
     */
    public static String encryptWithKey(byte[] plaintext)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String key = getkey();
        return encrypt(key, plaintext);
    }
    /**
     * Implemented in native code; its result is used directly as the AES key string in
     * encryptWithKey.
     */
    private static native String getkey();

    /**
     * Copies a and then b into a buffer of exactly their combined size, so the backing array is
     * the full result.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        ByteBuffer c = ByteBuffer.allocate(a.length + b.length);
        c.put(a);
        c.put(b);
        return c.array();
    }

    /**
     * The stored private key is PKCS#8 bytes in Base64, and toDecrypt must be the output of
     * encryptWithPublicKey with the matching public key. If no private key is stored, decodeBase64
     * is handed null and fails.
     */
    static String decryptWithPrivateKey(Context context,String toDecrypt) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PKCS8EncodedKeySpec keySpecPKCS8 = new PKCS8EncodedKeySpec(
                decodeBase64(PreferenceHelper.getFromStoredPref(context,"privatekey")));
        PrivateKey privKey = kf.generatePrivate(keySpecPKCS8);
        Cipher decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, privKey);
        byte[] decryptedBytes = decryptCipher.doFinal(decodeBase64(toDecrypt));
        return new String(decryptedBytes,StandardCharsets.UTF_8);
    }

    /**
     * The stored public key is X.509 bytes. With the 2048-bit keys made here and PKCS#1 padding,
     * the UTF-8 input can be at most 256 - 11 = 245 bytes, or doFinal throws.
     */
    public static String encryptWithPublicKey(Context context,String toEncrypt) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpecX509 = new X509EncodedKeySpec(decodeBase64(PreferenceHelper.getFromStoredPref(context,"publickey")));
        PublicKey pubKey = kf.generatePublic(keySpecX509);
        Cipher encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return Base64.encodeToString(encryptCipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * 12 bytes (96 bits) is the standard GCM nonce length; a new SecureRandom is created on each
     * call.
     */
    public static byte[] generateIv() {
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        return iv;
    }


    /**
     * Both keys are regenerated when either one is missing, so a lone leftover key is replaced and
     * the pair stays matched. Any failure is reported through LogUtil and not thrown.
     */
    static void generateKeyPairIfMissing(Context ctx){
        try {
            if(!(PreferenceHelper.getFromStoredPref(ctx,"publickey") != null && PreferenceHelper.getFromStoredPref(ctx,"privatekey") != null)) {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
                keyGen.initialize(2048);
                final KeyPair key = keyGen.generateKeyPair();

                String publicKey = encodeBase64(key.getPublic().getEncoded());
                String privateKey = encodeBase64(key.getPrivate().getEncoded());
                PreferenceHelper.addToStoredPref(ctx, "publickey", publicKey);
                PreferenceHelper.addToStoredPref(ctx, "privatekey", privateKey);
            }
        } catch (Exception e) {
            LogUtil.reportException(e,ctx);
        }
    }

    // tries the URL-safe alphabet first when '-' or '_' is present, the standard one otherwise
    private static byte[] decodeBase64(String base64String) {
          if(base64String.contains("-") || base64String.contains("_")){
              try{
                  return Base64.decode(base64String, Base64.URL_SAFE | Base64.NO_WRAP);
              }catch (IllegalArgumentException iae){
                  return Base64.decode(base64String, Base64.NO_WRAP);
              }
          }
          // A URL-safe string without '-' or '_' uses only characters the two alphabets share, so
          // the standard decode reads it correctly too.
          try {
              return Base64.decode(base64String, Base64.NO_WRAP);
          }catch (IllegalArgumentException iae){
              return Base64.decode(base64String, Base64.URL_SAFE | Base64.NO_WRAP);
          }
    }

    /**
     * Decoded bytes are read as UTF-8.
     */
    public static String decodeBase64ToString(String base64String) {
        return new String(decodeBase64(base64String),StandardCharsets.UTF_8);
    }

    /**
     * Uses '-' and '_' in place of '+' and '/' with no line breaks, so decodeBase64 picks the
     * URL-safe alphabet first for such output.
     */
    public static String encodeBase64(byte[] value){
         return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
