/*
 * Serializable batch holding an index, a count, a token, a raw item list, an Endpoint header and a
 * Bounds detail.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemBatch2 implements Serializable {
    private static final long serialVersionUID = 6501086577052087880L;
    public int index;
    public int count;
    public String token;
    public ArrayList items;

    public Endpoint header;

    public Bounds detail;

    //清理资源
    private void clearItems() {
        // Clearing before nulling also empties the list for any other holder of the same
        // reference; a null list is left alone.
        if (items != null) {
            items.clear();
            items = null;
        }
    }

}
