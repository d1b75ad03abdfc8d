/*
 * Pairs an Article with an integer index in public fields.
 */
package unnamed;

public final class IndexedItem {
    public int index;
    public Article item;
}
