/*
 * Orders File objects by getName() with String.compareTo, which is case-sensitive and
 * lexicographic; any argument that is not a File throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	final AlarmListPage page;

	FileNameComparator(AlarmListPage page) {
		super();
		this.page = page;
	}

	private static int compareFileNames(File file, File file1) {
		int i;
		i = file.getName().compareTo(file1.getName());
		return i;
	}

	@Override
	public final int compare(Object first, Object second) {
		File file = (File) first;
		File file1 = (File) second;
		return file.getName().compareTo(file1.getName());
	}
}
