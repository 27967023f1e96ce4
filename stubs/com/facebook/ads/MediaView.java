// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had here.
// It never serves an ad: every load reports an error to its listener, so each screen takes its no-ad branch.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    /**
     * A blank view; the SDK's shows the ad's image or video.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
