// Stand-in for the ZBar barcode reader (net.sourceforge.zbar), written from this app's callers; the
// decoding is done by ZXing core.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds codes in an Image with ZXing's readers. Every symbology is enabled at first (as ZBar does);
 * setConfig(0, ENABLE, 0) disables all of them and setConfig(type, ENABLE, 1) enables one.
 */
public final class ImageScanner {

    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<Integer, BarcodeFormat>();

    static {
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.DATABAR, BarcodeFormat.RSS_14);
        FORMATS.put(Symbol.DATABAR_EXP, BarcodeFormat.RSS_EXPANDED);
        FORMATS.put(Symbol.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbol.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    private final EnumSet<BarcodeFormat> enabled = EnumSet.noneOf(BarcodeFormat.class);
    private int xDensity = 1;
    private int yDensity = 1;
    private List<Symbol> results = new ArrayList<Symbol>();

    public ImageScanner() {
        enabled.addAll(FORMATS.values());
    }

    public void setConfig(int symbology, int config, int value) {
        if (config == Config.X_DENSITY) {
            xDensity = value;
        } else if (config == Config.Y_DENSITY) {
            yDensity = value;
        } else if (config == Config.ENABLE) {
            Collection<BarcodeFormat> formats = symbology == 0 ? FORMATS.values()
                    : FORMATS.containsKey(symbology) ? EnumSet.of(FORMATS.get(symbology)) : EnumSet.noneOf(BarcodeFormat.class);
            if (value != 0) {
                enabled.addAll(formats);
            } else {
                enabled.removeAll(formats);
            }
        }
    }

    /**
     * Scans the image and returns how many codes were found (0 for none). A density of 0 on either
     * axis turns the scan off, as in ZBar; otherwise the whole image is searched.
     */
    public int scanImage(Image image) {
        results = new ArrayList<Symbol>();
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        if (enabled.isEmpty() || xDensity <= 0 || yDensity <= 0 || data == null || data.length < width * height) {
            return 0;
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(enabled));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result = decode(reader, new BinaryBitmap(new HybridBinarizer(source)));
        if (result == null) {
            result = decode(reader, new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        }
        // At most one code is reported per frame, unlike ZBar, which reports every code it finds
        // in the image.
        if (result != null) {
            results.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
        }
        return results.size();
    }

    private static Result decode(MultiFormatReader reader, BinaryBitmap bitmap) {
        try {
            return reader.decodeWithState(bitmap);
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static int typeOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format) {
                return entry.getKey();
            }
        }
        return Symbol.NONE;
    }

    public SymbolSet getResults() {
        return new SymbolSet(results);
    }
}
