/*
 * Tests that QrCodeUtils draws QR codes which zxing reads back to the same text, at the requested
 * size, in the requested colour and with a narrow margin.
 */
package qrcode;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {
    private static final String URL = "http://127.0.0.1:8080/view/code?code=42&type=2";

    /**
     * Copies the bitmap's ARGB pixels into a luminance source, binarizes it, and decodes with the
     * PURE_BARCODE hint, which suits an image holding nothing but an upright code.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void drawsADecodableCodeInTheGivenColour() throws Exception {
        Bitmap plain = QrCodeUtils.createQrCode(URL, 300);
        assertEquals(300, plain.getWidth());
        assertEquals(URL, decode(plain));

        // The 4-argument form takes a colour and a margin; here the colour is blue and the margin
        // is 1.
        Bitmap blue = QrCodeUtils.createQrCode(URL, 300, Color.BLUE, 1);
        assertEquals(URL, decode(blue));
        int i = 0;
        while (blue.getPixel(i, i) == Color.WHITE) i++;
        assertEquals(Color.BLUE, blue.getPixel(i, i));
        // For a 300 px code, the corner must be reached before pixel 30.
        assertTrue("a one-module margin, not zxing's default four", i < 30);
    }
}
