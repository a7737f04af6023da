package com.valviro.shokrgozari.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valviro.shokrgozari.R;

public class Utils {

    /**
     * Opens the app's privacy-policy page in the browser.
     */
    public static void privacyPolicy(Context context) {
        // startActivity throws ActivityNotFoundException when no app can open the address, and
        // nothing here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_url))));
    }
}
