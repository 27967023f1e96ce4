/*
 * Static helpers that build Paint objects for solid colours or for bitmaps repeated as a tiling
 * pattern. Bitmap paints always fill with anti-aliasing, and the shifted variant moves the
 * pattern's origin by a translation.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class PaintFactory {
	
	public static Paint createPaint (int color, Paint.Style style, boolean antiAlias) 
	{
		Paint p = new Paint();
		p.setColor(color);
		p.setStyle(style);
		p.setAntiAlias(antiAlias);
		return p;
	}
	
	public static Paint createFillPaint (int color, boolean antiAlias) 
	{
		return createPaint(color, Paint.Style.FILL, antiAlias);
	}
	
	/**
	 * The shader is anchored at the canvas origin rather than at the drawn shape, so shapes show
	 * whatever part of the repeated bitmap falls under them.
	 */
	public static Paint createBitmapPaint (Bitmap bitmap)
	{
		Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
        setBitmapShader(p, bitmap);
        
        return p;
	}
	
	public static Paint createShiftedBitmapPaint (Bitmap bitmap, float dx, float dy)
	{
		Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
        setShiftedBitmapShader(p, bitmap, dx, dy);
        
        return p;
	}
	
	public static void setBitmapShader(Paint paint, Bitmap bitmap) 
	{
    	BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    	paint.setShader(bitmapShader);
	}
	
	/**
	 * The local translation moves the repeated pattern, for example dx = 10 shifts every tile 10
	 * pixels right; because the pattern repeats, only the offset modulo the bitmap size changes
	 * the result.
	 */
	public static void setShiftedBitmapShader (Paint paint, Bitmap bitmap, float dx, float dy)
	{
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
        Matrix matrix = new Matrix();
        matrix.setTranslate(dx, dy);
        bitmapShader.setLocalMatrix(matrix);
        
        paint.setShader(bitmapShader);
	}
}
