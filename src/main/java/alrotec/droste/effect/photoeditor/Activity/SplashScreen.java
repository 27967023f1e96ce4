/*
 * Shows a splash layout and starts Audience Network, then uses one shared Handler to run two timed
 * steps: after 8 seconds it requests a native ad if a network is connected, and after 12 seconds
 * it opens Mary_MainActivity with a fade and finishes itself. Once loaded, the ad is rendered into
 * the splash layout's ad container. The public static methods only forward to private members of
 * the instance they are given. onDestroy clears the Handler, which cancels whichever step has not
 * run yet.
 */
package alrotec.droste.effect.photoeditor.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import alrotec.droste.effect.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends Activity {
    private NativeAd nativeAd;
    private RelativeLayout adLayout;
    private NativeAdLayout adContainer;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, and
     * both delayed steps run on the UI thread, where view changes are allowed.
     */
    private final Handler handler = new Handler();

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so this yields false
        // instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void requestNativeAd() {
        // The placement id comes from the string resource FB_NATIVE. The new instance replaces the
        // field before loading, so onAdLoaded can tell which request is current.
        nativeAd = new NativeAd(this, getResources().getString(R.string.FB_NATIVE));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Ignores a load for any ad other than the one now held in nativeAd, such as
                    // one replaced by a later request, so that only the current ad is drawn.
                    return;
                }
                // Inflate Native Ad into Container
                showAd(SplashScreen.this,nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Builds the ad UI inside native_ad_container from the native_fb_small layout. It fills in the
     * text views and then registers the media, icon and clickable views with the SDK so it can
     * track clicks and impressions.
     */
    private void renderNativeAd(NativeAd ad) {
        // Unregister last ad
        ad.unregisterView();

        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(SplashScreen.this);
        // Passing false for attachToRoot uses the container only to resolve layout params. The
        // view is attached explicitly on the next line.
        adLayout = (RelativeLayout) inflater.inflate(R.layout.native_fb_small, adContainer, false);
        adContainer.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SplashScreen.this, ad, adContainer);
        // Clearing the choices container first leaves exactly one AdOptionsView even if rendering
        // runs more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        nativeAdSocialContext.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable, so taps elsewhere
        // in the layout do not count as ad clicks.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the view and call to action button.
        ad.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Set before initialize so that the SDK's integration checks apply from the start.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AudienceNetworkAds.initialize(this);
        // The ad request waits 8 seconds. Because navigation happens at 12 seconds, the ad has at
        // most about 4 seconds to load and be seen on this screen.
        handler.postDelayed(() -> {
            if (isNetworkReady(SplashScreen.this)) {
                requestAd(SplashScreen.this);
            }
        }, 8000);
        // Posted on the same Handler as the ad step, so a single removeCallbacksAndMessages in
        // onDestroy cancels both.
        handler.postDelayed(() -> {
            Intent intent = new Intent(getApplicationContext(), Mary_MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Finishing removes the splash from the back stack, so Back from the main screen does
            // not return here.
            finish();
        }, 12000);
    }

    /**
     * A splash screen closed before its timers ran requests no ad and opens nothing.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static entry points that take the activity explicitly. Each one simply calls the matching
     * private member on that instance.
     */
    public static boolean isNetworkReady(SplashScreen splashScreen) {
        return splashScreen.isNetworkConnected();
    }

    public static void requestAd(SplashScreen splashScreen) {
        splashScreen.requestNativeAd();

    }

    public static NativeAd getNativeAd(SplashScreen splashScreen) {
        return splashScreen.nativeAd;
    }

    public static void showAd(SplashScreen splashScreen, NativeAd nativeAd) {
        splashScreen.renderNativeAd(nativeAd);
    }
}
