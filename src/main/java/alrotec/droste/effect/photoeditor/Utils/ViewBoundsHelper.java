/*
 * Maps a view's rectangle into an ancestor ViewGroup's coordinates. It builds one matrix from each
 * view's position, its parent's scroll and its own transform along the parent chain, then maps the
 * rectangle through that matrix and rounds. Per-thread cached Matrix and RectF objects are reset
 * or overwritten on each call rather than allocated again.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewBoundsHelper {
	private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();

	private static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

	private ViewBoundsHelper() {
	}

	public static void getBoundsInGroup(ViewGroup group, View view, Rect bounds) {
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		mapRectToGroup(group, view, bounds);
	}

	private static void accumulateMatrix(ViewParent ancestor,
	                                     View view, Matrix matrix) {
		ViewParent parent = view.getParent();
		if (parent instanceof View && parent != ancestor) {
			View parentView = (View) parent;
			// Recursing before the pre-translates means a point is mapped by the inner view first
			// and by the outermost parent last. The walk stops at ancestor or at the first parent
			// that is not a View.
			accumulateMatrix(ancestor, parentView, matrix);
			matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
		}
		matrix.preTranslate(view.getLeft(), view.getTop());
		if (!view.getMatrix().isIdentity()) matrix.preConcat(view.getMatrix());
	}

	public static void mapRectToGroup(
			ViewGroup ancestor, View view,
			Rect rect) {
		Matrix matrix = matrixCache.get();
		if (matrix == null) {
			matrix = new Matrix();
			matrixCache.set(matrix);
		} else {
			matrix.reset();
		}
		accumulateMatrix(ancestor, view, matrix);
		RectF rectF = rectCache.get();
		if (rectF == null) {
			rectF = new RectF();
			rectCache.set(rectF);
		}
		rectF.set(rect);
		matrix.mapRect(rectF);
		// Adding 0.5 before the int cast rounds, e.g. 10.5 becomes 11, while -0.7 becomes 0
		// because the cast truncates toward zero.
		rect.set((int) (rectF.left + 0.5F), (int) (rectF.top + 0.5F), (int) (rectF.right + 0.5F),
				(int) (rectF.bottom + 0.5F));
	}
}
