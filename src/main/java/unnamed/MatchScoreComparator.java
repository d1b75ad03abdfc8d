/*
 * Comparator that orders MatchCandidate objects by ascending score.
 */
package unnamed;

import com.pelnelor.tina.android.plugin.contact.search.SearchPy;

import java.util.Comparator;

public final class MatchScoreComparator implements Comparator {

	final SearchPy searchPy;

	public MatchScoreComparator(SearchPy searchPy) {
		this.searchPy = searchPy;
	}

	private static int compareScores(MatchCandidate a, MatchCandidate b) {

		return a.score < b.score ? -1 : a.score > b.score ? 1 : 0; 
	}

	@Override
	public final int compare(Object candA, Object candB) {
		// Both arguments must be MatchCandidate or the cast throws ClassCastException; scores 3
		// and 7 give -1, and equal scores give 0.
		MatchCandidate a = (MatchCandidate) candA;
		MatchCandidate b = (MatchCandidate) candB;
	
		return a.score < b.score ? -1 : a.score > b.score ? 1 : 0; 

	}
	
}
