// Stand-in for the AMap map SDK (com.amap.api.maps), written from this app's callers.
package com.amap.api.maps.model;

/** A marker icon: the drawable resource it was made from. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
