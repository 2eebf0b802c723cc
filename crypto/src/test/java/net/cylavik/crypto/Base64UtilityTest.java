package net.cylavik.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class Base64UtilityTest {

    // Encodes to "+/+/" with "=" padding in the standard alphabet.
    private static final byte[] BYTES = {(byte) 0xfb, (byte) 0xff, (byte) 0xbf, (byte) 0xfe};

    @Test
    void standardBase64RoundTrip() {
        String text = Base64Utility.bytesToBase64String(BYTES);
        assertEquals("+/+//g==", text);
        assertArrayEquals(BYTES, Base64Utility.base64StringToByte(text));
    }

    @Test
    void urlSafeBase64RoundTrip() {
        String text = Base64Utility.bytesToBase64Url(BYTES);
        assertEquals("-_-__g==", text);
        assertArrayEquals(BYTES, Base64Utility.base64UrlToByte(text));
    }

    @Test
    void standardDecoderRefusesUrlAlphabet() {
        assertThrows(IllegalArgumentException.class, () -> Base64Utility.base64StringToByte("-_-__g=="));
    }
}
