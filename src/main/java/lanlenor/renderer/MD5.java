/*
 * Computes the MD5 digest of a byte array in one call, rethrowing a missing-algorithm error as the
 * project's runtime exception.
 */
package lanlenor.renderer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lanlenor.common.LANLENORException;

public class MD5 {

    public static byte[] computeHash(byte[] input) {
        try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input);
            return md5.digest();
		} catch (NoSuchAlgorithmException e) {
           throw new LANLENORException(e);
		}
    }
}
