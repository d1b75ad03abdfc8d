/*
 * A callback with one method, onComplete, which takes no arguments and returns nothing.
 */
package unnamed;

public interface ActionCallback {
    void onComplete();
}
