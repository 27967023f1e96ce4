/*
 * Runs the effect screen. It takes the image stored in Mary_MainActivity.sourceBitmap, fits it to
 * the display and shows it in a centred preview. The user opens one of nine category panels and
 * picks an effect there. The effect is rendered off the UI thread, and on confirmation the preview
 * is captured and passed on to FinalActivity, sometimes after an interstitial ad. onCreate binds
 * the views, starts the ad load and fits the source bitmap, and it must finish before any listener
 * runs. onFilterClicked stores a BaseEffect in the static currentFilter and starts
 * EffectApplyTask, which writes resultBitmap and resizes the preview to match. The category
 * buttons, backButtonLayout and onBackPressed all change the same panel visibilities: while a
 * category panel is open, the main filters panel is hidden.
 */
package alrotec.droste.effect.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import alrotec.droste.effect.photoeditor.R;
import alrotec.droste.effect.photoeditor.Utils.ResultHolder;
import alrotec.droste.effect.photoeditor.Utils.ToastHelper;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect;
import alrotec.droste.effect.photoeditor.Utils.BaseEffect.EffectType;

import java.io.File;

/**
 * State lives in instance fields that the anonymous listeners and the inner EffectApplyTask read
 * and write. Screen size and the chosen effect are static, so every instance shares them and they
 * stay set after this instance is destroyed.
 */
public class Mary_ApplyEffect extends AppCompatActivity {

    /**
     * Refers to this same instance once onCreate has run and is null before that.
     */
    public Activity activity;

    /**
     * Screen-fitted copy of Mary_MainActivity.sourceBitmap made in onCreate. Every effect is
     * applied to this bitmap and never to the previous result, so picking a second effect replaces
     * the first rather than stacking on it.
     */
    public Bitmap sourceBitmap;
    /**
     * Latest effect output after onPostExecute has re-fitted it to the screen. It starts as the
     * same object as sourceBitmap, so an effect task that runs with no effect set only re-scales
     * the fitted source.
     */
    public Bitmap resultBitmap;
    /**
     * Image of the preview ImageView, drawn when the user confirms and stored in
     * ResultHolder.bitmap. It has the view's laid-out size, which onCreate and onPostExecute keep
     * equal to the size of the displayed bitmap.
     */
    public Bitmap snapshotBitmap;
    /**
     * Display size in pixels, set in onCreate. Both scaleBitmap calls fit the image into
     * screenWidth by (screenHeight - 240), so these values must be set before any effect task
     * finishes.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Given a number per effect in onFilterClicked and reset to 0 in onCreate. Two different
     * effects can set the same number.
     */
    public int selectedFilterId;

   /**
    * Pixel size the preview ImageView is laid out at. It always equals the size of the bitmap most
    * recently fitted for display.
    */
   public int previewWidth;
    public int previewHeight;
    /**
     * Centred ImageView that shows the fitted source, the latest result, or the original after a
     * reset. captureView draws this view to produce the confirmed image.
     */
    private ImageView previewImage;

    /**
     * Effect chosen by the last onFilterClicked. Because the field is static, a new instance of
     * this activity starts with the previous instance's choice until a filter is tapped again.
     * EffectApplyTask applies it only when it is non-null.
     */
    public static BaseEffect currentFilter;

    /**
     * Created and loaded in loadInterstitialAd. The confirm handler calls show() on it only when
     * it reports itself loaded; otherwise it navigates straight away.
     */
    public InterstitialAd interstitialAd;
    public ImageView okButton;
    public ImageView resetButton;
    public ImageView backButton;
    public RelativeLayout editLayout;
    /**
     * Clicking it closes any open category panel and brings filtersPanel back, without leaving the
     * activity.
     */
    private RelativeLayout backButtonLayout;

    /**
     * Main panel. The category handlers hide it while one of the nine category panels below is
     * shown, and show it again when that panel is toggled shut.
     */
    private HorizontalScrollView filtersPanel;
    private HorizontalScrollView popArtPanel;
    private HorizontalScrollView polaroidPanel;
    private HorizontalScrollView renderPanel;
    private HorizontalScrollView stylizePanel;
    private HorizontalScrollView colorsPanel;
    private HorizontalScrollView artisticPanel;
    private HorizontalScrollView distortPanel;
    private HorizontalScrollView reflectionPanel;
    private HorizontalScrollView collagePanel;

    /**
     * Buttons that each toggle one category panel in onCreate. effects3DButton is the one that
     * toggles reflectionPanel.
     */
    private RelativeLayout popArtDemoButton;
    private RelativeLayout polaroidDemoButton;
    private RelativeLayout renderDemoButton;
    private RelativeLayout stylizeDemoButton;
    private RelativeLayout colorsDemoButton;
    private RelativeLayout artisticDemoButton;
    private RelativeLayout distortDemoButton;
    private RelativeLayout effects3DButton;
    private RelativeLayout collageDemoButton;


    public String caption;
    public String tag;
    /**
     * Shown by EffectApplyTask.onPreExecute and dismissed in onPostExecute. It is a single field
     * that each task run replaces with a new dialog.
     */
    public ProgressDialog progressDialog;
    private File outputFile;
    public File cacheFile;


    /**
     * Builds the interstitial from the placement id in the string resource FB_INTRESTITIAL and
     * starts loading it with the listener below. Loading is asynchronous, so isAdLoaded stays
     * false until the load completes. Until then, the confirm handler opens FinalActivity
     * directly.
     */
    private void loadInterstitialAd(){
        this.interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTRESTITIAL));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // Nothing extra is needed when the ad appears, because snapshotBitmap was captured
            // before show() was called.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Runs after the user closes an ad that the confirm handler showed. It carries out the
            // navigation that the handler skipped on that path, using the snapshotBitmap captured
            // just before show().
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                ResultHolder.bitmap = snapshotBitmap;
                // The application context here only names the target class of the explicit intent.
                // startActivity is this activity's own method, so FinalActivity opens on top of
                // it.
                Intent intent = new Intent(getApplicationContext(), FinalActivity.class);
                startActivity(intent);
                // Uses the same fade pair as the direct path in showApplyDialog, so both ways of
                // reaching FinalActivity look the same.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // The ad is requested again, with this listener, so that a later confirm in this
                // activity can show a new one and its dismissal navigates the same way.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
            }

            // Nothing is done on an error. The confirm handler checks isAdLoaded before it calls
            // show().
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Readiness is not signalled from here. The confirm handler polls isAdLoaded at click
            // time instead.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The listener goes in through the load config, so this load and the reload in
        // onInterstitialDismissed report to the same callbacks.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    /**
     * Fits a bitmap inside maxWidth by maxHeight while keeping its aspect ratio, using integer
     * arithmetic. It fills one side first, then shrinks both if the other side overflows. Small
     * images are stretched up to the bounds as well as large ones shrunk. With bounds 1080x1680, a
     * 400x300 image becomes 1080x810.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        int newWidth;
        int newHeight;

        // Landscape and square images fill the width first; portrait images fill the height first.
        // The side chosen second is derived from the first with truncating division.
        if (originalWidth >= originalHeight) {
            newWidth = maxWidth;
            // For example, 4000x3000 into 1080x1680 gives newWidth 1080 and newHeight
            // 3000*1080/4000 = 810, which fits, so the result is 1080x810.
            newHeight = (originalHeight * newWidth) / originalWidth;
            // A wide bound with a short height can still overflow. For 4000x3000 into 1080x500,
            // newHeight is 810, which exceeds 500.
            if (newHeight > maxHeight) {
                // Continuing that case, the width shrinks by the same ratio: 1080*500/810 = 666
                // after truncation, and the height is clamped to 500.
                newWidth = (maxWidth * maxHeight) / newHeight;
                newHeight = maxHeight;
            }
        } else {
            newHeight = maxHeight;
            // Portrait example: 3000x4000 into 1080x1680 gives newHeight 1680 and newWidth
            // 3000*1680/4000 = 1260, which exceeds 1080.
            newWidth = (originalWidth * newHeight) / originalHeight;
            if (newWidth > maxWidth) {
                // The height then shrinks by the same ratio, 1680*1080/1260 = 1440, so the result
                // is 1080x1440.
                newHeight = (maxHeight * maxWidth) / newWidth;
                newWidth = maxWidth;
            }
        }
        // Filtering is on, so the resample is smoothed. The returned bitmap is the one every
        // caller here stores and displays.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at the view's current laid-out size by drawing it
     * onto a canvas that wraps the bitmap. A view that has not been laid out has width or height
     * 0, createBitmap throws, and null is returned. An OutOfMemoryError is caught the same way. If
     * allocation succeeds but drawing throws, the partly drawn bitmap is still returned.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Looks up every view this activity uses from the layout set in onCreate. It must run after
     * setContentView and before any listener, onBackPressed or the effect task reads these fields;
     * those fields would otherwise be null.
     */
    private void bindViews() {
        this.previewImage = findViewById(R.id.img);
        this.okButton = findViewById(R.id.ok);
        this.resetButton = findViewById(R.id.reset);
        this.backButton = findViewById(R.id.back);
        this.editLayout = findViewById(R.id.relative_edit);
        this.backButtonLayout = findViewById(R.id.ButtonBack);

        // Ten scroll panels: the main filters panel plus the nine category panels that the buttons
        // below toggle.
        this.filtersPanel = findViewById(R.id.LinearLayoutFilters);
        this.popArtPanel = findViewById(R.id.LinearLayoutPopArt);
        this.polaroidPanel = findViewById(R.id.LinearLayoutPolaroid);
        this.renderPanel = findViewById(R.id.LinearLayoutRender);
        this.stylizePanel = findViewById(R.id.LinearLayoutStylize);
        this.colorsPanel = findViewById(R.id.LinearLayoutColors);
        this.artisticPanel = findViewById(R.id.LinearLayoutArtistic);
        this.distortPanel = findViewById(R.id.LinearLayoutDistort);
        this.reflectionPanel = findViewById(R.id.LinearLayoutReflection);
        this.collagePanel = findViewById(R.id.LinearLayoutCollage);

        // Nine category buttons, one per category panel. The ButtonBack layout above is the only
        // other clickable view found here.
        this.popArtDemoButton = findViewById(R.id.ButtonPopArtDemo);
        this.polaroidDemoButton = findViewById(R.id.ButtonPolaroid1Demo);
        this.renderDemoButton = findViewById(R.id.ButtonRenderDemo);
        this.stylizeDemoButton = findViewById(R.id.ButtonStylizeDemo);
        this.colorsDemoButton = findViewById(R.id.ButtonColorsDemo);
        this.artisticDemoButton = findViewById(R.id.ButtonArtisticDemo);
        this.distortDemoButton = findViewById(R.id.ButtonDistortDemo);
        this.effects3DButton = findViewById(R.id.Button3DEffectsDemo);
        this.collageDemoButton = findViewById(R.id.ButtonCollageDemo);

    }

    /**
     * Asks the user to confirm the current preview. "No" only closes the dialog. "Yes" captures
     * the preview, then either starts FinalActivity at once or shows the loaded interstitial and
     * leaves navigation to onInterstitialDismissed.
     */
    public void showApplyDialog() {
        final Dialog applyDialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView; Android throws if a
        // window feature is requested after the content is set.
        applyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The same confirm layout is used by showResetDialog, so both dialogs look alike and share
        // the ids no and yes.
        applyDialog.setContentView(R.layout.native_confimdialoglayout);
        // Not cancelable, so back presses and outside taps do nothing; only the two buttons close
        // the dialog.
        applyDialog.setCancelable(false);
        try {
            // A transparent window background lets the layout draw its own shape. A null window is
            // caught, and the dialog still appears with the default background.
            applyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Found through the dialog rather than the activity, because these ids belong to the
        // dialog's own content view.
        Button no = applyDialog.findViewById(R.id.no);

        Button yes = applyDialog.findViewById(R.id.yes);

        // The font is read from assets each time the dialog opens. Both buttons share the one
        // Typeface instance.
        Typeface typefaceCalibri = Typeface.createFromAsset(getApplicationContext().getAssets(), "calibri_0.ttf");

        no.setTypeface(typefaceCalibri);
        yes.setTypeface(typefaceCalibri);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The snapshot is taken from the view rather than from resultBitmap. A reset
                    // only swaps the view's bitmap, so the confirmed image is always what the user
                    // currently sees.
                    snapshotBitmap = captureView(getPreviewImage(Mary_ApplyEffect.this));
                    if (snapshotBitmap != null) {

                        // If the ad has not loaded, the snapshot is stored and FinalActivity
                        // starts now. Otherwise the ad is shown, and its dismiss callback performs
                        // the same three steps after it closes.
                        if ((interstitialAd != null) && !interstitialAd.isAdLoaded()) {
                            ResultHolder.bitmap = snapshotBitmap;
                            Intent intent = new Intent(getApplicationContext(), FinalActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else interstitialAd.show();

                    } else {
                        // captureView returned null, for example because the preview had zero
                        // size. The user stays on this screen and sees an error toast.
                        ToastHelper.showToast(getApplicationContext(),R.string.error_went_wrong);
                    }
                } catch (Exception e) {
                    // Any exception from capture, navigation or the ad is only printed, and
                    // execution continues to the dismiss below.
                    e.printStackTrace();
                }


                // Reached on every path, including after a caught exception, so this dialog never
                // stays open after Yes.
                applyDialog.dismiss();
            }

        });
        applyDialog.show();
    }

    /**
     * Asks before putting the original image back in the preview. Its setup matches
     * showApplyDialog line for line. "Yes" only swaps the ImageView's bitmap and does not run an
     * effect task or touch the panels.
     */
    public void showResetDialog() {
        final Dialog resetDialog = new Dialog(this);
        // As in the apply dialog, this request must come before setContentView below.
        resetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetDialog.setContentView(R.layout.native_confimdialoglayout);
        // Only the two buttons can close it; back and outside taps are ignored.
        resetDialog.setCancelable(false);
        try {
            // A missing window is tolerated, and the dialog then keeps its default background.
            resetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Ids come from the shared confirm layout, so "no" and "yes" here are the same widgets the
        // apply dialog wires up.
        Button no = resetDialog.findViewById(R.id.no);

        Button yes = resetDialog.findViewById(R.id.yes);


        // The typeface is loaded again for each reset dialog rather than shared with the apply
        // dialog.
        Typeface typefaceCalibri = Typeface.createFromAsset(getApplicationContext().getAssets(), "calibri_0.ttf");

        no.setTypeface(typefaceCalibri);
        yes.setTypeface(typefaceCalibri);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" leaves the preview and all fields as they were.
                resetDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Restores the unfiltered image from Mary_MainActivity.sourceBitmap into the
                    // preview. The current layout params are kept, so the image is drawn into the
                    // size set by the last filter result. resultBitmap and currentFilter are left
                    // unchanged.
                    getPreviewImage(Mary_ApplyEffect.this).setImageBitmap(Mary_MainActivity.sourceBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed whether or not the swap threw.
                resetDialog.dismiss();
            }
        });
        resetDialog.show();
    }

    /**
     * Steps back through the panels before leaving. Each press makes filtersPanel visible if it
     * was gone, then hides at most one category panel. Only when no category panel is open does it
     * navigate to Mary_MainActivity.
     */
    @Override
    public void onBackPressed() {
        // Runs first, so filtersPanel is visible after every branch below, including the branch
        // that navigates away.
        if (filtersPanel.getVisibility() == View.GONE) {
            filtersPanel.setVisibility(View.VISIBLE);
        }
        // Only the first visible panel in this order is closed per press. The category buttons
        // leave at most one panel open, so one press normally returns to the main panel.
        if (collagePanel.getVisibility() == View.VISIBLE) {
            collagePanel.setVisibility(View.GONE);
        } else if (popArtPanel.getVisibility() == View.VISIBLE) {
            popArtPanel.setVisibility(View.GONE);
        } else if (polaroidPanel.getVisibility() == View.VISIBLE) {
            polaroidPanel.setVisibility(View.GONE);
        } else if (renderPanel.getVisibility() == View.VISIBLE) {
            renderPanel.setVisibility(View.GONE);
        } else if (stylizePanel.getVisibility() == View.VISIBLE) {
            stylizePanel.setVisibility(View.GONE);
        } else if (colorsPanel.getVisibility() == View.VISIBLE) {
            colorsPanel.setVisibility(View.GONE);
        } else if (artisticPanel.getVisibility() == View.VISIBLE) {
            artisticPanel.setVisibility(View.GONE);
        } else if (distortPanel.getVisibility() == View.VISIBLE) {
            distortPanel.setVisibility(View.GONE);
        } else if (reflectionPanel.getVisibility() == View.VISIBLE) {
            reflectionPanel.setVisibility(View.GONE);
        } else {
            // No category panel is open, so it goes to Mary_MainActivity with a slide transition.
            // super.onBackPressed is not called and this activity is not finished here, unlike the
            // on-screen backButton.
            Intent intent = new Intent(getApplicationContext(), Mary_MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

    }

    /**
     * Sets up the screen in a fixed order: layout, display size, views, ad load, fitted source,
     * preview size, then every click listener. The image must already be in
     * Mary_MainActivity.sourceBitmap when this runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, because findViewById only returns views once the layout is
        // set.
        setContentView(R.layout.mary_activity_apply_effect);
        this.activity = this;



        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // Stored in static fields shared with EffectApplyTask, which fits every effect result to
        // the same bounds.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // bindViews runs before anything reads the view fields. loadInterstitialAd is started
        // early, so the ad has time to finish loading before the user confirms.
        bindViews();
        loadInterstitialAd();
        this.selectedFilterId = 0;
        // Mary_MainActivity.sourceBitmap must be set before this activity starts. A null value
        // makes scaleBitmap throw on getWidth().
        sourceBitmap = Mary_MainActivity.sourceBitmap;
        // On a 1080x1920 display the bounds are 1080x1680, so a 4000x3000 photo becomes 1080x810
        // and a 3000x4000 photo becomes 1080x1440. Every effect works at this reduced size.
        this.sourceBitmap = scaleBitmap(this.sourceBitmap, screenWidth, screenHeight - 240);
        // resultBitmap starts as the same object as the fitted source, so a task that runs before
        // any effect is chosen still has a bitmap to show.
        this.resultBitmap = this.sourceBitmap;
        // The preview size is taken from the bitmap, so the ImageView and its image match pixel
        // for pixel.
        this.previewWidth = this.resultBitmap.getWidth();
        this.previewHeight = this.resultBitmap.getHeight();


        // An explicit pixel size makes the ImageView exactly as large as the bitmap. That is why
        // captureView later yields a picture of that same size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.previewWidth, this.previewHeight);
        // The preview is centred in its container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.previewImage.setLayoutParams(layoutParams);
        this.previewImage.setImageBitmap(this.sourceBitmap);

        // Confirm button: opens the apply dialog, which captures the preview and moves on to
        // FinalActivity.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {



                showApplyDialog();
            }
        });

        // Reset button: opens the reset dialog; nothing changes until the user taps Yes there.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });

        // Leaves the editor: starts Mary_MainActivity and, unlike onBackPressed, finishes this
        // activity.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Mary_ApplyEffect.this, Mary_MainActivity.class));
                finish();

            }
        });

        // PopArt button. Pressed while its panel is closed, it opens the panel and hides the main
        // panel; pressed while open, it closes the panel and restores the main panel. It then
        // hides the other eight category panels, so afterwards at most this one panel is visible.
        this.popArtDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static getters receive this activity explicitly because the listener is an
                // anonymous class reaching private fields of the outer class.
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                // Each check below is independent, so their order does not matter. A panel that is
                // already gone is left as it is.
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Polaroid button: same toggle as the PopArt button, applied to polaroidPanel, followed by
        // hiding the other eight panels.
        this.polaroidDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                // PopArt is closed here, so switching straight from PopArt to Polaroid leaves only
                // polaroidPanel showing.
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Render button: toggles renderPanel against the main panel, then clears the rest.
        this.renderDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second press on an open panel: the panel closes and the main panel returns,
                // which is the same result as backButtonLayout.
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Stylize button: toggles stylizePanel, with the main panel set to the opposite state.
        this.stylizeDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With stylizePanel gone or invisible, the else branch opens it; only VISIBLE
                // counts as open.
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Colors button: toggles colorsPanel and hides the main panel while it is open.
        this.colorsDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                // This handler checks artisticPanel before popArtPanel. The checks do not depend
                // on each other, so the final state is the same as in the other handlers.
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Artistic button: toggles artisticPanel, then closes the other eight category panels.
        this.artisticDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Distort button: toggles distortPanel against the main panel.
        this.distortDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open distortPanel means this is a second press, so the user returns to the
                // main panel.
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // 3D effects button: the panel it toggles is reflectionPanel.
        this.effects3DButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open reflectionPanel closes and the main panel returns. A closed one opens
                // and hides the main panel.
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Collage button: toggles collagePanel. Unlike the other handlers, its hiding list ends
        // with reflectionPanel, and it does not check collagePanel again.
        this.collageDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same visibility test as in the other handlers: only VISIBLE counts as open.
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                } else {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });

        // Back control inside the panels: shows the main panel and hides every category panel at
        // once. Unlike onBackPressed, it never leaves the activity and never closes just one panel
        // per tap.
        this.backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main panel is restored before the category panels close, so the end state is
                // the same whichever panel was open.
                if (Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).getVisibility() == View.GONE) {
                    Mary_ApplyEffect.getFiltersPanel(Mary_ApplyEffect.this).setVisibility(View.VISIBLE);
                }
                if (Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getCollagePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPopArtPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getPolaroidPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getRenderPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getStylizePanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getColorsPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getArtisticPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getDistortPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
                if (Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).getVisibility() == View.VISIBLE) {
                    Mary_ApplyEffect.getReflectionPanel(Mary_ApplyEffect.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps a tapped effect view, by id, to an EffectType. It records selectedFilterId and builds
     * currentFilter from the fitted sourceBitmap, then starts a new EffectApplyTask. The effect is
     * only constructed here; its pixels are computed later on the worker thread.
     */
    public void onFilterClicked(View v) {
        // An id with no case skips the switch and leaves currentFilter unchanged, but the task
        // below still runs. It then reapplies the previous effect, or only re-fits resultBitmap if
        // no effect was ever chosen.
        switch (v.getId()) {
            case R.id.filterBevelEdges:
                this.selectedFilterId = 63;
                // Every case passes this activity, the EffectType, 0 and the fitted sourceBitmap
                // to BaseEffect.createEffect, and they differ only in the type and the number.
                currentFilter = BaseEffect.createEffect(this, EffectType.BevelEdges, 0, this.sourceBitmap);
                break;
            case R.id.filterBigPicture:
                this.selectedFilterId = 36;
                currentFilter = BaseEffect.createEffect(this, EffectType.BigPicture, 0, this.sourceBitmap);
                break;
            case R.id.filterBrooklynBridge1:
                this.selectedFilterId = 49;
                currentFilter = BaseEffect.createEffect(this, EffectType.BrooklynBridge1, 0, this.sourceBitmap);
                break;
            case R.id.filterBrooklynBridge2:
                this.selectedFilterId = 50;
                currentFilter = BaseEffect.createEffect(this, EffectType.BrooklynBridge2, 0, this.sourceBitmap);
                break;
            case R.id.filterBrooklynBridge3:
                this.selectedFilterId = 51;
                currentFilter = BaseEffect.createEffect(this, EffectType.BrooklynBridge3, 0, this.sourceBitmap);
                break;
            case R.id.filterChe:
                this.selectedFilterId = 38;
                currentFilter = BaseEffect.createEffect(this, EffectType.Che, 0, this.sourceBitmap);
                break;
            case R.id.filterCocaCola2:
                this.selectedFilterId = 38;
                currentFilter = BaseEffect.createEffect(this, EffectType.CocaCola2, 0, this.sourceBitmap);
                break;
            // The collage entries map to EffectType Collage, FlipHorizontal and FlipVertical. The
            // flip types drop the "Collage" part of their view ids.
            case R.id.filterCollage:
                this.selectedFilterId = 10;
                currentFilter = BaseEffect.createEffect(this, EffectType.Collage, 0, this.sourceBitmap);
                break;
            case R.id.filterCollageFlipHorizontal:
                this.selectedFilterId = 11;
                currentFilter = BaseEffect.createEffect(this, EffectType.FlipHorizontal, 0, this.sourceBitmap);
                break;
            case R.id.filterCollageFlipVertical:
                this.selectedFilterId = 12;
                currentFilter = BaseEffect.createEffect(this, EffectType.FlipVertical, 0, this.sourceBitmap);
                break;
            case R.id.filterColorize:
                this.selectedFilterId = 15;
                currentFilter = BaseEffect.createEffect(this, EffectType.Colorize, 0, this.sourceBitmap);
                break;
            case R.id.filterColorizeMe:
                this.selectedFilterId = 44;
                currentFilter = BaseEffect.createEffect(this, EffectType.ColorizeMe, 0, this.sourceBitmap);
                break;
            case R.id.filterCone:
                this.selectedFilterId = 62;
                currentFilter = BaseEffect.createEffect(this, EffectType.Cone, 0, this.sourceBitmap);
                break;
            case R.id.filterCube:
                this.selectedFilterId = 60;
                currentFilter = BaseEffect.createEffect(this, EffectType.Cube, 0, this.sourceBitmap);
                break;
            case R.id.filterCurls:
                this.selectedFilterId = 31;
                currentFilter = BaseEffect.createEffect(this, EffectType.Curls, 0, this.sourceBitmap);
                break;
            case R.id.filterEmboss:
                this.selectedFilterId = 70;
                currentFilter = BaseEffect.createEffect(this, EffectType.Emboss, 0, this.sourceBitmap);
                break;
            case R.id.filterExtrude:
                this.selectedFilterId = 66;
                currentFilter = BaseEffect.createEffect(this, EffectType.Extrude, 0, this.sourceBitmap);
                break;
            case R.id.filterFrostedGlass:
                this.selectedFilterId = 72;
                currentFilter = BaseEffect.createEffect(this, EffectType.FrostedGlass, 0, this.sourceBitmap);
                break;
            case R.id.filterGalatea:
                this.selectedFilterId = 67;
                currentFilter = BaseEffect.createEffect(this, EffectType.Galatea, 0, this.sourceBitmap);
                break;
            case R.id.filterGlass:
                this.selectedFilterId = 32;
                currentFilter = BaseEffect.createEffect(this, EffectType.Glass, 0, this.sourceBitmap);
                break;
            case R.id.filterGlow:
                this.selectedFilterId = 22;
                currentFilter = BaseEffect.createEffect(this, EffectType.Glow, 0, this.sourceBitmap);
                break;
            case R.id.filterGrayscale:
                this.selectedFilterId = 14;
                currentFilter = BaseEffect.createEffect(this, EffectType.Grayscale, 0, this.sourceBitmap);
                break;
            case R.id.filterGuns:
                this.selectedFilterId = 54;
                currentFilter = BaseEffect.createEffect(this, EffectType.Guns, 0, this.sourceBitmap);
                break;
            // The Holga entries come in Left and Right pairs, each with its own EffectType and
            // number.
            case R.id.filterHolga1Left:
                this.selectedFilterId = 5;
                currentFilter = BaseEffect.createEffect(this, EffectType.Holga1Left, 0, this.sourceBitmap);
                break;
            case R.id.filterHolga1Right:
                this.selectedFilterId = 4;
                currentFilter = BaseEffect.createEffect(this, EffectType.Holga1Right, 0, this.sourceBitmap);
                break;
            case R.id.filterHolga2Left:
                this.selectedFilterId = 7;
                currentFilter = BaseEffect.createEffect(this, EffectType.Holga2Left, 0, this.sourceBitmap);
                break;
            case R.id.filterHolga2Right:
                this.selectedFilterId = 6;
                currentFilter = BaseEffect.createEffect(this, EffectType.Holga2Right, 0, this.sourceBitmap);
                break;
            case R.id.filterInsideOut:
                this.selectedFilterId = 26;
                currentFilter = BaseEffect.createEffect(this, EffectType.InsideOut, 0, this.sourceBitmap);
                break;
            case R.id.filterInvert:
                this.selectedFilterId = 13;
                currentFilter = BaseEffect.createEffect(this, EffectType.Invert, 0, this.sourceBitmap);
                break;
            case R.id.filterInvertLuminance:
                this.selectedFilterId = 20;
                currentFilter = BaseEffect.createEffect(this, EffectType.InvertLuminance, 0, this.sourceBitmap);
                break;
            case R.id.filterMCGradientColorize:
                this.selectedFilterId = 18;
                currentFilter = BaseEffect.createEffect(this, EffectType.MCGradientColorize, 0, this.sourceBitmap);
                break;
            case R.id.filterMao:
                this.selectedFilterId = 41;
                currentFilter = BaseEffect.createEffect(this, EffectType.Mao, 0, this.sourceBitmap);
                break;
            case R.id.filterMarilyn:
                this.selectedFilterId = 39;
                currentFilter = BaseEffect.createEffect(this, EffectType.Marilyn, 0, this.sourceBitmap);
                break;
            case R.id.filterMartini:
                this.selectedFilterId = 47;
                currentFilter = BaseEffect.createEffect(this, EffectType.Martini, 0, this.sourceBitmap);
                break;
            case R.id.filterMercedes:
                this.selectedFilterId = 42;
                currentFilter = BaseEffect.createEffect(this, EffectType.Mercedes, 0, this.sourceBitmap);
                break;
            case R.id.filterMinecraft:
                this.selectedFilterId = 59;
                currentFilter = BaseEffect.createEffect(this, EffectType.Minecraft, 0, this.sourceBitmap);
                break;
            case R.id.filterMirror:
                this.selectedFilterId = 55;
                currentFilter = BaseEffect.createEffect(this, EffectType.Mirror, 0, this.sourceBitmap);
                break;
            case R.id.filterMondriaanMosaic:
                this.selectedFilterId = 9;
                currentFilter = BaseEffect.createEffect(this, EffectType.MondriaanMosaic, 0, this.sourceBitmap);
                break;
            case R.id.filterNeonGlow:
                this.selectedFilterId = 19;
                currentFilter = BaseEffect.createEffect(this, EffectType.NeonGlow, 0, this.sourceBitmap);
                break;
            case R.id.filterNeonGlow2:
                this.selectedFilterId = 48;
                currentFilter = BaseEffect.createEffect(this, EffectType.NeonGlow2, 0, this.sourceBitmap);
                break;
            case R.id.filterOilPainting:
                this.selectedFilterId = 8;
                currentFilter = BaseEffect.createEffect(this, EffectType.OilPainting, 0, this.sourceBitmap);
                break;
            case R.id.filterPixelate:
                this.selectedFilterId = 68;
                currentFilter = BaseEffect.createEffect(this, EffectType.Pixelate, 0, this.sourceBitmap);
                break;
            case R.id.filterPolarInversion:
                this.selectedFilterId = 28;
                currentFilter = BaseEffect.createEffect(this, EffectType.PolarInversion, 0, this.sourceBitmap);
                break;
            case R.id.filterPolaroidDrosteEffect:
                this.selectedFilterId = 37;
                currentFilter = BaseEffect.createEffect(this, EffectType.PolaroidDrosteEffect, 0, this.sourceBitmap);
                break;
            case R.id.filterPolaroidPhoto:
                this.selectedFilterId = 33;
                currentFilter = BaseEffect.createEffect(this, EffectType.PolaroidPhoto, 0, this.sourceBitmap);
                break;
            case R.id.filterPopArtGirls:
                this.selectedFilterId = 46;
                currentFilter = BaseEffect.createEffect(this, EffectType.PopArtGirls, 0, this.sourceBitmap);
                break;
            case R.id.filterPosterize:
                this.selectedFilterId = 23;
                currentFilter = BaseEffect.createEffect(this, EffectType.Posterize, 0, this.sourceBitmap);
                break;
            case R.id.filterPsychedelic:
                this.selectedFilterId = 2;
                currentFilter = BaseEffect.createEffect(this, EffectType.Psychedelic, 0, this.sourceBitmap);
                break;
            case R.id.filterReliefMap:
                this.selectedFilterId = 69;
                currentFilter = BaseEffect.createEffect(this, EffectType.ReliefMap, 0, this.sourceBitmap);
                break;
            case R.id.filterRipple:
                this.selectedFilterId = 29;
                currentFilter = BaseEffect.createEffect(this, EffectType.Ripple, 0, this.sourceBitmap);
                break;
            case R.id.filterRotateColors:
                this.selectedFilterId = 21;
                currentFilter = BaseEffect.createEffect(this, EffectType.RotateColors, 0, this.sourceBitmap);
                break;
            case R.id.filterSachiko1:
                this.selectedFilterId = 52;
                currentFilter = BaseEffect.createEffect(this, EffectType.Sachiko1, 0, this.sourceBitmap);
                break;
            case R.id.filterSachiko2:
                this.selectedFilterId = 53;
                currentFilter = BaseEffect.createEffect(this, EffectType.Sachiko2, 0, this.sourceBitmap);
                break;
            case R.id.filterSandsOfTime:
                this.selectedFilterId = 71;
                currentFilter = BaseEffect.createEffect(this, EffectType.SandsOfTime, 0, this.sourceBitmap);
                break;
            case R.id.filterSelfPortrait2:
                this.selectedFilterId = 43;
                currentFilter = BaseEffect.createEffect(this, EffectType.SelfPortrait2, 0, this.sourceBitmap);
                break;
            // Example: tapping filterSepia sets selectedFilterId to 16 and currentFilter to a
            // Sepia effect built on sourceBitmap. The task then calls its applyEffect on that same
            // bitmap.
            case R.id.filterSepia:
                this.selectedFilterId = 16;
                currentFilter = BaseEffect.createEffect(this, EffectType.Sepia, 0, this.sourceBitmap);
                break;
            case R.id.filterShatter:
                this.selectedFilterId = 66;
                currentFilter = BaseEffect.createEffect(this, EffectType.Shatter, 0, this.sourceBitmap);
                break;
            case R.id.filterSinglePhotoCollage:
                this.selectedFilterId = 35;
                currentFilter = BaseEffect.createEffect(this, EffectType.SinglePhotoCollage, 0, this.sourceBitmap);
                break;
            case R.id.filterSlidingPuzzle:
                this.selectedFilterId = 74;
                currentFilter = BaseEffect.createEffect(this, EffectType.SlidingPuzzle, 0, this.sourceBitmap);
                break;
            case R.id.filterSnapshotFocus:
                this.selectedFilterId = 34;
                currentFilter = BaseEffect.createEffect(this, EffectType.SnapshotFocus, 0, this.sourceBitmap);
                break;
            case R.id.filterSolarize:
                this.selectedFilterId = 24;
                currentFilter = BaseEffect.createEffect(this, EffectType.Solarize, 0, this.sourceBitmap);
                break;
            case R.id.filterSpeedSkater1:
                this.selectedFilterId = 45;
                currentFilter = BaseEffect.createEffect(this, EffectType.SpeedSkater1, 0, this.sourceBitmap);
                break;
            case R.id.filterSphere:
                this.selectedFilterId = 61;
                currentFilter = BaseEffect.createEffect(this, EffectType.Sphere, 0, this.sourceBitmap);
                break;
            case R.id.filterStars:
                this.selectedFilterId = 64;
                currentFilter = BaseEffect.createEffect(this, EffectType.Stars, 0, this.sourceBitmap);
                break;
            case R.id.filterSwirl:
                this.selectedFilterId = 25;
                currentFilter = BaseEffect.createEffect(this, EffectType.Swirl, 0, this.sourceBitmap);
                break;
            case R.id.filterTenMarilyns:
                this.selectedFilterId = 40;
                currentFilter = BaseEffect.createEffect(this, EffectType.TenMarilyns, 0, this.sourceBitmap);
                break;
            case R.id.filterThreshold:
                this.selectedFilterId = 17;
                currentFilter = BaseEffect.createEffect(this, EffectType.Threshold, 0, this.sourceBitmap);
                break;
            case R.id.filterTileReflection:
                this.selectedFilterId = 56;
                currentFilter = BaseEffect.createEffect(this, EffectType.TileReflection, 0, this.sourceBitmap);
                break;
            case R.id.filterTimeWarp:
                this.selectedFilterId = 27;
                currentFilter = BaseEffect.createEffect(this, EffectType.TimeWarp, 0, this.sourceBitmap);
                break;
            case R.id.filterTwist:
                this.selectedFilterId = 30;
                currentFilter = BaseEffect.createEffect(this, EffectType.Twist, 0, this.sourceBitmap);
                break;
            case R.id.filterUrbanInk:
                this.selectedFilterId = 1;
                currentFilter = BaseEffect.createEffect(this, EffectType.UrbanInk, 0, this.sourceBitmap);
                break;
            case R.id.filterVignette:
                this.selectedFilterId = 3;
                currentFilter = BaseEffect.createEffect(this, EffectType.Vignette, 0, this.sourceBitmap);
                break;
            case R.id.filterWaterDrops:
                this.selectedFilterId = 65;
                currentFilter = BaseEffect.createEffect(this, EffectType.WaterDrops, 0, this.sourceBitmap);
                break;
            case R.id.filterWaterReflection:
                this.selectedFilterId = 57;
                currentFilter = BaseEffect.createEffect(this, EffectType.WaterReflection, 0, this.sourceBitmap);
                break;
            case R.id.filterWetFloorReflection:
                this.selectedFilterId = 58;
                currentFilter = BaseEffect.createEffect(this, EffectType.WetFloorReflection, 0, this.sourceBitmap);
                break;
            case R.id.filterWovenPhoto:
                this.selectedFilterId = 73;
                currentFilter = BaseEffect.createEffect(this, EffectType.WovenPhoto, 0, this.sourceBitmap);
                break;
        }
        // Started after the switch in every case. A new task object is made for each tap because
        // an AsyncTask instance can be executed only once.
        new EffectApplyTask().execute();
    }

    /**
     * Static accessors that take the activity explicitly. The anonymous listeners, the dialogs and
     * EffectApplyTask reach the private views through them.
     */
    public static ImageView getPreviewImage(Mary_ApplyEffect editActivity) {
        return editActivity.previewImage;
    }

    /**
     * The category panel getters below each return the field bound in bindViews, so they return
     * null if called before onCreate.
     */
    public static HorizontalScrollView getPopArtPanel(Mary_ApplyEffect editActivity) {
        return editActivity.popArtPanel;
    }

    public static HorizontalScrollView getCollagePanel(Mary_ApplyEffect editActivity) {
        return editActivity.collagePanel;
    }

    /**
     * Read by every category handler, because each one sets the main panel's visibility opposite
     * to its own panel's.
     */
    public static HorizontalScrollView getFiltersPanel(Mary_ApplyEffect editActivity) {
        return editActivity.filtersPanel;
    }

    public static HorizontalScrollView getPolaroidPanel(Mary_ApplyEffect editActivity) {
        return editActivity.polaroidPanel;
    }

    public static HorizontalScrollView getRenderPanel(Mary_ApplyEffect editActivity) {
        return editActivity.renderPanel;
    }

    public static HorizontalScrollView getStylizePanel(Mary_ApplyEffect editActivity) {
        return editActivity.stylizePanel;
    }

    public static HorizontalScrollView getColorsPanel(Mary_ApplyEffect editActivity) {
        return editActivity.colorsPanel;
    }

    public static HorizontalScrollView getArtisticPanel(Mary_ApplyEffect editActivity) {
        return editActivity.artisticPanel;
    }

    public static HorizontalScrollView getDistortPanel(Mary_ApplyEffect editActivity) {
        return editActivity.distortPanel;
    }

    public static HorizontalScrollView getReflectionPanel(Mary_ApplyEffect editActivity) {
        return editActivity.reflectionPanel;
    }

    /**
     * Renders currentFilter off the UI thread. onPreExecute shows a blocking progress dialog, and
     * doInBackground writes resultBitmap. onPostExecute then fits that bitmap to the screen,
     * resizes the preview to it and dismisses the dialog. The three steps share state only through
     * the activity's fields, not through the AsyncTask result.
     */
    public class EffectApplyTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        @SuppressLint("InlinedApi")
        public void onPreExecute() {
            // Kept in the activity's field so that onPostExecute, a different method, can dismiss
            // the same dialog.
            progressDialog = new ProgressDialog(Mary_ApplyEffect.this, ProgressDialog.THEME_HOLO_LIGHT);
            // Not cancelable, so back presses cannot remove it while the effect runs.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Runs on a worker thread. With no effect chosen, resultBitmap keeps its previous
            // value, and onPostExecute only re-fits and redisplays it.
            if (Mary_ApplyEffect.currentFilter != null) {
                // Always filters sourceBitmap, not resultBitmap, so each new effect replaces the
                // previous one. The output is written into the activity field rather than
                // returned.
                Mary_ApplyEffect.this.resultBitmap = Mary_ApplyEffect.currentFilter.applyEffect(Mary_ApplyEffect.this.sourceBitmap);
            }
            // The result travels through resultBitmap, so the value returned here is always null
            // and onPostExecute ignores its parameter.
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Runs on the UI thread after doInBackground, so the view updates below are allowed
            // here.
            super.onPostExecute(result);
            Mary_ApplyEffect editActivity = Mary_ApplyEffect.this;
            // Fits the effect output to the same bounds used in onCreate. An effect that returns
            // 2160x1620 from a 1080x810 source is brought back to 1080x810 with bounds 1080x1680.
            editActivity.resultBitmap = Mary_ApplyEffect.scaleBitmap(editActivity.resultBitmap, screenWidth, screenHeight - 240);
            // The preview size follows the fitted result, so effects that change the aspect ratio
            // resize the view.
            editActivity.previewWidth = editActivity.resultBitmap.getWidth();
            editActivity.previewHeight = editActivity.resultBitmap.getHeight();
            // The preview is resized to the new result and centred (CENTER_IN_PARENT), so
            // it keeps showing the bitmap 1:1.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Mary_ApplyEffect.this.previewWidth, Mary_ApplyEffect.this.previewHeight);
            // Without this rule the resized preview would sit at the top-left of its parent
            // instead of staying centred.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            Mary_ApplyEffect.getPreviewImage(Mary_ApplyEffect.this).setLayoutParams(layoutParams);
            // The fitted result is shown at the view's new size, so what captureView later draws
            // matches this bitmap.
            Mary_ApplyEffect.getPreviewImage(Mary_ApplyEffect.this).setImageBitmap(Mary_ApplyEffect.this.resultBitmap);
            // Closed only after the preview shows the new result, so the user never sees the old
            // image once the dialog goes away.
            progressDialog.dismiss();
        }
    }
}
