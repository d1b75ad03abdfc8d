/*
 * Serializable transfer record: an integer state, a timestamp, target and source ids, and a
 * remark.
 */
package unnamed;

import java.io.Serializable;

public final class TransferRecord implements Serializable {
    private static final long serialVersionUID = 5853915475140186403L;
	public int state;
	public String timestamp;
	public String targetId;
	public String sourceId;
	public String remark;
}
