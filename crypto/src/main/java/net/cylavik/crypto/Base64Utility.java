/*
 * Converts byte arrays to and from Base64 text through stateless static wrappers around the JDK
 * codec, in standard and URL-safe alphabets.
 */
package net.cylavik.crypto;

import java.util.Base64;

public class Base64Utility {

  public static String bytesToBase64String(byte[] binaryData) {

    return Base64.getEncoder().encodeToString(binaryData);
  }

  /**
   * Uses '-' and '_' in place of '+' and '/', but still appends '=' padding.
   */
  public static String bytesToBase64Url(byte[] binaryData) {

    return Base64.getUrlEncoder().encodeToString(binaryData);
  }


  public static byte[] base64StringToByte(String base64String) {

    // Throws IllegalArgumentException for characters outside the standard alphabet or bad padding.
    return Base64.getDecoder().decode(base64String);
  }


  public static byte[] base64UrlToByte(String base64String) {

    return Base64.getUrlDecoder().decode(base64String);
  }
}
