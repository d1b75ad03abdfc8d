/*
 * Orders MediaItems for PlayPage.finishProgress so that the larger sortKey comes first; both
 * arguments must be MediaItems or the casts throw.
 */
package unnamed;

import java.util.Comparator;

final class MediaTitleComparator
  implements Comparator
{
  final PlayPage page;

  MediaTitleComparator(PlayPage page)
  {
    this.page = page;
  }

  //按 sortKey 降序排序
  private static int compareItems(MediaItem mediaItem1, MediaItem mediaItem2)
  {
    return mediaItem2.sortKey.compareTo(mediaItem1.sortKey);
  }

  @Override
  public final int compare(Object first, Object second)
  {
    return compareItems((MediaItem)first, (MediaItem)second);
  }
}
