/*
 * Adapts the rows of a Cursor to list and drop-down views. getView and getDropDownView move the
 * cursor to the requested position, reuse the recycled view or build one through newView or
 * newDropDownView, and then let the subclass fill it through bindView. The fields cursor,
 * dataValid and rowIdColumn are shared state that init, swapCursor and the two inner observers
 * keep in step. While dataValid is false, getCount reports 0 and getItem returns null. The class
 * also supplies the callback methods (runQuery, convertToString, getCursor and changeCursor) that
 * the filter created in getFilter is built with.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.annotation.RestrictTo;

public abstract class CursorAdapter extends BaseAdapter implements Filterable, CursorFilter.CursorFilterCallbacks {
    @Deprecated
    public static final int FLAG_AUTO_REQUERY = 1;
    /**
     * Bit 2. Creates both observers and registers them on every cursor the adapter holds, so
     * cursor state reaches the adapter.
     */
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 2;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Context context;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Cursor cursor;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean dataValid;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ContentChangeObserver contentObserver;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public DataSetObserver dataSetObserver;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public CursorFilter cursorFilter;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public FilterQueryProvider filterQueryProvider;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int rowIdColumn;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean autoRequery;

    @Deprecated
    public CursorAdapter(Context context, Cursor c) {
        // Uses the auto-requery flag, so observers are registered and content changes trigger a
        // requery.
        this.init(context, c, FLAG_AUTO_REQUERY);
    }

    public CursorAdapter(Context context, Cursor c, boolean autoRequery) {
        // Observers are registered in both cases. The boolean only decides whether content changes
        // also requery the cursor.
        this.init(context, c, autoRequery ? FLAG_AUTO_REQUERY : FLAG_REGISTER_CONTENT_OBSERVER);
    }

    public CursorAdapter(Context context, Cursor c, int flags) {
        this.init(context, c, flags);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // A null cursor converts to the empty string instead of throwing.
        return cursor == null ? "" : cursor.toString();
    }

    public abstract void bindView(View view, Context context, Cursor cursor);

    @Override
    public Cursor getCursor() {
        return this.cursor;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        // Without a provider, the current cursor comes back unchanged, so filtering leaves the
        // rows as they are.
        return this.filterQueryProvider != null ? this.filterQueryProvider.runQuery(constraint) : this.cursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // swapCursor returns null when the same cursor is passed again, so a cursor is only closed
        // after it has really been replaced.
        Cursor old = this.swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public FilterQueryProvider getFilterQueryProvider() {
        return this.filterQueryProvider;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from the "_id" column, so a row keeps its id across changes of position.
        return true;
    }
    public void init(Context context, Cursor cursor, int flags) {
        // Example: flags 1 becomes 3 with autoRequery on; flags 2 keeps observers with autoRequery
        // off; flags 0 creates no observers at all.
        if ((flags & FLAG_AUTO_REQUERY) == FLAG_AUTO_REQUERY) {
            flags |= FLAG_REGISTER_CONTENT_OBSERVER;
            this.autoRequery = true;
        } else {
            this.autoRequery = false;
        }

        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.dataValid = cursorPresent;
        this.context = context;
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no "_id"
        // column, so every cursor passed in needs one.
        this.rowIdColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            this.contentObserver = new ContentChangeObserver();
            this.dataSetObserver = new DataSetChangeObserver();
        } else {
            this.contentObserver = null;
            this.dataSetObserver = null;
        }

        // Observers are registered only after they exist, and only when there is a cursor to
        // observe.
        if (cursorPresent) {
            if (this.contentObserver != null) {
                cursor.registerContentObserver(this.contentObserver);
            }

            if (this.dataSetObserver != null) {
                cursor.registerDataSetObserver(this.dataSetObserver);
            }
        }

    }

    @Override
    public int getCount() {
        return this.dataValid && this.cursor != null ? this.cursor.getCount() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (this.dataValid) {
            // Unlike getView, the result of the move is not checked, and invalid data yields null
            // instead of an exception.
            this.cursor.moveToPosition(position);
            View v;
            if (convertView == null) {
                v = this.newDropDownView(this.context, this.cursor, parent);
            } else {
                v = convertView;
            }

            this.bindView(v, this.context, this.cursor);
            return v;
        } else {
            return null;
        }
    }

    @Override
    public Filter getFilter() {
        if (this.cursorFilter == null) {
            // Created on first request and reused afterwards, so every caller shares one filter.
            this.cursorFilter = new CursorFilter(this);
        }

        return this.cursorFilter;
    }

    @Override
    public Object getItem(int position) {
        if (this.dataValid && this.cursor != null) {
            // Returns the cursor itself, positioned at the row. Any later move by another call
            // changes what the caller reads.
            this.cursor.moveToPosition(position);
            return this.cursor;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for invalid data or for a position the cursor cannot reach.
        return this.dataValid && this.cursor != null && this.cursor.moveToPosition(position) ? this.cursor.getLong(this.rowIdColumn) : 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        } else {
            View v;
            if (convertView == null) {
                v = this.newView(this.context, this.cursor, parent);
            } else {
                v = convertView;
            }

            this.bindView(v, this.context, this.cursor);
            return v;
        }
    }

    @Deprecated
    public void initWithAutoRequery(Context context, Cursor cursor, boolean autoRequery) {
        this.init(context, cursor, autoRequery ? FLAG_AUTO_REQUERY : FLAG_REGISTER_CONTENT_OBSERVER);
    }

    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.newView(context, cursor, parent);
    }

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    public void onContentChanged(){
        // Only under auto-requery. The result of requery becomes dataValid, so a failed requery
        // empties the adapter. Without auto-requery this handler does nothing.
        if(this.autoRequery&&this.cursor!=null&&!this.cursor.isClosed())this.dataValid=this.cursor.requery();
    }

    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }

    public Cursor swapCursor(Cursor newCursor) {
        Cursor oldCursor= this.cursor;
        // Passing the current cursor changes nothing and returns null.
        if (newCursor==oldCursor)return null;

        // The old cursor is detached first so that it no longer flips dataValid or triggers
        // requeries after the swap.
        if (oldCursor != null) {
            if (this.contentObserver != null) {
                oldCursor.unregisterContentObserver(this.contentObserver);
            }

            if (this.dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(this.dataSetObserver);
            }
        }

        this.cursor = newCursor;
        if (newCursor != null) {
            if (this.contentObserver != null) {
                newCursor.registerContentObserver(this.contentObserver);
            }

            if (this.dataSetObserver != null) {
                newCursor.registerDataSetObserver(this.dataSetObserver);
            }

            // Throws if the new cursor lacks "_id". This happens after the cursor field and the
            // observers have already switched to it.
            this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            this.dataValid = true;
            // A cursor present means listeners are told the data changed. Null tells them the data
            // is invalidated.
            this.notifyDataSetChanged();
        } else {
            this.rowIdColumn = -1;
            this.dataValid = false;
            this.notifyDataSetInvalidated();
        }

        return oldCursor;
    }

    /**
     * new Handler() binds to the looper of the thread that runs init, so onChange is delivered on
     * that thread. Self notifications are accepted too.
     */
    public class ContentChangeObserver extends ContentObserver {

        public ContentChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            CursorAdapter.this.onContentChanged();
        }
    }

    /**
     * Mirrors the cursor's data-set state into dataValid and forwards it to the adapter's own
     * listeners.
     */
    public class DataSetChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            CursorAdapter.this.dataValid = true;
            CursorAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            CursorAdapter.this.dataValid = false;
            CursorAdapter.this.notifyDataSetInvalidated();
        }
    }
}
