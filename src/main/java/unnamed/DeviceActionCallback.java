/*
 * Callback receiving an article and its selected position for an action.
 */
package unnamed;

public interface DeviceActionCallback {

	void onItemAction(Article item, int selectedPosition);

}
