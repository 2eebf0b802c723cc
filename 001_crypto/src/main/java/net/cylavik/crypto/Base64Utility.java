package net.cylavik.crypto;

import java.util.Base64;

public class Base64Utility {

  public static String bytesToBase64String(byte[] binaryData) {

    String  base64String = Base64.getEncoder().encodeToString(binaryData);

    return base64String;
  }

  public static String bytesToBase64Url(byte[] binaryData) {

    // Uses '-' and '_' instead of '+' and '/', but still appends '=' padding.
    String  base64String = Base64.getUrlEncoder().encodeToString(binaryData);

    return base64String;
  }


  public static byte[] base64StringToByte(String base64String) {

    // Throws IllegalArgumentException on URL-alphabet characters or line breaks.
    byte[] binaryData = Base64.getDecoder().decode(base64String);

    return binaryData;
  }


  public static byte[] base64UrlToByte(String base64String) {

    byte[] binaryData = Base64.getUrlDecoder().decode(base64String);

    return binaryData;
  }
}
