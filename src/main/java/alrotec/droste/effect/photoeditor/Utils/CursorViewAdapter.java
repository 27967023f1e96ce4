/*
 * Binds cursor rows to item views by pairing column names with view ids by position. findColumns
 * turns the names into column indices whenever the cursor or the mapping changes. bindView reads
 * each mapped column as a string and puts it into a TextView or ImageView, unless an optional
 * ViewBinder handles that view first. convertToString tries a StringConverter, then a chosen
 * column, then the superclass. columnNames, viewIds and columnIndices are parallel arrays and must
 * stay in step.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

public class CursorViewAdapter extends CursorInflaterAdapter {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int[] columnIndices;
    public String[] columnNames;
    private StringConverter stringConverter;
    private int stringColumn;
    private ViewBinder viewBinder;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int[] viewIds;

    public interface ViewBinder {
        boolean setViewValue(View view, Cursor cursor, int i);
    }

    public interface StringConverter {
        CharSequence convert(Cursor cursor);
    }

    @Deprecated
    public CursorViewAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c);
        // -1 means no column is chosen, so convertToString skips that branch.
        this.stringColumn = -1;
        this.viewIds = to;
        this.columnNames = from;
        findColumns(c, from);
    }

    public CursorViewAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, flags);
        this.stringColumn = -1;
        this.viewIds = to;
        this.columnNames = from;
        findColumns(c, from);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a name the cursor lacks. The
     * indices array is reused when its length already matches.
     */
    private void findColumns(Cursor c, String[] from) {
        if (c != null) {
            int i;
            int count = from.length;
            if (this.columnIndices == null || this.columnIndices.length != count) {
                this.columnIndices = new int[count];
            }
            for (i = 0; i < count; i++) {
                this.columnIndices[i] = c.getColumnIndexOrThrow(from[i]);
            }
            return;
        }
        // With no cursor, indices stay null until a cursor is supplied through swapCursor or
        // changeCursorAndColumns.
        this.columnIndices = null;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        if (this.stringConverter != null) {
            return this.stringConverter.convert(cursor);
        }
        // Any index from 0 up is read directly, with no check against the cursor's column count.
        if (this.stringColumn > -1) {
            return cursor.getString(this.stringColumn);
        }
        return super.convertToString(cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String value;
        ViewBinder binder = this.viewBinder;
        // The loop runs over viewIds and indexes columnIndices by the same i, so from must be at
        // least as long as to.
        int count = this.viewIds.length;
        int[] from = this.columnIndices;
        for (int i = 0; i < count; i++) {
            View v = view.findViewById(this.viewIds[i]);
            if (v != null) {
                boolean bound = false;
                // A binder returning true has claimed the view; false falls through to the default
                // text or image handling.
                if (binder != null) {
                    bound = binder.setViewValue(v, cursor, from[i]);
                }
                if (!bound) {
                    value = cursor.getString(from[i]);
                    // A null column value is shown as an empty string.
                    if (value == null) {
                        value = "";
                    }
                    if (v instanceof TextView) {
                        setViewText((TextView) v, value);
                    } else if (v instanceof ImageView) {
                        setViewImage((ImageView) v, value);
                    } else {
                        // Any other view type stops binding with IllegalStateException.
                        throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        // Indices are recomputed before the superclass takes the cursor, so they already match the
        // new columns.
        findColumns(c, this.columnNames);
        return super.swapCursor(c);
    }

    /**
     * Replaces the mapping and the cursor together, resolving the new names against the new
     * cursor.
     */
    public void changeCursorAndColumns(Cursor c, String[] from, int[] to) {
        this.columnNames = from;
        this.viewIds = to;
        findColumns(c, this.columnNames);
        super.changeCursor(c);
    }

    public StringConverter getStringConverter() {
        return this.stringConverter;
    }

    public int getStringColumn() {
        return this.stringColumn;
    }

    public ViewBinder getViewBinder() {
        return this.viewBinder;
    }

    public void setStringConverter(StringConverter converter) {
        this.stringConverter = converter;
    }

    public void setStringColumn(int columnIndex) {
        this.stringColumn = columnIndex;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /**
     * The value is tried first as an int resource id. A non-numeric value, such as a file path or
     * the empty string, goes through Uri.parse and setImageURI instead.
     */
    public void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }
}
