/*
 * Saves a bitmap as a PNG in a named folder on external storage, doing the write on a background
 * thread while a modal progress dialog is shown, then shows a toast with the result. saveImage
 * puts the bitmap and type into fields and starts a SaveImageTask. The task's doInBackground reads
 * those fields through the outer instance and writes only when the type is "1". It returns a
 * two-slot array holding the type and "true" or "false". onPostExecute uses that array to pick the
 * toast and then dismisses the dialog that onPreExecute created, so the progressDialog field links
 * the two callbacks.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import alrotec.droste.effect.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ImageSaver {
    private Activity activity;
    private Bitmap bitmap;
    private String folderName = "";
    private String imageType = "";
    private ProgressDialog progressDialog;

    public class SaveImageTask extends AsyncTask<String, Void, String[]> {
        private SaveImageTask() {
        }

        @Override
        public String[] doInBackground(String... strings) {
            // Slot 0 echoes the requested type so onPostExecute can branch on it, and slot 1
            // carries the write result as text.
            String[] str = new String[2];
            try {
                String str2 = strings[0];
                str[0] = str2;
                // 65535 matches no case in the second switch, so any type other than "1",
                // including "3", skips the write and leaves str[1] null.
                char c = 65535;
                // 49 is the hash code of the string "1", and the equals check rules out other
                // strings with that hash.
                switch (str2.hashCode()) {
                    case 49:
                        if (str2.equals("1")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        str[1] = ImageSaver.this.writeImageToGallery(ImageSaver.this.bitmap);
                        break;
                }
            } catch (Exception e) {
                String error = "" + e;
                // Any failure here reports "false", even an empty argument array, in which case
                // slot 0 also stays null.
                str[1] = "false";
            }
            return str;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background step, and the dialog cannot be
            // cancelled, so the user waits until onPostExecute dismisses it.
            ImageSaver.this.progressDialog = new ProgressDialog(ImageSaver.this.activity);
            ImageSaver.this.progressDialog.setMessage("Please wait...");
            ImageSaver.this.progressDialog.setCancelable(false);
            ImageSaver.this.progressDialog.show();
        }

        @Override
        public void onPostExecute(String[] strings) {
            try {
                String str = strings[0];
                char c = 65535;
                switch (str.hashCode()) {
                    case 49:
                        if (str.equals("1")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        // Only "true", in any letter case, from writeImageToGallery counts as
                        // success.
                        if (!strings[1].equalsIgnoreCase("true")) {
                            ToastHelper.showToast(ImageSaver.this.activity, R.string.msg_not_saved);
                            break;
                        } else {
                            Toast.makeText(ImageSaver.this.activity, "Image saved in gallery.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                }
            } catch (Exception e) {
                // A null slot 0, left by a failure before the type was stored, throws on hashCode
                // and ends up here.
                ToastHelper.showToast(ImageSaver.this.activity, R.string.error_went_wrong);
            }
            // The dismiss runs after whichever branch ran, including the catch.
            if (ImageSaver.this.progressDialog.isShowing()) {
                ImageSaver.this.progressDialog.dismiss();
            }
        }
    }

    public ImageSaver(Activity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    /**
     * writeImageToGallery runs on the task's worker thread, so its toasts are posted to the UI
     * thread.
     */
    private void showToast(final int message) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(ImageSaver.this.activity, message);
            }
        });
    }

    /**
     * Returns "true" only after the bytes are written and a scan is requested, and "false" for a
     * null bitmap, a failed mkdirs or any caught error.
     */
    private String writeImageToGallery(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                File imageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + this.folderName);
                if (!Environment.getExternalStorageState().contains("mounted")) {
                    imageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + this.folderName);
                }
                // Goes ahead if the folder already exists or mkdirs creates it, and otherwise
                // falls through to "false".
                if (!imageDirectory.exists() ? imageDirectory.mkdirs() : true) {
                    Calendar cal = Calendar.getInstance();
                    // The file name comes from the current time in milliseconds, giving
                    // Image_<millis>.png.
                    File file = new File(imageDirectory.getAbsolutePath() + File.separator + "Image_" + cal.getTimeInMillis() + ".png");
                    file.createNewFile();
                    // The whole PNG is encoded in memory before the file is opened, and because
                    // PNG is lossless the quality value 100 has no effect.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    // try-with-resources closes the stream even if the write throws.
                    try (FileOutputStream fo = new FileOutputStream(file)) {
                        fo.write(bytes.toByteArray());
                    }
                    // Scanning the file registers it with MediaStore, which makes it visible to
                    // gallery apps. MediaStore refuses a "_data" path from apps that target
                    // Android 10 or later, so the file is not inserted by its path.
                    MediaScannerConnection.scanFile(this.activity, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                    return "true";
                }
            } catch (OutOfMemoryError e) {
                // Encoding a large bitmap can run out of memory, and in that case the user sees
                // the space message.
                e.printStackTrace();
                showToast(R.string.error_space);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return "false";
    }

    /**
     * The bitmap and type sit in fields that the task reads later on its worker thread rather than
     * being passed as arguments.
     */
    public void saveImage(Bitmap bitmap, String imageType) {
        try {
            this.bitmap = bitmap;
            this.imageType = imageType;
            if (this.bitmap != null) {
                if (imageType.equalsIgnoreCase("3")) {
                    // Both branches start the same task with the type as its only argument, and
                    // only "1" leads to a write.
                    new SaveImageTask().execute(new String[]{"3"});
                } else {
                    new SaveImageTask().execute(new String[]{this.imageType});
                }
            } else {
                // A null bitmap starts no task and shows a plain message instead.
                ToastHelper.showMessage(this.activity, "ImageSet else imageSetTask ");
            }
        } catch (Exception e) {
            ToastHelper.showToast(this.activity, R.string.error_went_wrong);
        }
    }
}
