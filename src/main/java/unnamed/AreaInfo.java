package unnamed;

import java.io.Serializable;

/**
 * Serializable pair of area name and area id strings.
 */
public final class AreaInfo implements Serializable {
    private static final long serialVersionUID = -3214818800637604639L;
	public String areaName;
	public String areaId;
}
