/*
 * Turns base 64 text into bytes written to an OutputStream, using a 128-entry lookup table that
 * the constructor fills from the alphabet. decode first trims trailing whitespace, then reads
 * four-character groups and skips whitespace between them. It handles the last four characters on
 * their own, so that one or two '=' pad characters yield two or one bytes. skipWhitespace and
 * isWhitespace hold the one rule for which characters count as whitespace.
 */
package app.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Utility class for decoding strings, which were encoded using base 64.
 */
public class Base64Decoder {
    public final byte[] alphabet =
            { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                    'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd',
                    'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
                    'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    '+', '/' };

    public byte padByte = '=';
    /**
     * Indexed by character code, so input characters must be below 128; entries for characters not
     * in the alphabet keep their default of 0.
     */
    public final byte[] decodeTable = new byte[128];
    public Base64Decoder() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    /**
     * Decode the base 64 encoded String data writing it to the given output stream,
     * whitespace characters will be ignored.
     *
     * @param data the Base64 encoded data.
     * @param out the output stream to write the decoded bytes to.
     * @return the number of bytes produced.
     */
    public int decode(
            String data,
            OutputStream out)
            throws IOException {
        int length = 0;

        int end = data.length();

        while (end > 0) {
            if (!isWhitespace(data.charAt(end - 1))) {
                break;
            }

            end--;
        }

        // The final four characters are left for the padding check below, so after trimming the
        // input needs at least four characters and no whitespace inside that last group.
        int finish = end - 4;

        int i = skipWhitespace(data, 0, finish);

        while (i < finish) {

            byte b1 = decodeTable[data.charAt(i++)];
            i = skipWhitespace(data, i, finish);

            byte b2 = decodeTable[data.charAt(i++)];
            i = skipWhitespace(data, i, finish);

            byte b3 = decodeTable[data.charAt(i++)];
            i = skipWhitespace(data, i, finish);

            byte b4 = decodeTable[data.charAt(i++)];
            i = skipWhitespace(data, i, finish);

            // Each group of four 6-bit values packs into three bytes, and write keeps only the low
            // eight bits: for "TWFu" the values 19, 22, 5, 46 give 77, 97, 110, which is "Man".
            out.write((b1 << 2) | (b2 >> 4));
            out.write((b2 << 4) | (b3 >> 2));
            out.write((b3 << 6) | b4);

            length += 3;
        }

        // this will process the last 4 bytes of the segment.
        char b3Char = data.charAt(end - 2);
        char b4Char = data.charAt(end - 1);
        char b1Char = data.charAt(end - 4);
        char b2Char = data.charAt(end - 3);
        // With '=' in the second-to-last place only twelve bits remain, giving one byte; with '='
        // only in the last place, eighteen bits give two bytes.
        if (b3Char == padByte) {
            byte b1 = decodeTable[b1Char];
            byte b2 = decodeTable[b2Char];

            out.write((b1 << 2) | (b2 >> 4));

            length += 1;
        } else if (b4Char == padByte) {
            byte b1 = decodeTable[b1Char];
            byte b2 = decodeTable[b2Char];
            byte b3 = decodeTable[b3Char];

            out.write((b1 << 2) | (b2 >> 4));
            out.write((b2 << 4) | (b3 >> 2));

            length += 2;
        } else {
            byte b1 = decodeTable[b1Char];
            byte b2 = decodeTable[b2Char];
            byte b3 = decodeTable[b3Char];
            byte b4 = decodeTable[b4Char];

            out.write((b1 << 2) | (b2 >> 4));
            out.write((b2 << 4) | (b3 >> 2));
            out.write((b3 << 6) | b4);

            length += 3;
        }

        return length;
    }

    public final int skipWhitespace(String data, int index, int end) {
        while (index < end) {
            if (!isWhitespace(data.charAt(index))) {
                break;
            }

            index++;
        }

        return index;
    }

    public final boolean isWhitespace(
            char ch) {
        return (ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ');
    }
}
