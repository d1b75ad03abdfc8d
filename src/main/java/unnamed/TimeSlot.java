/*
 * Serializable pair of an integer duration and a label.
 */
package unnamed;

import java.io.Serializable;

public final class TimeSlot implements Serializable {
    private static final long serialVersionUID = 8339255153800300260L;
	public int duration;
	public String label;
}
