package app.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes base 64 encoded strings into <code>byte[]</code>.
 */
public class Base64 {

    public static final Base64Decoder decoder = new Base64Decoder();

    /**
     * Decodes the given base 64 encoded string.
     *
     * @param data
     *            The data to be decoded as a string
     * @return The decoded bytes
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            // ByteArrayOutputStream raises no IOException itself. Any IOException from the decoder
            // surfaces as an unchecked RuntimeException.
            decoder.decode(data, out);
        } catch (IOException ioe) {
            throw new RuntimeException("exception decoding base64 string: " + ioe);
        }

        return out.toByteArray();
    }

}
