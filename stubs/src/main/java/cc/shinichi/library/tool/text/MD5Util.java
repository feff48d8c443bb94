package cc.shinichi.library.tool.text;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the BigImageViewer fork's MD5Util (not served): lower-case hex MD5 of the UTF-8 text. */
public final class MD5Util {
    public static String md5Encode(String inStr) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
