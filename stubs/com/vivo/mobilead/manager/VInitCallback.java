// Stand-in for the vivo ad SDK, which no registry serves: only what ViVoAdvert uses.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
