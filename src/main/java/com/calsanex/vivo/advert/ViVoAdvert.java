/*
 * Base class for vivo ad integrations that starts the vivo ad SDK and keeps shared state for
 * subclasses. OnApplication stores the application, creates the Handler and runs InitSdk. InitSdk
 * reads the device identifier and a location fix, each only when its permission is granted, and
 * passes them to the SDK through a custom controller that answers the SDK's privacy queries. A
 * location that arrives later through locationListener is seen by the controller on its next
 * query. OnCreate sets ctx for subclasses, and OnAdInit sets isInitOk.
 */
package com.calsanex.vivo.advert;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calsanex.sdk_module_i.IAdvert;
import com.calsanex.sdk_module_i.ICallback;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

public abstract class ViVoAdvert implements IAdvert {
    public static String TAG = "ViVoAdvert";
    public final List<String> ignore = new ArrayList<>();
    public Activity ctx;
    protected boolean isNoAD = false;
    protected Handler handler;
    private Application app;
    private Location location;
    private LocationManager locationManager;
    protected final int[] nativeDelay = {50, 150, 300};
    protected boolean isInitOk = false;

    @Override
    public void OnApplication(Application app) {
        this.app = app;
        // new Handler() binds to the calling thread's Looper, so OnApplication must run on a
        // thread that has one, normally the main thread.
        handler = new Handler();

        InitSdk();
    }

    private void InitSdk() {
        final String imei = GetIMEI(app);
        // GetLocation fills location right away only when a last known fix exists; otherwise it
        // registers locationListener, so location can still be null here and in the log below.
        GetLocation(app);

        Log.d(TAG, "Lng Lat Yes " + location);
        VAdConfig config = new VAdConfig.Builder().setMediaId(AdConfig.MEDIA_ID)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Reads the field on every call, so a fix delivered later by
                        // locationListener turns location use on without reinitializing.
                        return location != null;
                    }

                    @Override
                    public VLocation getLocation() {
                        // Any exception while building the VLocation is swallowed, and the SDK
                        // gets null as if no location were known.
                        try {
                            if (location != null)
                                return new VLocation(location.getLongitude(), location.getLatitude());
                        } catch (Exception e) {

                        }
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // imei is null when READ_PHONE_STATE is missing or the lookup threw, so
                        // the SDK is told phone state is unavailable.
                        return imei != null;
                    }

                    @Override
                    public String getImei() {
                        return imei;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        // Checked on each query, so a permission granted after init is reported.
                        return IsExtendWrite(app);
                    }
                })
                .build();
        // The init result is only logged; isInitOk is not set here but through OnAdInit.
        VivoAdManager.getInstance().init(app, config, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d(TAG, "SDKInit suceess");
            }

            @Override
            public void failed(VivoAdError error) {
                Log.e(TAG, "SDKInit failed: " + error.toString());
            }
        });
    }

    @Override
    public void OnCreate(Activity ctx) {
        this.ctx = ctx;
    }

    public boolean IsInitOk() {
        return isInitOk;
    }

    @Override
    public void OnTimeSpan(int spanTotal) {
    }

    /**
     * Once isInitOk is true, further calls return early; the flag is never reset in this class.
     */
    public void OnAdInit() {
        if (isInitOk) {
            return;
        }
        isInitOk = true;
    }

    @Override
    public void NoAD(boolean noAD) {
        // Stores the flag so subclasses can consult isNoAD.
        isNoAD = noAD;
    }

    public void OnBannerShow() {
    }

    public void OnAdRewardNoFill(String placID, String errorMessage) {
        // Forwards the placement and error text to the static ICallback handler.
        ICallback.OnAdRewardNoFill(placID, errorMessage);
    }

    public String GetIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE this returns null without touching TelephonyManager; any
            // exception from the lookup is printed and also gives null.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // API 26 and later uses getImei; older releases use getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // android 8.0
                    return tm.getImei();
                } else {
                    return tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean IsExtendWrite(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void GetLocation(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        //获取地理位置管理器
        if (locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> provide_list = locationManager.getProviders(true);
        String provider = null;
        // GPS is preferred over network; if neither provider is enabled, the method returns and
        // location keeps its previous value.
        if (provide_list.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (provide_list.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no last known fix, updates are requested at most every 3000 ms and after at
            // least 1 metre of movement; the pre-M branch below uses 10 metres.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location _location = locationManager.getLastKnownLocation(provider);
                if (_location != null) location = _location;
                else
                    locationManager.requestLocationUpdates(provider, 3000, 1, locationListener);
            }
        } else {
            Location _location = locationManager.getLastKnownLocation(provider);
            if (_location != null) location = _location;
            else
                locationManager.requestLocationUpdates(provider, 3000, 10, locationListener);
        }
    }

    /**
     * 位置监听器
     */
    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location loc) {
            if (loc != null) {
                // Null fixes are ignored, so location always holds the most recent non-null fix.
                location = loc;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public void RewardBadgeCheck(String appID, String... data) {
    }

    @Override
    public boolean RewardIsReady(String placID, String appKey) {
        // Returns true for every placement and key; subclasses can override it to check real
        // readiness.
        return true;
    }

    @Override
    public boolean InterstitialIsReady(String placID)
    {
        // Like RewardIsReady, this reports ready for any placement unless a subclass overrides it.
        return true;
    }
}
