/*
 * Converts between bytes and uppercase hex text, splits a byte array at each occurrence of a
 * delimiter sequence, and XORs bytes with a repeating key. splitBytes works on hex text, relying
 * on the two conversions being inverses.
 */
package com.cyvalio.sdk.basecommon.common.utils;

import java.util.ArrayList;
import java.util.List;

public class BytesUtil {
    private static char[] HEX_CODE = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public BytesUtil() {
    }

    public static String byte2HexString(byte b) {
        // b is sign-extended to int before the shift, and & 15 keeps only one nibble: (byte)0xAB
        // gives 0xA and 0xB, so the result is "AB".
        char[] digits = new char[]{HEX_CODE[b >>> 4 & 15], HEX_CODE[b & 15]};
        return new String(digits);
    }

    public static String bytes2HexString(byte[] bytes) {
        return bytes2HexString(bytes, 0, bytes.length);
    }

    /**
     * Reads bytes[offset] to bytes[offset+length-1]; a range past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String bytes2HexString(byte[] bytes, int offset, int length) {
        StringBuffer stringBuffer = new StringBuffer();

        for(int i = 0; i < length; ++i) {
            stringBuffer.append(byte2HexString(bytes[i + offset]));
        }

        return stringBuffer.toString();
    }

    /**
     * Changes source in place and returns the same array. The key index wraps at 8, and applying
     * the same key twice restores the input.
     */
    public static byte[] fmEncryption(byte[] source) {
        // placeholder key, replace with the real 8-byte key
        byte[] encryptKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
        int outkey = 0;

        for(int i = 0; i < source.length; ++i) {
            source[i] ^= encryptKey[outkey];
            ++outkey;
            if (outkey >= encryptKey.length) {
                outkey = 0;
            }
        }

        return source;
    }

    public static byte[] hexSring2bytes(String hexString) {
        if (hexString.length() % 2 == 1) {
            // Odd-length input is padded: "ABC" becomes "ABCF", which gives {0xAB, 0xCF}.
            hexString = hexString + "F";
        }

        int len = hexString.length() / 2;
        byte[] b = new byte[len];

        for(int i = 0; i < len; ++i) {
            // "FF" parses to 255 and the cast gives -1; a non-hex pair throws
            // NumberFormatException.
            b[i] = (byte)Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }

        return b;
    }

    public static List<byte[]> splitBytes(byte[] source, byte[] division) {
        // A space after each byte's two digits keeps a match from starting inside a byte.
        String start = bytes2HexString(source).replaceAll("..", "$0 ");
        String symbol = bytes2HexString(division).replaceAll("..", "$0 ");
        // {01 02 03} split by {02} gives "01 " and "03 ", which become {01} and {03}. split drops
        // trailing empty pieces, but a leading match yields an empty first array.
        String[] data = start.split(symbol);
        List<byte[]> result = new ArrayList();
        int count = data.length;

        for(int index = 0; index < count; ++index) {
            String s = data[index];
            result.add(hexSring2bytes(s.replace(" ", "")));
        }

        return result;
    }
}
