package com.calsanex.vivo.advert;

public class AdConfig {
    /**
     * The media id that vivo gives the app; the game sets it before OnApplication.
     */
    public static String MEDIA_ID = "";
}
