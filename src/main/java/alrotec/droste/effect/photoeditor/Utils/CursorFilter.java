/*
 * Adapts android.widget.Filter to cursor-backed data by delegating querying, string conversion and
 * cursor swapping to a CursorFilterCallbacks object. performFiltering runs the query on Filter's
 * worker thread and wraps the cursor and its row count in FilterResults. publishResults then runs
 * on the UI thread and hands that cursor to changeCursor.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public CursorFilterCallbacks callbacks;

    public interface CursorFilterCallbacks {
        void changeCursor(Cursor cursor);

        Cursor getCursor();

        CharSequence convertToString(Cursor cursor);

        Cursor runQuery(CharSequence charSequence);
    }

    public CharSequence convertResultToString(Object resultValue) {
        return this.callbacks.convertToString((Cursor) resultValue);
    }

    public Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = this.callbacks.runQuery(constraint);
        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor oldCursor = this.callbacks.getCursor();
        // A null result, or the cursor already in place, leaves the current cursor untouched, so a
        // query that returns null keeps showing the old rows.
        if (results.values != null && results.values != oldCursor) {
            this.callbacks.changeCursor((Cursor) results.values);
        }
    }

    public CursorFilter(CursorFilterCallbacks callbackInterface) {
        this.callbacks = callbackInterface;
    }
}
