// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had here.
// It never serves an ad: every load reports an error to its listener, so each screen takes its no-ad branch.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, not even an error; the SDK fetches a banner.
     */
    public void loadAd() {
    }
}
