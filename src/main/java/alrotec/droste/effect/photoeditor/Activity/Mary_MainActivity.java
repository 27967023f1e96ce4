/*
 * Opens the app's start screen, where the user picks a photo from the gallery or takes one with
 * the camera. The chosen picture is decoded into the static sourceBitmap, then Mary_ApplyEffect is
 * started and this activity finishes. onCreate records the screen size, which is used to scale
 * large photos down. It also picks tempFile, the file the camera writes into and the capture
 * result reads back. A native ad fills the home container when it loads. Back opens BackActivity,
 * either at once or after an interstitial that is ready is dismissed.
 */
package alrotec.droste.effect.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import alrotec.droste.effect.photoeditor.R;
import alrotec.droste.effect.photoeditor.Utils.PhotoFileLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Mary_MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The two request codes let onActivityResult tell gallery results from camera results.
     */
    private static final int REQUEST_PICK_IMAGE = 222;
    public static final int REQUEST_CAPTURE_IMAGE = 1;
    /**
     * Static so the decoded picture outlives this activity, which finishes right after starting
     * Mary_ApplyEffect.
     */
    public static Bitmap sourceBitmap;
    /**
     * Assigned in onCreate. The camera click hands it to the camera app, and the
     * REQUEST_CAPTURE_IMAGE result decodes it.
     */
    public static File tempFile;
    public static Canvas canvas;
    private RelativeLayout nativeAdView;
    private NativeAdLayout nativeAdContainer;
    private NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public int screenHeight;
    public int screenWidth;
    public String storageState;
    public SharedPreferences preferences;
    public ImageView galleryButton;
    public ImageView cameraButton;
    public Activity activity;

    private void bindViews() {
        this.galleryButton = findViewById(R.id.img_gallery);
        this.galleryButton.setOnClickListener(this);
        this.cameraButton = findViewById(R.id.img_camera);
        this.cameraButton.setOnClickListener(this);
    }

    /**
     * preScale(-1, 1) flips the image horizontally. The bitmap is rebuilt from the full source
     * rectangle with filtering on, so its width and height are unchanged.
     */
    public static Bitmap mirrorBitmap(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0F, 1.0F);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, new String[]{"_data"}, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor == null) {
            return null;
        } else {
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        }
    }

    /**
     * When the interstitial is dismissed, BackActivity opens with the same slide animation that
     * onBackPressed uses without an ad.
     */
    private void loadInterstitialAd() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(Mary_MainActivity.this.getApplicationContext(), BackActivity.class);
                Mary_MainActivity.this.startActivity(intent);
                Mary_MainActivity.this.overridePendingTransition( R.anim.slide_from_left,R.anim.slide_to_right);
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
        this.interstitialAd = new InterstitialAd(this, this.getString(R.string.FB_INTRESTITIAL));
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Inflates the home ad layout into native_ad_container and puts a fresh AdOptionsView into
     * ad_choices_container, which is cleared first so only one ever shows. It fills the advertiser
     * name, call to action and sponsored label. The title and call-to-action button are registered
     * as clickable, along with the media and icon views.
     */
    private void populateNativeAdView(NativeAd nativeAd) {
        // Unbinds the ad from any views it was registered with before, before it is attached to
        // the newly inflated layout.
        nativeAd.unregisterView();
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.nativeAdView = (RelativeLayout) inflater.inflate(R.layout.native_fb_home_ad_unit, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.nativeAdView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = this.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSocialContext.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadNativeAd() {
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The ad is shown only if the loaded ad is the very instance this activity holds,
                // compared by reference.
                if (Mary_MainActivity.getNativeAd(Mary_MainActivity.this) != null && Mary_MainActivity.getNativeAd(Mary_MainActivity.this) == ad) {
                    Mary_MainActivity.showNativeAd(Mary_MainActivity.this, Mary_MainActivity.getNativeAd(Mary_MainActivity.this));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }


        };
        this.nativeAd = new NativeAd(this, this.getResources().getString(R.string.FB_NATIVE));
        this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Lets the anonymous listener reach the instance's private ad field and populate method
     * through static calls.
     */
    public static NativeAd getNativeAd(Mary_MainActivity mainActivity) {
        return mainActivity.nativeAd;
    }

    public static void showNativeAd(Mary_MainActivity mainActivity, NativeAd nativeAd) {
        mainActivity.populateNativeAdView(nativeAd);
    }

    /**
     * Below Android M (API 23) there are no runtime permissions, so the check returns true. From M
     * on, only WRITE_EXTERNAL_STORAGE is checked. If it is missing, camera, read and write are all
     * requested and false is returned, because the answer arrives later through the permission
     * callback. onCreate does not use the return value.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return false;
        }
    }

    @SuppressLint({"NewApi"})
    public void onActivityResult(int request, int resultCode, Intent returnedIntent) {
        super.onActivityResult(request, resultCode, returnedIntent);
        // A gallery result that has data takes the else-if branch, and every
        // other result falls through to the camera check.
        if (request != REQUEST_PICK_IMAGE || returnedIntent == null || resultCode != RESULT_OK) {
            if (request == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
                // The capture is decoded sized to the screen, rotated by fixOrientation, then
                // copied into a mutable ARGB_8888 bitmap.
                sourceBitmap = PhotoFileLoader.decodeScaledBitmap(tempFile, this.screenHeight, this.screenWidth);
                sourceBitmap = PhotoFileLoader.fixOrientation(tempFile, sourceBitmap);
                sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Intent intent = new Intent(this, Mary_ApplyEffect.class);
                this.startActivity(intent);
                this.finish();
            }
        } else if (returnedIntent.getData() != null) {
            Uri uri = returnedIntent.getData();

            try {
                sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                Intent intent = new Intent(this, Mary_ApplyEffect.class);
                this.startActivity(intent);
                this.finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_SHORT).show();
            } catch ( OutOfMemoryError oom ) {
                try {
                    String path;
                    // A file: URI carries its path directly. A content URI is resolved through the
                    // "_data" column.
                    if ( uri.toString().contains( "file:" ) ) {
                        path = uri.getPath();
                    } else {
                        path = getRealPathFromUri( this, uri );
                    }
                    // The whole picture is decoded, sampled down to about the screen's size, so
                    // far fewer pixels are held.
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance( path, false );
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize is the larger of the width and height ratios, using integer
                    // division. For example, a 4000x3000 photo on a 1080x1920 screen gives max(3,
                    // 1) = 3. A photo smaller than the screen gives 0, which the decoder treats as
                    // no sampling.
                    options.inSampleSize = Math.max( decoder.getWidth() / this.screenWidth, decoder.getHeight() / this.screenHeight );
                    sourceBitmap = decoder.decodeRegion( new Rect( 0, 0, decoder.getWidth(), decoder.getHeight() ), options );
                    // The decoder is used for one region only, so its native resources are
                    // released right after the decode.
                    decoder.recycle();
                    Intent intent = new Intent( this, Mary_ApplyEffect.class );
                    this.startActivity( intent );
                    this.finish();
                } catch ( OutOfMemoryError e ) {
                    // A second out-of-memory failure is only printed. The user stays on this
                    // screen with no message.
                    e.printStackTrace();
                } catch ( NullPointerException e ) {
                    e.printStackTrace();
                    Toast.makeText( this, e.toString(), Toast.LENGTH_SHORT ).show();
                } catch ( IOException e ) {
                    e.printStackTrace();
                    Toast.makeText( this, R.string.error_went_wrong, Toast.LENGTH_SHORT ).show();
                }
            }
        }
    }

    /**
     * super is not called, so this activity stays in the back stack under BackActivity. With no
     * loaded ad, BackActivity opens at once; otherwise it opens from the interstitial's dismissal
     * callback.
     */
    public void onBackPressed() {
        if (this.interstitialAd != null && !this.interstitialAd.isAdLoaded()) {
            Intent intent = new Intent(this.getApplicationContext(), BackActivity.class);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_gallery) {
            // Lets the user pick from the shared external image collection. The result comes back
            // under REQUEST_PICK_IMAGE.
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (view.getId() == R.id.img_camera) {
            // The camera writes into tempFile through a content URI, which onActivityResult then
            // reads as request REQUEST_CAPTURE_IMAGE.
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", tempFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write into tempFile through the content URI.
            // FileProvider resolves that URI under the package-name-plus-.fileprovider authority.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            this.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mary_activity_main);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Screen size is read once here and later bounds both the camera decode and the sampled
        // gallery decode.
        DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        canvas = new Canvas();
        this.checkPermissions();
        this.bindViews();
        this.activity = this;
        this.loadNativeAd();
        this.loadInterstitialAd();
        this.storageState = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage,
        // the camera target falls back to the app's internal files directory.
        if ("mounted".equals(this.storageState)) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            tempFile = new File(this.getFilesDir(), "temp.jpg");
        }
    }
}
