/*
 * Two search kinds, FOR_NAME and FOR_PHONE, with no extra state.
 */
package unnamed;

public enum SearchType {
	FOR_NAME,
	FOR_PHONE,

}
