package unnamed;

/**
 * Ordered from most to least verbose, so ordinal order matters if levels are compared.
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, FATAL, UI, SILENT;

}
