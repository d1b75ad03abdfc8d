/*
 * Two match kinds, NameMatch and PhoneMatch, with no extra state.
 */
package unnamed;

public enum MatchType {
	NameMatch,
	PhoneMatch,

}
