// Stand-in for the ZBar barcode reader (net.sourceforge.zbar), written from this app's callers; the
// decoding is done by ZXing core.
package net.sourceforge.zbar;

/** Settings for ImageScanner.setConfig(symbology, setting, value). */
public final class Config {

    /** Value 1 enables the symbology, 0 disables it (symbology 0 means every symbology). */
    public static final int ENABLE = 0;
    /** Scan every n-th column / row for linear codes. */
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;

    private Config() {
    }
}
