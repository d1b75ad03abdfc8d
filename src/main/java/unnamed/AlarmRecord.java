/*
 * Serializable alarm record with id, name, level and description.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class AlarmRecord implements Serializable {
    private static final long serialVersionUID = 6346416641935489740L;
    public String id;
    public String name;
	public int level;
    public String description;
    /**
     * Starts as an empty raw list, so readers get an empty list rather than null unless the field
     * is reassigned.
     */
    public ArrayList events = new ArrayList();
}
