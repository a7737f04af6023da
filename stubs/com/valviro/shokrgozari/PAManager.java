package com.valviro.shokrgozari;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's manager, which is not rebuilt here: it has only the calls the app
 * makes, shows no ad and reaches no network.
 */
public class PAManager {

    private static final PAManager instance = new PAManager();

    public static PAManager getInstance(Context context) {
        return instance;
    }

    public void initializePTAAds() {
    }

    public void showPTAManagerBannerAd(View banner) {
    }

    public void showPTAManagerInterstitialAd() {
    }

    public void showPandoraEndSplash() {
    }
}
