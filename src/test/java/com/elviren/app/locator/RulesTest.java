/*
 * Checks the rules the screens rely on, without any network. The StringUtils validators answer 0
 * for valid input, -1 for a bad format and -2 for empty input. GPSUtil shifts a point inside China
 * and leaves a point outside it exactly as it was. The login cipher is checked to be one
 * randomized RSA block of the embedded public key.
 */
package com.elviren.app.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.elviren.app.locator.MyUtils.GPSUtil;
import com.elviren.app.locator.MyUtils.RSAUtils;
import com.elviren.app.locator.MyUtils.StringUtils;
import com.google.android.gms.maps.model.LatLng;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: input formats, coordinate systems, the login cipher. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void inputRulesAnswerOkBadFormatOrEmpty() {
        assertEquals(0, StringUtils.isLegalEmail("a.b@example.com"));
        assertEquals(-1, StringUtils.isLegalEmail("a.b@example"));
        // A blank string counts as empty (-2), not as a bad format.
        assertEquals(-2, StringUtils.isLegalEmail(" "));
        assertEquals(0, StringUtils.isLegalPassword("abc123"));
        // Letters only are rejected, and so are three characters that include a digit. "abc123"
        // passes.
        assertEquals(-1, StringUtils.isLegalPassword("abcdef"));
        assertEquals(-1, StringUtils.isLegalPassword("ab1"));
        assertEquals(0, StringUtils.isLegalImei("123456789012345"));
        assertEquals(-1, StringUtils.isLegalImei("12345678901234"));
        assertEquals(-1, StringUtils.isLegalDeviceName("123456789012345678901"));
        assertEquals(-1, StringUtils.isLegalPhoneNum("12ab"));
        assertEquals(0, StringUtils.isLegal("demo_1", 2));
        assertEquals(-2, StringUtils.isLegal("", 1));
        // The date survives a round trip through "yyyy-MM-dd HH:mm:ss" unchanged.
        assertEquals("2020-01-02 03:04:05", StringUtils.dateToString(StringUtils.stringToDate("2020-01-02 03:04:05")));
    }

    @Test
    public void pointInChinaMovesPointOutsideDoesNot() {
        // The Beijing point moves by about 0.0014° of latitude and 0.0062° of longitude.
        // getBaiduCoor moves its longitude further, to 116.410094.
        LatLng beijing = GPSUtil.getGoogleCoor(39.908692, 116.397477);
        assertEquals(39.910095, beijing.latitude, 1e-5);
        assertEquals(116.403721, beijing.longitude, 1e-5);
        assertEquals(116.410094, GPSUtil.getBaiduCoor(39.908692, 116.397477).longitude, 1e-5);
        // mapToGps with 0 undoes the shift to within 1e-6°.
        LatLng back = GPSUtil.mapToGps(beijing, 0);
        assertEquals(39.908692, back.latitude, 1e-6);
        LatLng berlin = GPSUtil.getGoogleCoor(52.52, 13.405);
        // The delta of 0 demands the exact input back for a point outside China.
        assertEquals(52.52, berlin.latitude, 0);
        assertEquals(13.405, GPSUtil.getBaiduCoor(52.52, 13.405).longitude, 0);
    }

    @Test
    public void loginCipherIsOneBlockOfThePublicKey() throws Exception {
        String first = RSAUtils.encryptRSAToString("demo");
        // Encrypting the same text twice gives different output, so the padding is random.
        assertNotEquals(first, RSAUtils.encryptRSAToString("demo"));
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(RSAUtils.publicKey, Base64.DEFAULT)));
        byte[] cipher = Base64.decode(first, Base64.DEFAULT);
        // The ciphertext is exactly one block: its byte length is the modulus's bit length over 8,
        // and read as an unsigned number it is below the modulus. A 2048-bit modulus, for example,
        // would give 256 bytes.
        assertEquals(key.getModulus().bitLength() / 8, cipher.length);
        assertTrue(new BigInteger(1, cipher).compareTo(key.getModulus()) < 0);
    }
}
