// Stand-in for the AMap map SDK (com.amap.api.maps), written from this app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera move, applied by AMap.moveCamera. */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
