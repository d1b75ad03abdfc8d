package unnamed;

/**
 * A search match with its score; lower scores sort first.
 */
public class MatchCandidate {
	/**
	 * No bounds are enforced, so negative scores sort before zero.
	 */
	public int score;
}
