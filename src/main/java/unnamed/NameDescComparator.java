/*
 * Orders MediaItems by fileName in descending order by comparing the second name against the
 * first.
 */
package unnamed;

import java.util.Comparator;

final class NameDescComparator implements Comparator {

    final ThumbnailPage page;

    NameDescComparator(ThumbnailPage page) {
        this.page = page;
    }

    private static int compareByName(MediaItem item1, MediaItem item2) {
        String name1 = item1.fileName;
        String name2 = item2.fileName;
        // For example, "a.jpg" and "b.jpg" give "b.jpg".compareTo("a.jpg") > 0, so "b.jpg" sorts
        // first. A null fileName throws.
        return name2.compareTo(name1);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        MediaItem item1 = (MediaItem) o1;
        MediaItem item2 = (MediaItem) o2;
        return compareByName(item1, item2);
    }
}
