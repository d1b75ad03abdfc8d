/*
 * Serializable search filter: start and end time strings plus a keyword.
 */
package unnamed;

import java.io.Serializable;

public final class SearchCriteria implements Serializable {
    private static final long serialVersionUID = -3140426322789864953L;
    public String startTime;
    public String endTime;
	public String keyword;
}
