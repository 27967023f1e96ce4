/*
 * Draws user text onto a copy of a bitmap by turning it into a Path built by a Paint that uses the
 * chosen font, bold and italic flags and size. The constructor turns the effect type into is*
 * flags that shape how the params are created. createTextPath stacks multi-line text and records
 * the line count, which createGradientShader reads, so a path must be built before a shader
 * reflects the current text. applyEffect centers the path horizontally on position and hands it to
 * the base class's draw.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

public class TextEffect extends TextEffectBase {
    /**
     * A value of 1 applies the reset defaults at construction and lets randomizeAll sometimes
     * reset instead of randomizing.
     */
    private int variant;

    private Context context = null;
    private BaseEffect.EffectType textEffectType;


    /**
     * Set by createTextPath and read by createGradientShader; starts at 1 so single-line gradients
     * apply before any path exists.
     */
    private int lineCount = 1;

    /**
     * Font indices 0 to 3 use these built-in typefaces; higher indices load a typeface from the
     * device font list.
     */
    private Typeface typefaces[] = new Typeface[] {
            Typeface.SERIF,
            Typeface.MONOSPACE,
            Typeface.SANS_SERIF,
            Typeface.DEFAULT
    };

    public TextEffect(Context context, BaseEffect.EffectType effectType, Bitmap input, int variant) {
        super();
        this.context = context;

        this.textEffectType = effectType;
        this.variant = variant;

        this.isText = effectType == BaseEffect.EffectType.Text;
        this.isTextStyle = effectType == BaseEffect.EffectType.TextStyle;
        this.isTextShadow = effectType == BaseEffect.EffectType.TextShadow;
        this.isTextOutline = effectType == BaseEffect.EffectType.TextOutline;
        this.isTextOutlineTool = effectType == BaseEffect.EffectType.TextOutlineTool;
        this.isTextD3Effect = effectType == BaseEffect.EffectType.TextD3Effect;
        this.isTextGlowEffect = effectType == BaseEffect.EffectType.TextGlowEffect;

        this.textParams[0] = new TextParam("Text", "");

        // The default size is a fifth of the input's height, 200 for a 1000-pixel-tall input, or
        // 200 when there is no input; the range runs from 1 to the cache size.
        this.rangedParams[0] = new EffectParam("Size", "px", input == null ? 200 : input.getHeight() / 5, 1, DeviceLimits.getFullCacheSize(), this.isTextStyle || this.isTextOutline || this.isTextShadow || this.isTextOutlineTool);
        // The text starts centred on the input: position is the middle of its baseline.
        if (input != null) {
            // Adding a third of the size lowers the baseline so the glyphs sit near the center;
            // for a height of 1000 and size 200, y is about 566.7.
            this.position.set(input.getWidth() / 2.0f, input.getHeight() / 2.0f + this.rangedParams[0].getValue() / 3.0f);
        }

        String[] fontList = new String[DeviceLimits.getFontList().size()];
        for (int i = 0; i < fontList.length; i++) {
            fontList[i] = DeviceLimits.getFontList().get(i).fontName;
        }
        this.listParams[0] = new CategoryParameter(
                "Font",
                this.random.nextInt(fontList.length - 4) + 4,
                fontList,
                (this.isText || this.isTextStyle) ? false : true);

        this.listParams[0].selected = true;

        this.boolParams[7] = new BoolOption("Bold", false, !this.isTextStyle);
        this.boolParams[8] = new BoolOption("Italic", false, !this.isTextStyle);
        this.boolParams[10] = new BoolOption("Align center", true, !this.isTextStyle);

        initState();

        if (variant == 1) {
            resetDefaults(true);
        }
    }

    @Override
    public Shader createGradientShader(RectF rect) {
        // Multi-line unrotated text repeats the gradient once per line
        if (this.lineCount == 1 || this.getRotation() % 180 != 0) {
            return new LinearGradient(rect.centerX(),
                    rect.top,
                    rect.centerX(),
                    rect.bottom,
                    this.extraIntParams[0].getColor(),
                    this.extraIntParams[1].getColor(),
                    Shader.TileMode.CLAMP);
        }
        return new LinearGradient(rect.centerX(),
                rect.top,
                rect.centerX(),
                rect.top + (rect.height() / this.lineCount),
                this.extraIntParams[0].getColor(),
                this.extraIntParams[1].getColor(),
                Shader.TileMode.REPEAT);
    }

    public Paint createPaint() {
        Paint paint = new Paint();
        try {
            int index = this.listParams[0].getIndex();
            boolean bold = this.boolParams[7].checked;
            boolean italic = this.boolParams[8].checked;
            // Bold and italic are merged into one style for the built-in typefaces. If an
            // exception is thrown, for example when the index is beyond the font list, the paint
            // keeps its default typeface and the anti-alias flag is not set.
            if (index < 4) {
                Typeface typeface = this.typefaces[index];
                if (bold && italic) {
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                } else if (bold) {
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                } else if (italic) {
                    paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                } else {
                    paint.setTypeface(typeface);
                }
            } else {
                paint.setTypeface(DeviceLimits.getFontList().get(index).getTypeface(this.context));
            }
            // setFlags replaces all flags rather than adding one.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        } catch (Exception e) {
        }
        return paint;
    }

    public void resetDefaults(boolean resetAll) {
        // Locks the first two ranged params, sets the fill to black and clears several boolean
        // options; the font changes only when resetAll is true.
        this.rangedParams[0].locked = true;
        this.rangedParams[1].locked = true;
        this.extraIntParams[0].setColor(Color.BLACK);

        if (resetAll) {
            for (int i = 0; i < DeviceLimits.getFontList().size()
                    && !DeviceLimits.getFontList().get(i).fontName.equalsIgnoreCase("Comic"); i++) {
            }
            // Index 0 is the first built-in typeface, SERIF.
            this.listParams[0].setIndex(0);
        }
        this.boolParams[0].checked = false;
        this.boolParams[1].checked = false;
        this.boolParams[3].checked = false;
        this.boolParams[5].checked = false;
        this.boolParams[6].checked = false;
        this.boolParams[14].checked = false;
    }

    @Override
    public Bitmap applyEffect(Bitmap input) {
        try {
            Bitmap out = BitmapUtils.copy(input);
            Canvas canvas = new Canvas(out);
            // Building the path at the origin at scale 1 gives the text width, and subtracting
            // half of it centers the text on position.x; this call also refreshes lineCount before
            // drawing.
            draw(canvas, this.position.x - (ShapePathFactory.getBounds(createTextPath(0.0f, 0.0f, 1.0f, true)).width() / 2.0f), this.position.y, 1.0f);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean smart) {
        // A smart randomize changes color and style for every text type; otherwise only the
        // matching type does. The font itself is re-randomized only in the non-smart TextStyle
        // case.
        if (smart || this.isText) {
            this.extraIntParams[0].setColor(ColorUtils.randomColor(this.random));
        }
        if (smart || this.isTextStyle) {
            if (!smart) {
                randomizeListParam(0);
            }
            this.boolParams[7].checked = this.random.nextBoolean();
            this.boolParams[8].checked = this.random.nextBoolean();
        }
        // For variant 1, when chance(25) holds, the effect resets to its defaults, keeping the
        // font, instead of running the base randomization.
        if (this.variant != 1 || !chance(25)) {
            super.randomizeAll(smart);
        } else {
            resetDefaults(false);
        }
    }

    @Override
    public Path createTextPath(float x, float y, float scale, boolean exact) {
        Path textPath = new Path();
        try {
            Paint paint = createPaint();
            paint.setTextSize(this.rangedParams[0].getValue() * scale);
            String text = this.textParams[0].getText();
            // An empty or missing text falls back to "Text", so the path has something to measure.
            if (text == null || text.length() == 0) {
                text = "Text";
            }
            String[] lines = text.split("\n");
            this.lineCount = Math.max(1, lines.length);
            if (lines.length > 1) {
                Path newPath = new Path();
                // Line spacing is 5/4 of the height of a fixed reference string, so it does not
                // depend on each line's letters; a reference height of 100 gives 125.
                paint.getTextPath("ABCDEF", 0, "ABCDEF".length(), x, y, newPath);
                RectF bounds = new RectF();
                newPath.computeBounds(bounds, true);
                float lineHeight = (bounds.height() * 5.0f) / 4.0f;
                paint.getTextPath(lines[0], 0, lines[0].length(), x, y, textPath);
                bounds = new RectF();
                textPath.computeBounds(bounds, true);
                // The first line's width is the reference for centering; a 200-wide line under a
                // 300-wide first line gets startX 50, and a wider line gets a negative one.
                float maxWidth = bounds.width();
                float startX;
                float startY = lineHeight;
                for (int currentLine = 1; currentLine < lines.length; currentLine++) {
                    Path nextLinePath = new Path();
                    paint.getTextPath(lines[currentLine], 0, lines[currentLine].length(), x, y, nextLinePath);
                    RectF r = new RectF();
                    nextLinePath.computeBounds(r, true);
                    if (this.boolParams[10].checked) {
                        startX = (maxWidth - r.width()) / 2.0f;
                    } else {
                        startX = 0.0f;
                    }
                    // Each line path is built at the same x, y as the first, so the offsets are
                    // relative to the first line.
                    textPath.addPath(nextLinePath, startX, startY);
                    startY += lineHeight;
                }
            } else {
                paint.getTextPath(text, 0, text.length(), x, y, textPath);
            }
        } catch (Exception e) {
        }
        // After an exception, the path built so far, possibly empty, is returned.
        return textPath;
    }
}
