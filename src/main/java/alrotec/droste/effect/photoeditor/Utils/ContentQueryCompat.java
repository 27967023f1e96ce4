/*
 * Runs a ContentResolver query with optional cancellation across platform levels. From API 16 the
 * androidx signal is unwrapped to the framework signal, and a framework cancellation is rethrown
 * as the androidx exception. Below API 16 the signal is checked once, before a query that cannot
 * be cancelled.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class ContentQueryCompat {
	private ContentQueryCompat() {
	}

	public static Cursor query(final ContentResolver resolver, final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder, final androidx.core.os.CancellationSignal cancellationController) {
		if (Build.VERSION.SDK_INT >= 16) {
			try {
				CancellationSignal cancellationSignal;
				if (cancellationController != null) {
					cancellationSignal = (CancellationSignal) cancellationController.getCancellationSignalObject();
				} else {
					cancellationSignal = null;
				}
				return resolver.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
			} catch (Exception ex) {
				if (ex instanceof OperationCanceledException) {
					throw new androidx.core.os.OperationCanceledException();
				}
				throw ex;
			}
		}
		// Pre-16 path: a cancel requested after this check has no effect on the running query.
		if (cancellationController != null) {
			cancellationController.throwIfCanceled();
		}
		return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
	}
}
