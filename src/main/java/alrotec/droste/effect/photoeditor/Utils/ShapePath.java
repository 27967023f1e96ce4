package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Path;

/**
 * One clip-art outline as text: pointData lists coordinates "x|y|x|y|...", and codeData holds one
 * code per point ("0" move, "1" line, "2" quadratic, "3" cubic; anything after a "|" is not
 * used). A curve takes its control and end points from the points that follow, so "0333" is a
 * move and one cubic. A point past the end of the codes takes the last code. Null data gives an
 * empty outline.
 */
public class ShapePath {
    private final String pointData;
    private final String codeData;

    public ShapePath(String pointData, String codeData) {
        this.pointData = pointData;
        this.codeData = codeData;
    }

    /**
     * A regular polygon, or a star when innerRatio is below 1, on a 1000-unit grid with the first
     * corner turned by turnDegrees from the top.
     */
    static ShapePath regular(int corners, float innerRatio, float turnDegrees) {
        // A star alternates outer and inner corners, so a five-pointed star has 10 points.
        int count = innerRatio < 1.0f ? corners * 2 : corners;
        StringBuilder points = new StringBuilder();
        StringBuilder codes = new StringBuilder("0");
        for (int i = 0; i < count; i++) {
            // turnDegrees 0 puts the first corner straight up at (500, 0), since y grows downward.
            double angle = Math.toRadians(turnDegrees - 90.0d + 360.0d * i / count);
            // Odd points are inner corners. With innerRatio 0.4 they sit 200 units from the
            // centre.
            double radius = (innerRatio < 1.0f && i % 2 == 1) ? 500.0d * innerRatio : 500.0d;
            if (i > 0) {
                points.append('|');
                // Every point after the first is a line, so the codes read "0111...".
                codes.append('1');
            }
            points.append(Math.round(500.0d + Math.cos(angle) * radius)).append('|').append(Math.round(500.0d + Math.sin(angle) * radius));
        }
        return new ShapePath(points.toString(), codes.toString());
    }

    /**
     * The outline in its own coordinates, closed at the end. Each call builds a new Path.
     */
    public Path getPath() {
        Path path = new Path();
        if (this.pointData == null || this.codeData == null) {
            return path;
        }
        String[] parts = this.pointData.split("\\|");
        float[] coords = new float[parts.length];
        int n = 0;
        for (String part : parts) {
            // Blank parts, such as from a trailing bar, are skipped. A lone last coordinate is
            // dropped by n / 2.
            if (part.trim().length() > 0) {
                // A non-numeric part throws NumberFormatException.
                coords[n++] = Float.parseFloat(part.trim());
            }
        }
        int pointCount = n / 2;
        int bar = this.codeData.indexOf('|');
        String codes = bar < 0 ? this.codeData : this.codeData.substring(0, bar);
        if (pointCount == 0 || codes.length() == 0) {
            return path;
        }
        path.moveTo(coords[0], coords[1]);
        int i = 1;
        while (i < pointCount) {
            // The code at a curve's first point decides the curve, and the codes of its other
            // points are skipped. In "0333", point 1 starts one cubic over points 1 to 3.
            char code = codes.charAt(Math.min(i, codes.length() - 1));
            int used = code == '3' ? 3 : code == '2' ? 2 : 1;
            // A curve without enough points left ends the outline at that point.
            if (i + used > pointCount) {
                break;
            }
            int k = i * 2;
            if (code == '3') {
                path.cubicTo(coords[k], coords[k + 1], coords[k + 2], coords[k + 3], coords[k + 4], coords[k + 5]);
            } else if (code == '2') {
                path.quadTo(coords[k], coords[k + 1], coords[k + 2], coords[k + 3]);
            } else if (code == '0') {
                // A "0" after the start begins a new subpath, and close() closes only the last
                // one.
                path.moveTo(coords[k], coords[k + 1]);
            } else {
                path.lineTo(coords[k], coords[k + 1]);
            }
            i += used;
        }
        path.close();
        return path;
    }
}
