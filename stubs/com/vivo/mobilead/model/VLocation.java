// Stand-in for the vivo ad SDK, which no registry serves: only what ViVoAdvert uses.
package com.vivo.mobilead.model;

public class VLocation {
    public double lng;
    public double lat;

    public VLocation(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
