/*
 * Callback receiving an article and its selected position on selection.
 */
package unnamed;

public interface DeviceItemCallback {
	void onItemSelected(Article item, int selectedPosition);
}
