/*
 * Base class for the app's screens: onCreate sets db from DatabaseManager.getInstance, so
 * subclasses must call super.onCreate before touching db. show_inner_ad asks PAManager to show an
 * interstitial ad.
 */
package com.valviro.shokrgozari.activities;

import android.app.Activity;
import android.os.Bundle;

import com.valviro.shokrgozari.PAManager;
import com.valviro.shokrgozari.adapters.DatabaseManager;

/**
 * Gives every screen the bundled database and the inner ad.
 */
public class BaseActivity extends Activity {

    protected DatabaseManager db;
    protected int flag_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DatabaseManager.getInstance(this);
    }

    protected void show_inner_ad(int position) {
        PAManager.getInstance(this).showPTAManagerInterstitialAd();
    }
}
