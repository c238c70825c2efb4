/*
 * Runs ViVoAdvert under Robolectric and checks how it starts the vivo SDK and what it reports.
 * Each start test arranges permissions, an IMEI and location fixes through Robolectric shadows,
 * sets the media id and calls OnApplication. It then reads the VAdConfig that the stubbed
 * VivoAdManager kept from init and checks the media id, the debug flag and the custom controller's
 * answers. Log entries under ViVoAdvert.TAG show which init callback ran. The last tests cover the
 * no-fill hand-off to ICallback.listener and the simple flags.
 */
package com.calsanex.vivo.advert;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calsanex.sdk_module_i.ICallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViVoAdvertTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so these shadows belong to that test's
     * application.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    /**
     * Takes longitude before latitude, the same order as VLocation.
     */
    private static Location Fix(String provider, double lng, double lat) {
        Location fix = new Location(provider);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        return fix;
    }

    /**
     * Grants no permission, so each test decides whether the controller may read this IMEI and GPS
     * fix.
     */
    private void GiveImeiAndGpsFix() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        locations.setProviderEnabled(GPS_PROVIDER, true);
        locations.setLastKnownLocation(GPS_PROVIDER, Fix(GPS_PROVIDER, 116.4, 39.9));
    }

    /**
     * The stub manager is a static singleton, so the returned config is the one passed by this
     * latest start.
     */
    private VAdConfig Start(String mediaId) {
        AdConfig.MEDIA_ID = mediaId;
        new ViVoAdvert() {}.OnApplication(app);
        return VivoAdManager.getInstance().config;
    }

    /**
     * Needs an exact match on both log level and message text.
     */
    private static boolean Logged(int type, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ViVoAdvert.TAG)) {
            if (item.type == type && item.msg.equals(msg)) return true;
        }
        return false;
    }

    @Test
    public void startHandsTheSdkTheMediaIdAndTheDevice() {
        // Both GPS and network fixes exist; the assertions below expect the GPS fix, 116.4 and
        // 39.9, over the network one at 1 and 2.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        GiveImeiAndGpsFix();
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(NETWORK_PROVIDER, Fix(NETWORK_PROVIDER, 1, 2));

        VAdConfig config = Start("media-1");

        assertEquals("media-1", config.mediaId);
        assertFalse(config.debug);
        VCustomController controller = config.customController;
        assertTrue(controller.isCanUsePhoneState());
        assertEquals("861234567890123", controller.getImei());
        assertTrue(controller.isCanUseLocation());
        assertEquals(116.4, controller.getLocation().lng, 0);
        assertEquals(39.9, controller.getLocation().lat, 0);
        assertTrue(Logged(Log.DEBUG, "SDKInit suceess"));
    }

    @Test
    public void withoutPermissionsTheControllerAllowsNothingAndStorageFollowsLaterGrants() {
        GiveImeiAndGpsFix();

        VCustomController controller = Start("").customController;

        assertTrue(Logged(Log.ERROR, "SDKInit failed: media id is empty"));
        assertFalse(controller.isCanUsePhoneState());
        assertNull(controller.getImei());
        assertFalse(controller.isCanUseLocation());
        assertNull(controller.getLocation());
        assertFalse(controller.isCanUseWriteExternal());

        // Storage access is read at call time and turns true, while the IMEI stays null after the
        // later phone-state grant.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        assertTrue(controller.isCanUseWriteExternal());
        assertNull(controller.getImei());
    }

    @Test
    public void aLaterNetworkFixReachesTheController() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locations.setProviderEnabled(GPS_PROVIDER, false);
        locations.setProviderEnabled(NETWORK_PROVIDER, true);

        VCustomController controller = Start("media-1").customController;
        assertFalse(controller.isCanUseLocation());

        locations.simulateLocation(Fix(NETWORK_PROVIDER, 121.5, 31.2));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.isCanUseLocation());
        assertEquals(121.5, controller.getLocation().lng, 0);
        assertEquals(31.2, controller.getLocation().lat, 0);
    }

    @Test
    public void rewardNoFillReachesTheGame() {
        List<String> got = new ArrayList<>();
        // The listener is a static field, so it outlives this test.
        ICallback.listener = (placID, errorMessage) -> {
            got.add(placID);
            got.add(errorMessage);
        };

        new ViVoAdvert() {}.OnAdRewardNoFill("reward-1", "no fill");

        assertEquals(List.of("reward-1", "no fill"), got);
    }

    @Test
    public void flagsActivityAndReadiness() {
        ViVoAdvert advert = new ViVoAdvert() {};
        assertFalse(advert.IsInitOk());
        // The second call shows that a repeated init leaves the flag set.
        advert.OnAdInit();
        advert.OnAdInit();
        assertTrue(advert.IsInitOk());

        advert.NoAD(true);
        assertTrue(advert.isNoAD);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        advert.OnCreate(activity);
        assertSame(activity, advert.ctx);

        // Both report ready for these ids even though nothing was loaded.
        assertTrue(advert.RewardIsReady("reward-1", "key"));
        assertTrue(advert.InterstitialIsReady("inter-1"));
    }
}
