/*
 * Encrypts strings with AES and hands the result out as text, using one of three ways to get the
 * key: a key generated from a seeded SHA1PRNG, a SHA-256 digest of the seed, or raw key and IV
 * bytes for CBC with Base64 output. The first two share the path seed, then key bytes, then
 * aesEncrypt or aesDecrypt, then bytesToHex or hexToBytes. Each decrypt must use the same key
 * method and seed as its encrypt.
 */
package com.fenridor.icommon.util;

import android.os.Build;
import android.util.Base64;

import com.fenridor.icommon.CommonUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    public static String encrypt(String seed, String cleartext) throws Exception {
        // Strings become bytes with the shared DEFAULT_CHARSET both here and in decrypt, so the
        // same seed gives the same key bytes.
        byte[] rawKey = deriveAesKey(seed.getBytes(CommonUtils.DEFAULT_CHARSET));
        byte[] result = aesEncrypt(rawKey, cleartext.getBytes(CommonUtils.DEFAULT_CHARSET));

        return bytesToHex(result);
    }

    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] rawKey = deriveAesKey(seed.getBytes(CommonUtils.DEFAULT_CHARSET));
        byte[] enc = hexToBytes(encrypted);
        byte[] result = aesDecrypt(rawKey, enc);

        return new String(result, CommonUtils.DEFAULT_CHARSET);
    }

    /**
     * decrypt relies on this returning the same 16 key bytes for a given seed as it returned
     * during encrypt.
     */
    private static byte[] deriveAesKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        // 用固定种子的 SHA1PRNG 生成 128 位 AES 密钥，Android N 及以上使用自带的 provider
        SecureRandom sr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG","Crypto");
        }

        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();

        byte[] raw = skey.getEncoded();

        return raw;
    }

    public static String encryptHashed(String seed, String cleartext) {
        try {
            byte[] seedBys = seed.getBytes(CommonUtils.DEFAULT_CHARSET);
            // The 32-byte SHA-256 digest is used directly as the key, so these two methods use a
            // 256-bit AES key and need no random generator.
            byte[] digestData = digest2(seedBys, "SHA-256");
            byte[] result = aesEncrypt(digestData, cleartext.getBytes(CommonUtils.DEFAULT_CHARSET));

            return bytesToHex(result);
        } catch (Exception e){
        }

        // Any failure, such as a charset or cipher error, gives an empty string instead of an
        // exception.
        return "";
    }

    public static String decryptHashed(String seed, String encrypted) {
        try {
            byte[] seedBys = seed.getBytes(CommonUtils.DEFAULT_CHARSET);
            byte[] digestData = digest2(seedBys, "SHA-256");

            // Invalid hex or an error in doFinal is caught, and the method then returns an empty
            // string.
            byte[] enc = hexToBytes(encrypted);
            byte[] result = aesDecrypt(digestData, enc);

            return new String(result, CommonUtils.DEFAULT_CHARSET);
        } catch (Exception e) {
        }

        return "";
    }

    // AESCBC模式加密
    public static String encryptAesCbc(String content, String sKey, String iv) {
        try {
            // getBytes here uses the platform default charset, not DEFAULT_CHARSET. The key must
            // come to 16, 24 or 32 bytes and the IV to 16, or init throws and the method returns
            // an empty string.
            SecretKey key = new SecretKeySpec(sKey.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

            byte[] result = cipher.doFinal(content.getBytes());
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
            byte[] encoded = Base64.encode(result, Base64.NO_WRAP);

            return new String(encoded, CommonUtils.DEFAULT_CHARSET);
        } catch (Exception e){
        }

        return "";
    }

    private static byte[] digest2(byte[] data, String algorithm) throws Exception {
        MessageDigest md;
        md = MessageDigest.getInstance(algorithm);

        byte[] digestData = md.digest(data);

        return digestData;
    }

    // AES加密
    private static byte[] aesEncrypt(byte[] skey, byte[] cleartext) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");

        // Only the algorithm name is given, so mode and padding are the provider's defaults;
        // aesDecrypt asks for the same name so both sides match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        byte[] result = cipher.doFinal(cleartext);

        return result;
    }

    // 使用AES解密
    private static byte[] aesDecrypt(byte[] skey, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] result = cipher.doFinal(encrypted);

        return result;
    }

    // 字符串转换为十六进制字符串, 如："Hello" -> "48656C6C6F"
    public static String stringToHex(String data) {
        return bytesToHex(data.getBytes(CommonUtils.DEFAULT_CHARSET));
    }

    // 十六进制字符串转换为字符串, 如："48656C6C6F" -> "Hello"
    public static String hexToString(String data) {
        return new String(hexToBytes(data),  CommonUtils.DEFAULT_CHARSET);
    }

    // 十六进制字符串转二进制，如："48656C6C6F" -> 0x48 0x65 0x6C 0x6C 0x6F
    public static byte[] hexToBytes(String hexString) {
        // Each output byte takes two hex characters, so an odd length ignores the last character,
        // e.g. "ABC" gives the single byte 0xAB; a non-hex pair throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];

        for (int i = 0; i < len; i++) {
            // Parsing gives a value from 0 to 255, and byteValue wraps the top half, e.g. "FF"
            // gives 255 and then -1.
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        }

        return result;
    }

    // 二进制转十六进制字符串，如：0x48 0x65 0x6C 0x6C 0x6F -> "48656C6C6F"
    public static String bytesToHex(byte[] rawBytes) {
        if (rawBytes == null) {
            return "";
        }

        StringBuffer result = new StringBuffer(2 * rawBytes.length);

        for (int i = 0; i < rawBytes.length; i++) {
            appendHexByte(result, rawBytes[i]);
        }

        return result.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // Masking after the shift undoes sign extension: for b = -1 (0xFF), b>>4 is -1 and &0x0f
        // gives 15, so "FF" is written.
        buf.append(HEX_DIGITS.charAt((b>>4)&0x0f)).append(HEX_DIGITS.charAt(b&0x0f));
    }
}
