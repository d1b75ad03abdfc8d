/*
 * Orders File objects by name using String.compareTo, so the order is case-sensitive and character
 * by character; for example img10.jpg sorts before img2.jpg.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator2 implements Comparator {
    final PreAcceptancePage page;

    FileNameComparator2(PreAcceptancePage page) {
        super();
        this.page = page;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments are cast to File, so a list holding anything else throws
        // ClassCastException.
        return FileNameComparator2.compare((File) a, (File) b);
    }

    private static int compare(File file1, File file2) {
        int result = file1.getName().compareTo(file2.getName());
        return result;
    }
}
