/*
 * Encodes and decodes Base64. a decodes text in either the standard or the URL-safe alphabet,
 * skipping whitespace and trailing padding, and returns null for any other character or an
 * impossible length. b encodes bytes with the alphabet table it is given and pads with '='; c
 * picks the table before calling b. Both tables are built once, when the class loads.
 */
package okio;

import java.util.Arrays;

public abstract class a_2 {
    // Standard alphabet.
    private static final byte[] a;
    // URL-safe alphabet.
    private static final byte[] b;

    static {
        h_2.a_2 companion = h_2.i;
        a = companion.d("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").f();
        b = companion.d("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").f();
    }

    /**
     * Trailing '=' and whitespace are cut first, so an '=' anywhere else is rejected as an invalid
     * character.
     */
    public static final byte[] a(String s) {
        int limit = s.length();
        for (; limit > 0; --limit) {
            char c = s.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
        }
        // Each character carries 6 bits, so limit characters yield at most limit * 6 / 8 bytes;
        // inner whitespace can leave this too long, which the final trim handles.
        byte[] out = new byte[(int) ((long) limit * 6L / 8L)];
        int outCount = 0;
        int inCount = 0;
        int word = 0;
        for (int pos = 0; pos < limit; ++pos) {
            int bits;
            char c = s.charAt(pos);
            if ('A' <= c && c < '[') {
                bits = c - 'A';
            } else if ('a' <= c && c < '{') {
                // 'a' - 'G' is 26, so lowercase maps to 26..51, and digits map to 52..61 through c
                // + 4.
                bits = c - 'G';
            } else if ('0' <= c && c < ':') {
                bits = c + 4;
            } else if (c == '+' || c == '-') {
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else if (c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                return null;
            } else {
                continue;
            }

            word = word << 6 | bits;
            ++inCount;
            if (inCount % 4 == 0) {
                out[outCount++] = (byte) (word >> 16);
                out[outCount++] = (byte) (word >> 8);
                out[outCount++] = (byte) word;
            }
        }
        // One leftover character holds only 6 bits, so it is invalid; two give one byte, three
        // give two. Example: "TWE=" has limit 3, T=19, W=22, E=4, yielding bytes 77 and 97.
        int lastWordChars = inCount % 4;
        switch (lastWordChars) {
            case 1:
                return null;
            case 2:
                out[outCount++] = (byte) ((word << 12) >> 16);
                break;
            case 3:
                word <<= 6;
                out[outCount++] = (byte) (word >> 16);
                out[outCount++] = (byte) (word >> 8);
                break;
        }
        if (outCount == out.length) {
            return out;
        } else {
            byte[] trimmed = Arrays.copyOf(out, outCount);
            return trimmed;
        }
    }

    // Falls back to the standard alphabet when bit 0 of mask is set.
    public static String c(byte[] source, byte[] map, int mask, Object unused) {
        if ((mask & 1) != 0) {
            map = a;
        }

        return b(source, map);
    }

    public static final String b(byte[] source, byte[] map) {
        // Every started group of 3 bytes becomes 4 characters, so 4 input bytes need (4 + 2) / 3 *
        // 4 = 8.
        byte[] out = new byte[(source.length + 2) / 3 * 4];
        int end = source.length - source.length % 3;
        int off = 0;
        int index = 0;
        while (off < end) {
            byte b0 = source[off++];
            byte b1 = source[off++];
            byte b2 = source[off++];
            out[index++] = map[(b0 & 255) >> 2];
            out[index++] = map[(b0 & 3) << 4 | (b1 & 255) >> 4];
            out[index++] = map[(b1 & 15) << 2 | (b2 & 255) >> 6];
            out[index++] = map[b2 & 63];
        }
        // One leftover byte gives two characters plus two '=' (61); two leftover bytes give three
        // characters plus one.
        switch (source.length - end) {
            case 1: {
                byte b0 = source[off];
                out[index++] = map[(b0 & 255) >> 2];
                out[index++] = map[(b0 & 3) << 4];
                out[index++] = 61;
                out[index] = 61;
                break;
            }
            case 2: {
                byte b0 = source[off];
                byte b1 = source[off + 1];
                out[index++] = map[(b0 & 255) >> 2];
                out[index++] = map[(b0 & 3) << 4 | (b1 & 255) >> 4];
                out[index++] = map[(b1 & 15) << 2];
                out[index] = 61;
                break;
            }
        }

        return f1_2.c(out);
    }
}
