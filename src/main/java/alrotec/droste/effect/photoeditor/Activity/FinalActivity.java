/*
 * Shows the finished bitmap from ResultHolder and lets the user save it, share it or leave. Saving
 * goes through ImageSaver after a confirmation dialog. Sharing draws the ImageView into a new
 * bitmap, stores it in MediaStore and sends it with ACTION_SEND. The save and back paths record
 * their intent in pendingAction before showing a loaded interstitial, and the dismissal callback
 * then carries out that action. Banner and interstitial loading start in onCreate, after the views
 * are bound.
 */
package alrotec.droste.effect.photoeditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import alrotec.droste.effect.photoeditor.R;
import alrotec.droste.effect.photoeditor.Utils.ResultHolder;
import alrotec.droste.effect.photoeditor.Utils.ImageSaver;
import alrotec.droste.effect.photoeditor.Utils.ToastHelper;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView saveButton;
    public ImageSaver imageSaver;
    public ImageView shareButton;
    public RelativeLayout imageContainer;
    public ImageView mainImage;
    public RelativeLayout finalLayout;
    public Activity activity;
    public InterstitialAd interstitialAd;
    /**
     * 0 means nothing pending, 1 means save and 2 means leave the screen. It is set just before an
     * interstitial may be shown, so the dismissal callback knows what to resume.
     */
    public int pendingAction = 0;
    public AdView bannerAd;

    /**
     * Builds the interstitial and starts loading it. Only the dismissal callback does any work;
     * the other callbacks are empty.
     */
    private void loadInterstitialAd() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // With pendingAction still 0, for example if the ad was shown some other way,
                // dismissal does nothing.
                switch (pendingAction) {
                    case 1:
                        if (ResultHolder.bitmap != null) {
                            // The save was already chosen before the ad appeared, so the bitmap is
                            // saved directly without the confirmation dialog.
                            imageSaver.saveImage(ResultHolder.bitmap, "1");
                        }
                        break;
                    case 2:
                        // Uses the same slide animation as the back path that runs without an ad.
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTRESTITIAL));
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * The ad view is added to banner_container before loading. Any exception is only printed, so a
     * banner failure does not stop the screen from opening.
     */
    private void loadBannerAd() {
        try {
            bannerAd = new AdView(this, getString(R.string.FB_BANNER), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            bannerAd.setVisibility(View.VISIBLE);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        } catch ( Exception e) {
            e.printStackTrace();
        }

    }


    private void bindViews() {
        imageContainer = findViewById(R.id.relative_final);
        backButton = findViewById(R.id.btn_Back);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        mainImage = findViewById(R.id.img_main_final);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // This listener replaces the one registered above, so back clicks never reach
        // onClick and always go through onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Gives the image container the full screen width and a height of screen height divided by
     * 1.7, centered in its parent. For example, a 1080x1920 display gives 1080 by 1129, because
     * 1920 / 1.7 = 1129.4 is truncated by the int cast.
     */
    private void resizeImageContainer() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int w = size.x;
            int h = size.y;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = w;
            params.height = (int) (h / 1.7);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageContainer.setLayoutParams(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through yes or no. A transparent window
     * background lets the layout's own shape show, and both buttons use the calibri_0.ttf asset
     * font.
     */
    public void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.native_confimdialoglayout);
        dialog.setCancelable(false);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Button yesButton = dialog.findViewById(R.id.yes);
        Button noButton = dialog.findViewById(R.id.no);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "calibri_0.ttf");
        yesButton.setTypeface(typeface);
        noButton.setTypeface(typeface);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If the ad is not loaded, the bitmap is saved at once. Otherwise the ad is shown
                // and the save happens on dismissal, because onClick set pendingAction to 1 before
                // opening this dialog.
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    if (ResultHolder.bitmap != null) {
                        imageSaver.saveImage(ResultHolder.bitmap, "1");
                    }
                } else {
                    interstitialAd.show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // pendingAction is set before either branch, so an ad that is shown here finishes the
        // activity when it is dismissed.
        pendingAction = 2;
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        } else {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // With a loaded ad the dialog is skipped entirely: the ad is shown and the save
                // runs on dismissal.
                pendingAction = 1;
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    showSaveDialog();
                } else {
                    interstitialAd.show();
                }
                break;

            case R.id.btn_share:
                // Captures the ImageView as it is drawn on screen, at the view's current pixel
                // size and not the source bitmap's resolution.
                Bitmap shareBitmap = Bitmap.createBitmap(mainImage.getWidth(), mainImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shareBitmap);
                mainImage.draw(canvas);
                // insertImage returns null when the image cannot be stored, and then nothing is shared.
                String bmpPath = MediaStore.Images.Media.insertImage(FinalActivity.this.getContentResolver(), shareBitmap, "title", null);
                if (bmpPath == null) {
                    ToastHelper.showToast(getApplicationContext(), R.string.error_went_wrong);
                    break;
                }
                // insertImage returned a content URI string. It is passed as EXTRA_STREAM with a
                // generic image type so any image-accepting app can receive it.
                Uri bmpUri = Uri.parse(bmpPath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setType("image/*");
                startActivity(shareIntent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        // bindViews must run before resizeImageContainer, because the resize reads imageContainer.
        bindViews();
        resizeImageContainer();
        loadInterstitialAd();
        loadBannerAd();
        activity = this;
        pendingAction = 0;
        // ImageSaver gets the image type chosen earlier through ResultHolder.
        imageSaver = new ImageSaver(this, ResultHolder.imageType);
        if (ResultHolder.bitmap != null) {
            mainImage.setImageBitmap(ResultHolder.bitmap);
        } else {
            // Without a bitmap the ImageView stays empty. Save still runs, but its paths skip the
            // write because they check ResultHolder.bitmap for null.
            ToastHelper.showToast(getApplicationContext(), R.string.error_img_not_found);
        }
    }
}
