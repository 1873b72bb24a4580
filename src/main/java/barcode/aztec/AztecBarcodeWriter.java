/*
 * Wraps Aztec encoding behind the ZXing Writer interface. The public encode overloads turn
 * optional hints into a charset, a minimum error-correction percentage and a minimum layer count.
 * encodeAztec then converts the text to bytes, passes them to Encoder.encode and hands the
 * resulting AztecCode to scaleMatrix. scaleMatrix enlarges the symbol by a whole-number factor and
 * centres it in an output matrix at least as large as the symbol itself.
 */
package barcode.aztec;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import barcode.aztec.encoder.Encoder;

public final class AztecBarcodeWriter implements Writer {

    private static BitMatrix encodeAztec(
            String data,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int minimumECCPercent,
            int minimumLayers
    ) {
        if (format != BarcodeFormat.AZTEC)
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        // The text becomes bytes in the chosen charset before encoding, so the charset decides how
        // each character is represented.
        AztecCode aztec = Encoder.encode(data.getBytes(charset), minimumECCPercent, minimumLayers);
        return scaleMatrix(aztec, width, height);
    }

    private static BitMatrix scaleMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) throw new IllegalStateException();
        int sourceWidth = matrix.getWidth();
        int sourceHeight = matrix.getHeight();
        // The output is never smaller than the symbol, so a request below the symbol's size gives
        // scale 1 with no margin.
        int newWidth = Math.max(width, sourceWidth);
        int newHeight = Math.max(height, sourceHeight);
        int scaleWidth = newWidth / sourceWidth;
        int scaleHeight = newHeight / sourceHeight;
        // One shared factor keeps modules square: a 15x15 symbol requested at 100x80 gives factors
        // 6 and 5, so scale is 5.
        int scale = Math.min(scaleWidth, scaleHeight);
        // Leftover space is split evenly to centre the symbol: in that example deltaX is
        // (100-75)/2 = 12 and deltaY is (80-75)/2 = 2.
        int deltaX = (newWidth - sourceWidth * scale) / 2;
        int deltaY = (newHeight - sourceHeight * scale) / 2;
        BitMatrix result = new BitMatrix(newWidth, newHeight);
        for(int y = 0, yOutput = deltaY; y < sourceHeight; y++, yOutput += scale) {
            for(int x = 0, xOutput = deltaX; x < sourceWidth; x++, xOutput += scale) {
                // Each set source module becomes a scale-by-scale block at its shifted position,
                // and unset modules stay clear.
                if (matrix.get(x, y)) {
                    result.setRegion(xOutput, yOutput, scale, scale);
                }
            }
        }
        return result;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Passes no hints, so the defaults in the overload below apply.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // These defaults hold unless a hint overrides them: ISO-8859-1, 33 percent error
        // correction and 0 minimum layers.
        Charset charset = StandardCharsets.ISO_8859_1;
        int minimumECCPercent = 33;
        int minimumLayers = 0;
        // process hints
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // The hint value is read through toString, so either a Charset or its name works,
                // and an unknown name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // A number or a numeric string both parse here, while any other value throws
                // NumberFormatException.
                minimumECCPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                minimumLayers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, minimumECCPercent, minimumLayers);
    }

}
