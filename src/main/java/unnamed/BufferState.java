package unnamed;

/**
 * Stage of a DownloadBuffer: being filled, filled (read complete), written out to the provider.
 */
public enum BufferState {
	/**
	 * Declared in stage order, so ordinal() follows the buffer's progress.
	 */
	TO_READ, READ_COMPLETE, WRITE_COMPLETE
}
