// Stand-in for the ZBar barcode reader (net.sourceforge.zbar), written from this app's callers; the
// decoding is done by ZXing core.
package net.sourceforge.zbar;

/**
 * A frame to scan. Only the grey format "Y800" (one luminance byte per pixel, row by row) is read;
 * a camera's NV21 preview frame begins with exactly that plane, so it can be passed as it is.
 */
public final class Image {

    private final int width;
    private final int height;
    private final String format;
    private byte[] data;

    public Image(int width, int height, String format) {
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            throw new IllegalArgumentException("unsupported image format: " + format);
        }
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }
}
