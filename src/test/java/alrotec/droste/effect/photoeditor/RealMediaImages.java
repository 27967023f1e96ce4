package alrotec.droste.effect.photoeditor;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of MediaStore.Images.Media answers getBitmap with a blank 100x100
 * bitmap. This empty shadow takes its place, so the framework's real getBitmap decodes the
 * picked photo from the content resolver.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaImages {
}
