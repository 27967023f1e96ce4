/*
 * Cursor adapter that creates each row and drop-down view by inflating a stored layout resource
 * and leaves binding the cursor data to subclasses. Each constructor passes the cursor on to the
 * base adapter, stores the item layout, reuses it as the drop-down layout and looks up the system
 * LayoutInflater from the given context.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorInflaterAdapter extends CursorAdapter {
    private int dropDownLayout;
    private LayoutInflater inflater;
    private int itemLayout;

    @Deprecated
    public CursorInflaterAdapter(Context context, int itemLayout, Cursor cursor) {
        super(context, cursor);
        this.itemLayout = itemLayout;
        // The drop-down list uses the item layout until setDropDownLayout picks another one.
        this.dropDownLayout = itemLayout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Deprecated
    public CursorInflaterAdapter(Context context, int itemLayout, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.itemLayout = itemLayout;
        this.dropDownLayout = itemLayout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CursorInflaterAdapter(Context context, int itemLayout, Cursor cursor, int flags) {
        super(context, cursor, flags);
        this.itemLayout = itemLayout;
        this.dropDownLayout = itemLayout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with attachToRoot false lets the parent supply layout params while the
        // adapter, not the inflater, adds the view to the list.
        return this.inflater.inflate(this.dropDownLayout, parent, false);
    }

    @Override
    public View newView( Context context, Cursor cursor,  ViewGroup parent) {
        return this.inflater.inflate(this.itemLayout, parent, false);
    }

    /**
     * Only views inflated after this call use the new layout; views already created and handed
     * back for reuse keep the old one.
     */
    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setDropDownLayout(int dropDownLayout) {
        this.dropDownLayout = dropDownLayout;
    }
}
