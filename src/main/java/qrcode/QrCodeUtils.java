/*
 * Turns text into a square QR bitmap: zxing encodes it into a bit matrix at the requested size and
 * margin, and each set module becomes a pixel of the chosen colour, each clear one white.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps drawn with zxing: dark modules in the given colour on white.
 */
public class QrCodeUtils {
    /** zxing's default quiet zone, in modules. */
    private static final int DEFAULT_MARGIN = 4;

    public static Bitmap createQrCode(String content, int size) {
        return createQrCode(content, size, Color.BLACK, DEFAULT_MARGIN);
    }

    public static Bitmap createQrCode(String content, int size, int color, int margin) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // Encoding failures surface as an unchecked IllegalArgumentException, so callers need
            // no checked catch.
            throw new IllegalArgumentException(e);
        }
        // The matrix's own size is used rather than size, because zxing returns a larger matrix
        // when size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
