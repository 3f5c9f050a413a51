package app.base64;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {

    /** One '=' ends in two bytes, two '=' in one, and whitespace anywhere is skipped. */
    @Test
    public void decodesPaddingAndSkipsWhitespace() {
        assertEquals("Ma", text(Base64.decode("TWE=")));
        assertEquals("M", text(Base64.decode("TQ==")));
        assertEquals("Many hands", text(Base64.decode(" TWFu\neSBo\r\nYW5k cw==\n")));
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
