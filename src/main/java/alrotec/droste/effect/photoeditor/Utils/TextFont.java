/*
 * A TextView that sets its typeface from the bundled asset calibri_0.ttf whenever it is built with
 * XML attributes. Built from code with only a Context, it passes null and keeps the default
 * typeface.
 */
package alrotec.droste.effect.photoeditor.Utils;

import alrotec.droste.effect.photoeditor.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public  class TextFont extends AppCompatTextView {


    public TextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }
    private void applyFont(AttributeSet attrs) {
if (attrs!=null){
    // The attributes are obtained but none are read. The typeface is always the same asset, and
    // the array is recycled right after.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "calibri_0.ttf");
    setTypeface(typeface);
    typedArray.recycle();
}
    }
    public TextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }
    public TextFont(Context context) {
        super(context);
        applyFont(null);
    }
}
