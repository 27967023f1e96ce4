/*
 * Builds a comic speech-bubble outline as an android Path and lays text inside it. The body shape
 * is chosen by getDefaultValue(): an oval, one of two rounded rectangles, a rectangle, a cloud
 * outline or a 30-point ray polygon. The tail shape is chosen separately by getCount(), and one or
 * two tails are unioned into the body. Each tail tip is kept in two forms: a screen position, and
 * a stored position relative to a shift and divided by base. placeTailPoints sets both forms once,
 * updateTailPoints rebuilds the screen form from the stored one, and createBubblePath draws from
 * either form. The stored tips and the text effect are written after the base state by
 * getSerializedState and read back in the same order by restoreState.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.FillType;
import android.graphics.Path.Op;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

@TargetApi(VERSION_CODES.KITKAT)
public class SpeechBubble extends ShapeEffect {
    /**
     * Static, so every instance shares it. Each new bubble copies it into its text effect in the
     * constructor.
     */
    public static String defaultText;
    private String cloudPointData;
    private String cloudCodeData;
    /**
     * Built once in the constructor from the two data strings and used only for body style 4.
     */
    private ShapePath cloudOutline;
    /**
     * The stored tips are in units of base and offset by the shift given to placeTailPoints. They
     * are set by placeTailPoints, setTailPoint and restoreState.
     */
    public PointF storedTailTip;
    public PointF storedLeftTailTip;
    public PointF storedRightTailTip;
    /**
     * These screen tips are recomputed by updateTailPoints, and by createBubblePath while no tail
     * points are placed.
     */
    public PointF tailTip;
    public PointF leftTailTip;
    public PointF rightTailTip;
    /**
     * Once true, placeTailPoints does nothing more, and createBubblePath keeps the current tips
     * with a tail curve of 0.35 instead of recomputing defaults.
     */
    private boolean hasTailPoints;

    static {
        defaultText = "Press\nthe Text\nbutton!";
    }

    public SpeechBubble(Context context, EffectType effectType, Bitmap displayBitmap) {
        super(effectType, displayBitmap);
        // All six tips start at the origin so none is null before placement or restore.
        this.storedTailTip = new PointF(0.0f, 0.0f);
        this.storedLeftTailTip = new PointF(0.0f, 0.0f);
        this.storedRightTailTip = new PointF(0.0f, 0.0f);
        this.tailTip = new PointF(0.0f, 0.0f);
        this.leftTailTip = new PointF(0.0f, 0.0f);
        this.rightTailTip = new PointF(0.0f, 0.0f);
        this.hasTailPoints = false;
        // The two strings are handed unchanged to ShapePath, and the resulting outline becomes the
        // cloud body.
        this.cloudPointData = "2937|14|3191|50|3419|148|3619|309|3699|378|3754|459|3786|552|3817|646|3839|766|3852|915|3864|1063|3873|1151|3878|1179|3914|1071|3944|986|3967|922|3990|858|4025|808|4072|772|4119|736|4195|719|4302|718|4314|719|4332|720|4358|722|4383|724|4401|726|4412|725|4610|742|4741|855|4805|1065|4814|1112|4819|1143|4819|1158|4819|1210|4811|1258|4793|1303|4775|1348|4753|1389|4726|1424|4699|1460|4668|1496|4634|1532|4599|1569|4560|1610|4515|1655|4740|1692|4916|1726|5044|1759|5172|1792|5285|1851|5384|1937|5542|2074|5621|2256|5621|2483|5621|2592|5597|2696|5547|2793|5420|3038|5183|3160|4835|3160|4729|3160|4638|3150|4560|3130|4660|3247|4731|3349|4773|3433|4815|3519|4835|3634|4835|3779|4828|3860|4788|3933|4715|4000|4642|4066|4551|4115|4441|4146|4417|4156|4382|4160|4338|4160|4246|4160|4181|4128|4141|4063|4102|3998|4049|3879|3983|3707|3970|3794|3930|3921|3863|4088|3723|4373|3565|4537|3389|4579|3176|4617|2975|4637|2788|4637|2447|4637|2145|4576|1883|4456|1813|4422|1758|4377|1718|4323|1679|4268|1651|4211|1635|4151|1619|4090|1607|4005|1597|3893|1587|3782|1581|3715|1579|3693|1532|3840|1472|3946|1400|4008|1328|4071|1227|4102|1098|4102|1012|4088|933|4046|861|3974|789|3903|737|3814|706|3707|701|3688|698|3662|698|3628|698|3536|739|3463|820|3409|900|3354|1008|3300|1143|3246|1035|3256|948|3260|882|3260|482|3260|220|3133|96|2879|32|2732|0|2591|0|2453|0|2204|81|1993|244|1821|334|1720|478|1670|676|1669|735|1670|824|1679|943|1698|879|1514|847|1365|847|1251|847|1134|879|1028|943|935|1005|825|1102|770|1232|769|1252|770|1282|774|1320|783|1367|796|1404|823|1430|864|1456|904|1483|967|1512|1052|1541|1137|1563|1196|1579|1230|1583|1191|1589|1108|1598|980|1607|853|1623|749|1647|669|1670|590|1710|510|1765|430|1863|290|2002|183|2181|109|2360|36|2547|0|2743|0|2792|0|2857|4|2937|14";
        this.cloudCodeData = "033333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333|n163";
        this.cloudOutline = new ShapePath(this.cloudPointData, this.cloudCodeData);
        // Slot 13 becomes the tail-width factor: createBubblePath uses min(w, h) * value / 20, or
        // value + 1 for the circles tail.
        this.rangedParams[13] = new EffectParam("Tail Width", "BuildConfig.FLAVOR", 3, 1, 10, effectType != EffectType.SpeechBubble);
        // Slot 16 selects the tail count. When it is unchecked the bubble has one tail, and when
        // checked it has two.
        this.boolParams[16] = new BoolOption("Double Tail", Boolean.valueOf(false));
        // The bubble owns its own TextEffect, and that effect's textParams[0] holds the text drawn
        // by drawText.
        this.textEffect = new TextEffect(context, EffectType.Text, displayBitmap, 1);
        this.textEffect.textParams[0].setText(defaultText);
    }

    public int getOptionCount(int category) {
        // Returns 6 for every category, which matches the six entries from getStyleNames.
        return 6;
    }

    public String[] getStyleNames() {
        return new String[]{"Talk", "Curved1", "Curved2", "Jagged", "Circles", "No tail"};
    }

    public int getDefaultStyle() {
        return getOptionCount(0);
    }

    public RectF computeBubbleRect(float centerX, float centerY, float base) {
        // Width comes from slot 0 and height from slot 12, both scaled by base, and the rect is
        // centred on the given point. With width 200, height 100, base 1 and centre (300, 200),
        // the result is (200, 150, 400, 250).
        float width = this.rangedParams[0].getValue() * base;
        float height = this.rangedParams[12].getValue() * base;
        float top = centerY - (height / 2.0f);
        float left = centerX - (width / 2.0f);
        return new RectF(left, top, width + left, height + top);
    }

    public boolean isCirclesStyle() {
        // The tail tests read getCount(): 0 is Talk, 1 and 2 are Curved, 3 is Jagged, 4 is Circles
        // and 5 is No tail.
        return getCount() == 4;
    }

    public boolean isCurvedStyle() {
        return getCount() == 1 || getCount() == 2;
    }

    public boolean isJaggedStyle() {
        return getCount() == 3;
    }

    public boolean isTalkStyle() {
        return getCount() == 0;
    }

    public boolean isNoTailStyle() {
        return getCount() == 5;
    }

    public boolean isDoubleTail() {
        // Both tail-count tests read the same flag, so exactly one of isDoubleTail and
        // isSingleTail is true.
        return this.boolParams[16].checked;
    }

    public boolean isSingleTail() {
        return !this.boolParams[16].checked;
    }

    public void setTailPoint(PointF pt, int ptType) {
        // ptType 0 sets the single tip, 1 the left tip and 2 the right tip; any other value is
        // ignored. The given PointF object itself is kept, so later changes to it move the stored
        // tip. hasTailPoints is not changed here.
        if (ptType == 0) {
            this.storedTailTip = pt;
        } else if (ptType == 1) {
            this.storedLeftTailTip = pt;
        } else if (ptType == 2) {
            this.storedRightTailTip = pt;
        }
    }

    public boolean placeTailPoints(float centerX, float centerY, float shiftX, float shiftY, float base) {
        // Placement happens once. It returns false if tips already exist or the tail style is No
        // tail.
        if (this.hasTailPoints || isNoTailStyle()) {
            return false;
        }
        float w = this.rangedParams[0].getValue() * base;
        float h = this.rangedParams[12].getValue() * base;
        // The default tips sit a full height below the centre, which is half a height below the
        // bubble's bottom edge. The single tip sits w/4 left of centre, and the double tips sit
        // 3w/8 to each side. With centre (100, 100), w 80, h 40, shift (0, 0) and base 2, tailTip
        // is (80, 140) and storedTailTip becomes (40, 70).
        this.tailTip = new PointF(centerX - (w / 4.0f), centerY + h);
        this.leftTailTip = new PointF(centerX - ((3.0f * w) / 8.0f), centerY + h);
        this.rightTailTip = new PointF(((3.0f * w) / 8.0f) + centerX, centerY + h);
        // store the tail tips relative to the shift and scale
        this.storedTailTip.x = (this.tailTip.x - shiftX) / base;
        this.storedTailTip.y = (this.tailTip.y - shiftY) / base;
        this.storedLeftTailTip.x = (this.leftTailTip.x - shiftX) / base;
        this.storedLeftTailTip.y = (this.leftTailTip.y - shiftY) / base;
        this.storedRightTailTip.x = (this.rightTailTip.x - shiftX) / base;
        this.storedRightTailTip.y = (this.rightTailTip.y - shiftY) / base;
        // Setting the flag stops createBubblePath from replacing these tips with recomputed
        // defaults.
        this.hasTailPoints = true;
        return true;
    }

    public void updateTailPoints(float dx, float dy, float base) {
        // This reverses the storing done in placeTailPoints: screen = offset + stored * base.
        // Passing the same shift and base returns the placed positions. Single-tail mode updates
        // only tailTip, and double-tail mode updates only the left and right tips.
        if (!isSingleTail()) {
            if (isDoubleTail()) {
                this.leftTailTip.x = dx + (this.storedLeftTailTip.x * base);
                this.leftTailTip.y = dy + (this.storedLeftTailTip.y * base);
                this.rightTailTip.x = dx + (this.storedRightTailTip.x * base);
                this.rightTailTip.y = (base * this.storedRightTailTip.y) + dy;
                return;
            }
            return;
        }
        this.tailTip.x = dx + (this.storedTailTip.x * base);
        this.tailTip.y = dy + (this.storedTailTip.y * base);
    }

    private void drawTriangleTail(Path shapePath, PointF tip, float centerX, float centerY, float tailWidth) {
        // (sin, cos) * tailWidth is a vector perpendicular to the line from the centre to the tip.
        // The two base corners therefore lie tailWidth to either side of the centre. For a tip
        // straight below the centre the angle is π/2, giving corners (cx - width, cy) and (cx +
        // width, cy).
        double tailAngle = Math.atan2(tip.y - centerY, tip.x - centerX);
        float dx1 = ((float) Math.sin(tailAngle)) * tailWidth;
        float dy1 = ((float) Math.cos(tailAngle)) * tailWidth;
        // Path.op needs API 19; on older versions the tail is not added to the path.
        if (VERSION.SDK_INT >= 19) {
            PointF[] triangleTail = new PointF[3];
            triangleTail[0] = new PointF(centerX - dx1, centerY + dy1);
            triangleTail[1] = tip;
            triangleTail[2] = new PointF(centerX + dx1, centerY - dy1);
            shapePath.op(PathRenderer.buildPath(triangleTail), Op.UNION);
        }
    }

    @SuppressLint("NewApi")
    private void drawCircleTail(Path shapePath, PointF tip, float centerX, float centerY, float tailWidth) {
        float dx = centerX - tip.x;
        float dy = centerY - tip.y;
        float length = (float) Math.sqrt((dx * dx) + (dy * dy));
        // steps is at least 1 because of the max with 2. For length 100 and width 20, steps is 4
        // and each step unit is a quarter of the tip-to-centre vector. If the tip is on the
        // centre, length is 0 and the loop draws nothing.
        float steps = Math.max(2.0f, length / tailWidth) - 1.0f;
        float yStep = dy / steps;
        float xStep = dx / steps;
        float curX = tip.x;
        float curY = tip.y;
        // The loop stops once the current point is a full length from the tip, meaning it has
        // reached or passed the centre.
        for (int i = 0; ((curX - tip.x) * (curX - tip.x)) + ((curY - tip.y) * (curY - tip.y)) < length * length; i++) {
            // circles grow from the tail tip towards the bubble
            float finalR = 3.0f * tailWidth / 4.0f * i / steps + tailWidth / 4.0f;
            // Radii are 0.8 and 0.7 of finalR, never below 2. At i = 0, finalR is tailWidth / 4,
            // so width 20 gives radii 4 and 3.5.
            float radiusX = Math.max(2.0f, (finalR * 8.0f) / 10.0f);
            float radiusY = Math.max(2.0f, (finalR * 7.0f) / 10.0f);
            Path circle = new Path();
            circle.addOval(new RectF(curX - radiusX, curY - radiusY, radiusX + curX, radiusY + curY), Direction.CW);
            if (VERSION.SDK_INT >= 19) {
                shapePath.op(circle, Op.UNION);
            }
            // The advance grows with the radius so successive circles keep spacing. The first
            // circle uses factor 2.4 instead of 2. With steps 4 and width 20, the first move is
            // 2.4 * (dx / 4) * 5 / 20 = 0.15 * dx.
            curX += (i == 0 ? 2.4f : 2.0f) * xStep * finalR / tailWidth;
            curY += (i == 0 ? 2.4f : 2.0f) * yStep * finalR / tailWidth;
        }
    }

    private void drawCurvedTail(Path shapePath, PointF tip, float centerX, float centerY, float tailWidth, float tailCurve) {
        double tailAngle = Math.atan2(tip.y - centerY, tip.x - centerX);
        float dx1 = ((float) Math.sin(tailAngle)) * tailWidth;
        float dy1 = ((float) Math.cos(tailAngle)) * tailWidth;
        // The control point lies tailCurve of the way from the tip toward the centre. With curve
        // 0.3, tip (0, 100) and centre (0, 0), it is (0, 70).
        PointF control = new PointF(tip.x + (((centerX - tip.x) * tailCurve) / 1.0f), tip.y + (((centerY - tip.y) * tailCurve) / 1.0f));
        int style = getCount();
        // Style 1 pushes the shared control point 2.5 widths to one side, and every other curved
        // style pushes it 1.75 widths to the opposite side. The two curved styles therefore bend
        // opposite ways.
        float curveScale = style == 1 ? -2.5f * dx1 : 1.75f * dx1;
        float curveScale2 = style == 1 ? -2.5f * dy1 : 1.75f * dy1;
        Path tail = new Path();
        // The outline runs from one base corner through a curve to the tip, then back through the
        // same control point to the other base corner, and close seals the base.
        tail.moveTo(centerX - dx1, centerY + dy1);
        tail.quadTo(control.x - curveScale, control.y + curveScale2, tip.x, tip.y);
        tail.quadTo(control.x - curveScale, control.y + curveScale2, centerX + dx1, centerY - dy1);
        tail.close();
        if (VERSION.SDK_INT >= 19) {
            shapePath.op(tail, Op.UNION);
        }
    }

    private void drawJaggedTail(Path shapePath, PointF tip, float centerX, float centerY, float tailWidth, int tailDirection, float tailCurve) {
        double tailAngle = Math.atan2(tip.y - centerY, tip.x - centerX);
        float dx1 = ((float) Math.sin(tailAngle)) * tailWidth;
        float dy1 = ((float) Math.cos(tailAngle)) * tailWidth;
        PointF control = new PointF(tip.x + (((centerX - tip.x) * tailCurve) / 1.0f), tip.y + (((centerY - tip.y) * tailCurve) / 1.0f));
        // Each zigzag offset scales with tail length: the outer pair sits length/9 from the
        // control point and the inner pair half that. A tail of length 90 gives offsets of 10 and
        // 5.
        float length = (float) Math.sqrt(((tip.x - centerX) * (tip.x - centerX)) + ((tip.y - centerY) * (tip.y - centerY)));
        // Direction 0 rotates the outer pair by +20 degrees and the inner pair by -20; direction 1
        // reverses both. The right tail of a double bubble passes 1 so its zigzag mirrors the left
        // one.
        int angle = tailDirection == 0 ? 20 : -20;
        PointF point2, point3, point4;
        double pointAngle = tailAngle + ((((double) angle) * Math.PI) / 180.0d);
        float dx2 = (length / 9.0f) * ((float) Math.sin(pointAngle));
        float dy2 = (length / 9.0f) * ((float) Math.cos(pointAngle));

            point2 = new PointF(control.x - dx2, control.y + dy2);
            point3 = new PointF(control.x + dx2, control.y - dy2);

        pointAngle = tailAngle - ((((double) angle) * Math.PI) / 180.0d);
        float dx3 = ((length / 9.0f) / 2.0f)* ((float) Math.sin(pointAngle));
        float dy3 = ((length / 9.0f) / 2.0f)* ((float) Math.cos(pointAngle));

        point4 = new PointF(control.x - dx3, control.y + dy3);
        PointF point5 = new PointF(control.x + dx3, control.y - dy3);

        if (VERSION.SDK_INT >= 19) {
            PointF[] tail = new PointF[7];
            // The seven points run base corner, zigzag, tip, zigzag, base corner. The two
            // directions swap which pair comes first on each side.
            if (tailDirection == 0) {
                tail[0] = new PointF(centerX - dx1, centerY + dy1);
                tail[1] = point5;
                tail[2] = point2;
                tail[3] = tip;
                tail[4] = point4;
                tail[5] = point3;
                tail[6] = new PointF(centerX + dx1, centerY - dy1);
            } else {
                tail[0] = new PointF(centerX - dx1, centerY + dy1);
                tail[1] = point2;
                tail[2] = point5;
                tail[3] = tip;
                tail[4] = point3;
                tail[5] = point4;
                tail[6] = new PointF(centerX + dx1, centerY - dy1);
            }
            shapePath.op(PathRenderer.buildPath(tail), Op.UNION);
        }
    }

    public Path createBubblePath(float centerX, float centerY, float base, boolean updateWithTailPoint) {
        float w = this.rangedParams[0].getValue() * base;
        // w and h are the same sizes that computeBubbleRect produces, and the bubble rect is
        // centred on (centerX, centerY).
        float h = this.rangedParams[12].getValue() * base;
        float x1 = centerX - (w / 2.0f);
        float y1 = centerY - (h / 2.0f);
        RectF bubble = new RectF(x1, y1, x1 + w, y1 + h);
        int style;
        Path path;
        // If reading the body style or creating the Path throws, null is returned. Later failures
        // return the path as built so far.
        try {
            style = getDefaultValue();
            path = new Path();
        } catch (Exception e) {
            return null;
        }
        try {
            path.setFillType(FillType.WINDING);
            Path shapePath = path;
            float edgeSpacing = 2.0f;
            if (style == 0) {
                shapePath.addOval(bubble, Direction.CW);
            } else if (style == 1 || style == 2) {
                // The corner radius is min(w, h) / 2 for style 1 and / 8 for style 2. With w 200
                // and h 100, that is 50 or 12.5.
                float r = (float) Math.min(w, h);
                if (style != 1) {
                    edgeSpacing = 8.0f;
                }
                float r2 = r / edgeSpacing;
                shapePath.addRoundRect(bubble, r2, r2, Direction.CW);
            } else if (style == 3) {
                shapePath.addRect(bubble, Direction.CW);
            } else if (style == 4) {
                // From here on shapePath refers to the path returned by the factory, and tails are
                // unioned into that path.
                shapePath = ShapePathFactory.createPath(this.cloudOutline, centerX, centerY, w, h, false, false, false);
            } else if (style == 5) {
                PointF[] ray = new PointF[]{new PointF(30.0f, 0.0f), new PointF(70.0f, 28.0f), new PointF(80.0f, 0.0f), new PointF(102.0f, 30.0f), new PointF(117.0f, 0.0f), new PointF(127.0f, 36.0f), new PointF(150.0f, 0.0f), new PointF(150.0f, 40.0f), new PointF(188.0f, 27.0f), new PointF(164.0f, 70.0f), new PointF(200.0f, 80.0f), new PointF(172.0f, 104.0f), new PointF(190.0f, 125.0f), new PointF(165.0f, 130.0f), new PointF(190.0f, 180.0f), new PointF(146.0f, 157.0f), new PointF(148.0f, 190.0f), new PointF(122.0f, 164.0f), new PointF(105.0f, 184.0f), new PointF(88.0f, 165.0f), new PointF(52.0f, 200.0f), new PointF(56.0f, 160.0f), new PointF(35.0f, 168.0f), new PointF(40.0f, 142.0f), new PointF(10.0f, 140.0f), new PointF(35.0f, 110.0f), new PointF(0.0f, 88.0f), new PointF(34.0f, 72.0f), new PointF(20.0f, 44.0f), new PointF(44.0f, 44.0f)};
                // the ray outline is defined on a 200x200 grid
                float sx = w / 200.0f;
                float sy = h / 200.0f;
                // Each grid point maps as x * w / 200 + x1, so the grid fills the bubble rect
                // exactly. With w 300 and x1 10, grid x 200 lands on 310, the right edge.
                for (int j = 0; j < ray.length; j++) {
                    ray[j].x = (ray[j].x * sx) + x1;
                    ray[j].y = (ray[j].y * sy) + y1;
                }
                PathRenderer.addPoints(shapePath, ray);
            }
            // The tail style comes from getCount(), not from the body style read above, so any
            // body can be returned without a tail.
            if (isNoTailStyle()) {
                return shapePath;
            }
            float tailCurve;
            if (this.hasTailPoints) {
                tailCurve = 0.35f;
            } else {
                // Without placed points, the default tail tips are recomputed on every call. A
                // cloud body puts its single tail under the centre.
                if (isSingleTail()) {
                    if (style == 4) {
                        this.tailTip = new PointF(centerX, centerY + h);
                    } else {
                        this.tailTip = new PointF(centerX - (w / 4.0f), centerY + h);
                    }
                } else if (isDoubleTail()) {
                    this.leftTailTip = new PointF(centerX - ((3.0f * w) / 8.0f), centerY + h);
                    this.rightTailTip = new PointF(((3.0f * w) / 8.0f) + centerX, centerY + h);
                }
                tailCurve = 0.3f;
            }
            // Double tails start at centre ± w/8, or ± w/10 on a cloud body. With w 160, that is
            // ±20 or ±16.
            edgeSpacing = style == 4 ? 10.0f : 8.0f;
            // The tail width is never below 1. With min(w, h) 100 and factor 3, it is 15.
            float tailWidth = Math.max(1.0f, (((float) Math.min(w, h)) * this.rangedParams[13].getValue()) / 20.0f);
            if (isTalkStyle()) {
                if (isSingleTail()) {
                    // When updateWithTailPoint is true, the stored tips are passed as they are
                    // instead of the screen tips.
                    drawTriangleTail(shapePath, updateWithTailPoint ? storedTailTip : this.tailTip, centerX, centerY, tailWidth);
                } else if (isDoubleTail()) {
                    drawTriangleTail(shapePath, updateWithTailPoint ? storedLeftTailTip : this.leftTailTip, centerX - (w / edgeSpacing), centerY, tailWidth);
                    drawTriangleTail(shapePath, updateWithTailPoint ? storedRightTailTip : this.rightTailTip, centerX + (w / edgeSpacing), centerY, tailWidth);
                }
            } else if (isCurvedStyle()) {
                if (isSingleTail()) {
                    drawCurvedTail(shapePath, updateWithTailPoint ? storedTailTip : this.tailTip, centerX, centerY, tailWidth, tailCurve);
                } else if (isDoubleTail()) {
                    drawCurvedTail(shapePath, updateWithTailPoint ? storedLeftTailTip : this.leftTailTip, centerX - (w / edgeSpacing), centerY, tailWidth, tailCurve);
                    drawCurvedTail(shapePath, updateWithTailPoint ? storedRightTailTip : this.rightTailTip, centerX + (w / edgeSpacing), centerY, tailWidth, tailCurve);
                }
            } else if (isJaggedStyle()) {
                if (isSingleTail()) {
                    drawJaggedTail(shapePath, updateWithTailPoint ? storedTailTip : this.tailTip, centerX, centerY, tailWidth, 0, tailCurve);
                } else if (isDoubleTail()) {
                    drawJaggedTail(shapePath, updateWithTailPoint ? storedLeftTailTip : this.leftTailTip, centerX - (w / edgeSpacing), centerY, tailWidth, 0, tailCurve);
                    drawJaggedTail(shapePath, updateWithTailPoint ? storedRightTailTip : this.rightTailTip, centerX + (w / edgeSpacing), centerY, tailWidth, 1, tailCurve);
                }
            } else if (isCirclesStyle()) {
                // The circles tail adds 1 to the factor before scaling, so with min 100 and factor
                // 3 the width is 20 instead of 15.
                tailWidth = (float) Math.max(1.0f, (((float) Math.min(w, h)) * (this.rangedParams[13].getValue() + 1.0f)) / 20.0f);
                if (isSingleTail()) {
                    drawCircleTail(shapePath, updateWithTailPoint ? storedTailTip : this.tailTip, centerX, centerY, tailWidth);
                } else if (isDoubleTail()) {
                    drawCircleTail(shapePath, updateWithTailPoint ? storedLeftTailTip : this.leftTailTip, centerX - (w / edgeSpacing), centerY, tailWidth);
                    drawCircleTail(shapePath, updateWithTailPoint ? storedRightTailTip : this.rightTailTip, centerX + (w / edgeSpacing), centerY, tailWidth);
                }
            }
            return shapePath;
        } catch (Exception e) {
            // Any failure while building returns the plain path object.
            return path;
        }
    }

    public void drawText(Canvas canvas, float x, float y, float base) {
        String text = this.textEffect.textParams[0].getText();
        // Empty or whitespace-only text draws nothing.
        if (text.trim().length() > 0) {
            // The rect is measured at scale 1 around (x, y), which act as the centre.
            // Bubbles narrower or shorter than 8 get no text.
            RectF rect = computeBubbleRect(x, y, 1.0f);
            if (rect.width() >= 8.0f && rect.height() >= 8.0f) {
                String[] lines = text.split("\n");
                // count is never below 1, so the division for yOffset and the single-line branch
                // stay defined.
                int count = Math.max(1, lines.length);
                Paint textPaint = this.textEffect.createPaint();
                float maxWidth = rect.width();
                float maxHeight = rect.height();
                // The text box shrinks according to body style. The oval uses 90% of each side,
                // the cloud 90% by 80% for one line or 75% for several, and the ray 75%. Other
                // bodies use the full rect.
                switch (getDefaultValue()) {
                    case 0:
                        maxWidth = (rect.width() * 9.0f) / 10.0f;
                        maxHeight = (rect.height() * 9.0f) / 10.0f;
                        break;
                    case 4:
                        if (count == 1) {
                            maxWidth = (rect.width() * 9.0f) / 10.0f;
                            maxHeight = (rect.height() * 8.0f) / 10.0f;
                            break;
                        } else {
                            maxWidth = (rect.width() * 75.0f) / 100.0f;
                            maxHeight = (rect.height() * 75.0f) / 100.0f;
                            break;
                        }
                    case 5:
                        maxWidth = (rect.width() * 75.0f) / 100.0f;
                        maxHeight = (rect.height() * 75.0f) / 100.0f;
                        break;
                }
                // The fitted size is cut to 75% with a floor of 8, so a fit of 40 gives 30. The
                // size is stored as a truncated int in the text effect's slot 0.
                float textSize = Math.max(8.0f, (TextSizer.fitTextSize(textPaint, text, maxWidth, maxHeight) * 75.0f) / 100.0f);
                this.textEffect.rangedParams[0].setValue((int) textSize);
                textPaint.setTextSize(textSize);
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                if (count == 1) {
                    // A single line is centred on (x, y). The offsets are scaled by base.
                    this.textEffect.draw(canvas, x - ((bounds.width() * base) / 2.0f), (bounds.height() * base) / 2.0f + y, base);
                    return;
                }
                // Integer arithmetic: a bounds height of 21 gives 105 / 4 = 26.
                float lineOffset = (float) ((bounds.height() * 5) / 4);
                // yOffset is half the block height. Line i's baseline is (i * lineOffset - yOffset
                // + 0.8 * lineOffset) * base + y. With 3 lines and lineOffset 20, yOffset is 30
                // and the baselines are -14, 6 and 26 times base from y.
                float yOffset = (((float) count) * lineOffset) / 2.0f;
                // with option 10 off, every line starts at the left edge of the widest line
                boolean alignToWidest = !this.textEffect.boolParams[10].checked;
                float xOffset = 0.0f;
                if (alignToWidest) {
                    for (int i = 0; i < count; i++) {
                        textPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
                        if (bounds.width() > xOffset) {
                            xOffset = bounds.width();
                        }
                    }
                }
                int i = 0;
                while (i < count) {
                    // Each line is set in turn as the text effect's text so draw renders one line
                    // at a time.
                    this.textEffect.textParams[0].setText(lines[i]);
                    if (alignToWidest) {
                        this.textEffect.draw(canvas, x - ((xOffset * base) / 2.0f), ((((i * lineOffset) - yOffset) + ((4.0f * lineOffset) / 5.0f)) * base) + y, base);
                    } else {
                        textPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
                        this.textEffect.draw(canvas, x - ((bounds.width() * base) / 2.0f), ((((i * lineOffset) - yOffset) + ((4.0f * lineOffset) / 5.0f)) * base) + y, base);
                    }
                    i++;
                }
                // Restores the full text; without this step the effect would keep only the last
                // line.
                this.textEffect.textParams[0].setText(text);
            }
        }
    }

    @Override
    public String getSerializedState() {
        // No comma is added between the base state and the first tail field. The split in
        // restoreState separates them only if the base state ends with one.
        String result = super.getSerializedState();
        if (this.hasTailPoints) {
            // Base state, then six tail numbers, then the text effect, all separated by commas.
            // This is the order that restoreState reads.
            return result + this.storedTailTip.x + "," + this.storedTailTip.y + "," + this.storedLeftTailTip.x + "," + this.storedLeftTailTip.y + "," + this.storedRightTailTip.x + "," + this.storedRightTailTip.y + "," + this.textEffect.serialize();
        }
        // Without placed tail points the six tail fields hold NULL_MARKER, and the text follows.
        return result + NULL_MARKER + "," + NULL_MARKER + "," + NULL_MARKER + "," + NULL_MARKER + "," + NULL_MARKER + "," + NULL_MARKER + "," + this.textEffect.serialize();
    }

    @Override
    public int restoreState(String st) {
        // Null or empty input leaves every field unchanged.
        if (st == null || st.length() == 0) {
            return 0;
        }
        // super.restoreState returns the index of the first part after the base state. If parts
        // remain, there must be at least six numbers or NULL_MARKER fields, or parsing throws.
        int i = super.restoreState(st);
        String[] parts = st.split(",");
        // With nothing after the base state, only the flag is cleared; the tips and text keep
        // their current values.
        if (i >= parts.length) {
            this.hasTailPoints = false;
        } else if (parts[i].equals(NULL_MARKER)) {
            // no tail points were placed; the text effect follows the six empty tail fields
            this.textEffect.parseParts(parts, i + 6);
            this.hasTailPoints = false;
        } else {
            // three tail points follow the base state, then the text effect
            this.storedTailTip = new PointF(Float.parseFloat(parts[i]), Float.parseFloat(parts[i + 1]));
            this.storedLeftTailTip = new PointF(Float.parseFloat(parts[i + 2]), Float.parseFloat(parts[i + 3]));
            this.storedRightTailTip = new PointF(Float.parseFloat(parts[i + 4]), Float.parseFloat(parts[i + 5]));
            this.textEffect.parseParts(parts, i + 6);
            // The screen tips are not recomputed here; updateTailPoints rebuilds them from the
            // restored stored tips.
            this.hasTailPoints = true;
        }
        // Returns 0 for every input that is read.
        return 0;
    }
}
