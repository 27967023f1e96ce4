package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Rect;

/**
 * Maps the image onto a shape seen from the front: a sphere (MapSphere), a cone with its apex at
 * the top (MapCone1) or the three visible faces of an isometric cube (MapCube1). The shape fills
 * the centred square of the bitmap, which keeps its size, and shows the photo's centred square,
 * shaded by the angle of the surface to the viewer. Outside the shape the result is transparent,
 * or keeps the photo when transparentEdges is off.
 */
public class MapEffect extends BaseEffect {
    // cos 30°: half the width of the cube's hexagon, whose height is 2
    private static final float HALF_WIDTH = 0.8660254f;
    private static final float[] FACE_SHADES = {1.0f, 0.8f, 0.6f};
    public boolean transparentEdges = true;
    private final EffectType shape;
    // Where the last located point falls: texture position 0..1, brightness and cube face
    private float u;
    private float v;
    private float shade;
    private int face;

    public MapEffect(EffectType effectType) {
        this.effectType = effectType;
        // Any type other than MapCube1 or MapCone1 is drawn as a sphere.
        this.shape = effectType;
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        return map(pixels, width, height, centredSquare(width, height), false, !this.transparentEdges, 0);
    }

    public static Rect centredSquare(int width, int height) {
        int size = Math.min(width, height);
        // 800x600 gives the square from (100, 0) to (700, 600).
        return new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
    }

    /**
     * The mapped pixels. The texture is the given part of the image; with splitFaces the cube's
     * top, left and right faces show its top-left, bottom-left and bottom-right quarters instead
     * of all of it. Outside the shape a pixel keeps its value (keepOutside) or gets background.
     */
    public int[] map(int[] pixels, int width, int height, Rect texture, boolean splitFaces, boolean keepOutside, int background) {
        // A new array, since sampling reads neighbours of pixels that would otherwise already be
        // overwritten.
        int[] out = new int[width * height];
        // Centre to the last pixel of the shorter side, 299.5 for 600 px; at least 0.5 for a 1 px
        // image.
        float half = Math.max(0.5f, (Math.min(width, height) - 1) / 2.0f);
        for (int y = 0; y < height; y++) {
            float ny = (y - (height - 1) / 2.0f) / half;
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                // locate leaves its result in fields, so one instance must not map two images at
                // once.
                if (!locate((x - (width - 1) / 2.0f) / half, ny)) {
                    out[index] = keepOutside ? pixels[index] : background;
                    continue;
                }
                float tu = this.u;
                float tv = this.v;
                if (splitFaces) {
                    // Face 0 maps u and v to 0..0.5, face 1 moves v to 0.5..1 and face 2 moves
                    // both.
                    tu = (tu + (this.face == 2 ? 1 : 0)) / 2.0f;
                    tv = (tv + (this.face == 0 ? 0 : 1)) / 2.0f;
                }
                int color = bilinearSample(pixels, width, height, texture.left + tu * (texture.width() - 1), texture.top + tv * (texture.height() - 1), 0);
                out[index] = (color & 0xff000000) | ((int) (((color >> 16) & 255) * this.shade) << 16)
                        | ((int) (((color >> 8) & 255) * this.shade) << 8) | (int) ((color & 255) * this.shade);
            }
        }
        return out;
    }

    /**
     * Finds the surface point seen at (nx, ny), both -1..1 across the shape's square, and stores
     * its texture position and shade. False when the point is outside the shape.
     */
    private boolean locate(float nx, float ny) {
        if (this.shape == EffectType.MapCube1) {
            // Top face: a rhombus from the left corner (-w, -0.5) along (w, -0.5) and (w, 0.5)
            float ax = (nx + HALF_WIDTH) / HALF_WIDTH;
            // Solves point = corner + u·(w, -0.5) + v·(w, 0.5): the front corner (0, 0) gives u 0,
            // v 1.
            this.u = (ax - 2.0f * (ny + 0.5f)) / 2.0f;
            this.v = (ax + 2.0f * (ny + 0.5f)) / 2.0f;
            this.face = 0;
            if (this.u < 0.0f || this.u > 1.0f || this.v < 0.0f || this.v > 1.0f) {
                // Left face from (-w, -0.5), right face from the front corner (0, 0), both
                // spanned by a slanted top edge and a vertical edge of height 1
                this.face = nx < 0.0f ? 1 : 2;
                this.u = nx < 0.0f ? ax : nx / HALF_WIDTH;
                this.v = ny + (nx < 0.0f ? 0.5f - 0.5f * this.u : 0.5f * this.u);
                if (this.u < 0.0f || this.u > 1.0f || this.v < 0.0f || this.v > 1.0f) {
                    return false;
                }
            }
            this.shade = FACE_SHADES[this.face];
            return true;
        }
        if (this.shape == EffectType.MapCone1) {
            // At height t (0 at the apex, 1 at the base) the cone is t wide on each side; a point
            // at angle a round the axis is seen at t·sin(a).
            float t = (ny + 1.0f) / 2.0f;
            // t at or below 0 is also excluded because asin(nx / t) would divide by 0.
            if (t <= 0.0f || Math.abs(nx) > t) {
                return false;
            }
            double angle = Math.asin(nx / t);
            // u runs 0 to 1 round the front half; nx = t/2 gives angle pi/6, u about 0.67 and
            // shade about 0.93.
            this.u = (float) (0.5 + angle / Math.PI);
            this.v = t;
            this.shade = (float) (0.5 + 0.5 * Math.cos(angle));
            return true;
        }
        // Sphere: the point at distance r from the centre shows the photo at the arc length
        // asin(r)/(pi/2), so the middle bulges out and the rim is squeezed.
        float r = MathHelper.hypot(nx, ny);
        if (r > 1.0f) {
            return false;
        }
        // asin(r)/r tends to 1, so 2/pi stands in at the centre; r 0.5 gives 2/3.
        float scale = r < 1.0E-6f ? (float) (2.0 / Math.PI) : (float) (Math.asin(r) / (Math.PI / 2.0) / r);
        this.u = (nx * scale + 1.0f) / 2.0f;
        this.v = (ny * scale + 1.0f) / 2.0f;
        this.shade = (float) (0.5 + 0.5 * Math.sqrt(1.0 - r * r));
        return true;
    }
}
