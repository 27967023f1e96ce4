/*
 * Posterizes an image into four palette colours by channel darkness, optionally framed by a border
 * in the fourth colour. Contrast is adjusted first through a ContrastFilter unless it is at 100.
 * Each pixel is then sorted by threshold, and one band alternates two colours in horizontal
 * stripes. Pixels are written either back into the source array or into a larger border-filled
 * array at an offset.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PaletteBorderFilter extends BaseEffect{
	private ContrastFilter contrastAdjuster;

	public PaletteBorderFilter()
	{
		contrastAdjuster=new ContrastFilter();
		effectType=EffectType.YesWeCan;
		rangedParams[0]=new EffectParam("Contrast","BuildConfig.FLAVOR",100,10,400);
		boolParams[0]=new BoolOption("Border",true);
		boolParams[2]=new BoolOption("TextTool",true);
		intParams=new ColorParam[4];
		intParams[0]=new ColorParam("Dark Blue", Color.rgb(0x0,0x32,0x4d));
		intParams[1]=new ColorParam("Red", Color.rgb(0xd7,0x1a,0x21));
		intParams[2]=new ColorParam("Light Blue", Color.rgb(0x7c, 0xa4, 0xae));
		intParams[3]=new ColorParam("White", Color.rgb(0xfc, 0xe4, 0xa8));
	}

	/**
	 * True when at least two of the three channels are below max.
	 */
	private boolean isDark(int max,int r,int g,int b)
	{
		return (r<max && g<max) || (r<max && b<max) || (g<max && b<max);
	}

	@Override
	public Bitmap applyEffect(Bitmap input) {
		try {
			int w=input.getWidth();
			int h=input.getHeight();
			int[] pixels = new int[w*h];
			// The contrast pass is skipped at 100, and its bitmap is recycled once its pixels are
			// copied.
			if(rangedParams[0].getValue()!=100) {
				contrastAdjuster.rangedParams[0].setValue(rangedParams[0].getValue());
				Bitmap contrast = contrastAdjuster.applyEffect(input);
				contrast.getPixels(pixels, 0, w, 0, 0, w, h);
				contrast.recycle();
			}else
				input.getPixels(pixels,0,w,0,0,w,h);

			int[] finalPixels;
			int offx=0;
			int offy=0;
			if(boolParams[0].checked) {
				// The border is 46/1348 of the shorter side: 1348 px gives 46 px, and 674 px gives
				// 23 px.
				int border = Math.min(w, h) * 46 / 1348;
				offx = border;
				offy = border;
				int fw = w + (border * 2);
				int fh = h + (border * 2);

				finalPixels = new int[fw * fh];
				int finalColor = intParams[3].getColor();
				// The framed array starts entirely in the fourth colour; the image pixels then
				// overwrite its centre.
				for (int p = 0; p < finalPixels.length; p++)
					finalPixels[p] = finalColor;
			}else {
				finalPixels=pixels;
			}



			int[] darkBlue=new int[]{
					intParams[0].getRed(),intParams[0].getGreen(),intParams[0].getBlue()};
			int[] red=new int[]{
					intParams[1].getRed(),intParams[1].getGreen(),intParams[1].getBlue()};
			int[] lightBlue=new int[]{
					intParams[2].getRed(),intParams[2].getGreen(),intParams[2].getBlue()};
			int[] white=new int[]{
					intParams[3].getRed(),intParams[3].getGreen(),intParams[3].getBlue()};

			// Stripe height for the banded range: h = 1000 gives bands 3 rows high.
			int l=h/500+1;
				for (int j = 0; j < h; j++) {
					// Row start in the output, whose stride is the framed width; without a border,
					// offx and offy are 0 and this is just j·w.
					int fullIndex= (j+offy)*(w+(offx*2))+offx;
					for (int i = 0; i < w; i++) {
						int pixIndex=j*w+i;
						int p=pixels[pixIndex];
						int a = p & 0xff000000;
						int r = (p >> 16) & 0xff;
						int g = (p >> 8) & 0xff;
						int b = p & 0xff;

						int color;
						if (isDark(80,r,g,b))
							color = (darkBlue[0] << 16 & 0xff0000) | (darkBlue[1] << 8 & 0xff00) | (darkBlue[2] & 0xff);
						else if (isDark(120,r,g,b)) {
							color = (red[0] << 16 & 0xff0000) | (red[1] << 8 & 0xff00) | (red[2] & 0xff);
						}else if (isDark(160,r,g,b) || (isDark(200,r,g,b)&& ((j/l)%2)==0)) {
							color = (lightBlue[0] << 16 & 0xff0000) | (lightBlue[1] << 8 & 0xff00) | (lightBlue[2] & 0xff);
						}else
							color = (white[0] << 16 & 0xff0000) | (white[1] << 8 & 0xff00) | (white[2] & 0xff);
						// The palette colours are built without alpha, so each output pixel keeps
						// the source pixel's alpha.
						finalPixels[fullIndex+i] = a | color;
					}
				}	

			return Bitmap.createBitmap(finalPixels, w+(offx*2), h+(offy*2), Bitmap.Config.ARGB_8888);
		}
		catch(Exception ignored)
		{
		}
		return null;
	}

	@Override
	public void randomizeAll(boolean onlyColors) {
		// onlyColors is not consulted. The first three colours come from the random palette, and
		// the fourth is colors[3] half the time, colors[4] a quarter of the time, and otherwise
		// -1, which as an ARGB int is opaque white.
		int[] colors=PaletteUtil.randomPalette(random,true);
		intParams[0].setColor(colors[0]);
		intParams[1].setColor(colors[1]);
		intParams[2].setColor(colors[2]);
		intParams[3].setColor(random.nextBoolean()?colors[3]:random.nextBoolean()?colors[4]:-1);

	}
}
