/*
 * AES-encrypts and decrypts strings, carrying the ciphertext as Base64 text, and computes an MD5
 * hex digest. Both AES methods build the key directly from the key string's bytes and use the
 * plain "AES" transformation. Text produced by encryptAes is the input decryptAes expects when
 * given the same key.
 */
package com.nortenix.baselibrary.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类
 */
public class CryptoUtil {

  /**
   * AES 解密操作
   *
   * @param content 内容
   * @param key     密钥
   */
  public static String decryptAes(String content, String key) throws UnsupportedEncodingException,
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {

    // Android's decoder skips the line breaks that encodeToString with DEFAULT inserts.
    byte[] bytes = Base64.decode(content, Base64.DEFAULT);
    // 创建密码器
    Key keySpec = new SecretKeySpec(key.getBytes(), "AES");
    // key.getBytes() uses the platform charset, and the result must be 16, 24 or 32 bytes long, or
    // init throws InvalidKeyException.
    Cipher cipher = Cipher.getInstance("AES");
    // 使用密钥初始化，设置为解密模式
    cipher.init(Cipher.DECRYPT_MODE, keySpec);
    // A wrong key or damaged input usually surfaces here as BadPaddingException.
    byte[] result = cipher.doFinal(bytes);
    // Decoded as UTF-8 to match the UTF-8 bytes that encryptAes encrypts.
    return new String(result, "UTF-8");
  }

  /**
   * AES 加密操作
   *
   * @param content 待加密内容
   * @param key     密钥
   * @return 返回Base64转码后的加密数据
   */
  public static String encryptAes(String content, String key) throws UnsupportedEncodingException,
      InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
      IllegalBlockSizeException, NoSuchPaddingException {
    // 创建密码器
    Key keySpec = new SecretKeySpec(key.getBytes(), "AES");
    Cipher cipher = Cipher.getInstance("AES");
    // 使用密钥初始化，设置为加密模式
    cipher.init(Cipher.ENCRYPT_MODE, keySpec);
    // 执行加密操作
    byte[] result = cipher.doFinal(content.getBytes("UTF-8"));
    // DEFAULT wraps the output at 76 characters and ends it with a newline.
    return Base64.encodeToString(result, Base64.DEFAULT);
  }

  /**
   * MD5 加密
   *
   * @param str 加密字符串
   * @return 加密后的字符串
   */
  public static String md5(String str) {
    char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    String result = "";
    try {
      // Uses the platform default charset, so non-ASCII input hashes as that charset's bytes.
      byte[] bytes = str.getBytes();
      MessageDigest messageDigest;
      messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(bytes);
      bytes = messageDigest.digest();
      int j = bytes.length;
      // MD5 yields 16 bytes, which gives 32 hex characters.
      char[] out = new char[j * 2];
      int k = 0;
      for (byte byte0 : bytes) {
        // The high nibble comes first. For byte 0xF0 (-16), >>> 4 gives 0x0FFFFFFF, and & 0xf
        // leaves 0xF, so the output is 'f' then '0'.
        out[k++] = hexChars[(byte0 >>> 4) & 0xf];
        out[k++] = hexChars[byte0 & 0xf];
      }
      result = new String(out);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // If hashing fails, the empty string is returned.
    return result;
  }
}
