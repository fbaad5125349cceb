/*
 * Encodes text as a QR code with ZXing, trims the white margin around it and renders the modules
 * as an opaque black-on-white bitmap. encodeQrBitmap builds the matrix, and cropMatrix cuts it
 * down to the enclosing rectangle of set bits. The bitmap takes the cropped size, which can be
 * smaller than the requested width and height.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap encodeQrBitmap(String content, int width, int height) {

        try {
            // Null or empty content returns null, and so does an encoding failure.
            if (content == null || content.isEmpty()) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // L is the lowest error-correction level, which leaves the most room for data.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            BitMatrix cropMatrix = cropMatrix(bitMatrix);
            // On the cropped matrix the rectangle starts at 0,0, so only its width and height are
            // used.
            int[] rec = cropMatrix.getEnclosingRectangle();
            int resW, resH;
            resW = rec[2];
            resH = rec[3];

            int[] pixels = new int[resW * resH];
            // Pixels are stored row-major with a stride of resW, which is the layout setPixels
            // below expects.
            for (int y = 0; y < resH; y++) {
                for (int x = 0; x < resW; x++) {
                    if (cropMatrix.get(x, y)) {
                        pixels[y * resW + x] = 0xff000000;
                    } else {
                        pixels[y * resW + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(resW, resH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, resW, 0, 0, resW, resH);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static BitMatrix cropMatrix(BitMatrix matrix) {

        // rec holds the left, top, width and height of the set bits. If they span x and y from 40
        // to 259, rec is {40,40,220,220} and the result is 220 by 220.
        int[] rec = matrix.getEnclosingRectangle();
        int resW = rec[2];
        int resH = rec[3];

        BitMatrix resMatrix = new BitMatrix(resW, resH);
        resMatrix.clear();
        for (int w = 0; w < resW; w++) {
            for (int h = 0; h < resH; h++) {
                if (matrix.get(w + rec[0], h + rec[1])) {
                    resMatrix.set(w, h);
                }
            }
        }
        return resMatrix;
    }
}
