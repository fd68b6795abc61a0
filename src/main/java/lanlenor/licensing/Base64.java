package lanlenor.licensing;

/**
 * Base64 with the standard alphabet, as the licence file holds its signature.
 */
class Base64 {
  static char[] encode(byte[] data) {
    return java.util.Base64.getEncoder().encodeToString(data).toCharArray();
  }

  static byte[] decode(char[] data) {
    return java.util.Base64.getMimeDecoder().decode(new String(data));
  }
}
