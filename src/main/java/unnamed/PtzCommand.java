/*
 * Holds one PTZ command and its argument for the owner's command queue; CameraHandler sends both
 * to the native PTZ layer.
 */
package unnamed;

final class PtzCommand {

    String command;
    String argument; 
    String target;
    final HomeMonitorPlayerView owner;
    
    PtzCommand(HomeMonitorPlayerView camera_play_activity) {
        owner = camera_play_activity; 
    }
}
