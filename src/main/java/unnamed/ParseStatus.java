/*
 * Outcomes a parser step can report, from failure and needing more data to success.
 */
package unnamed;

public enum ParseStatus {
    NOT_OK, NEED_DATA, OK, HANDLED, INSIDE
}
