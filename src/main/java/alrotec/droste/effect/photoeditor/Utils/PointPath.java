/*
 * Holds an editable polyline of up to 1000 points in fixed arrays, with an integer tag and a
 * transformed copy for each point. Edits change the points array, and transformPoints then
 * rebuilds scaledPoints from it with a scale and an offset. getCenter measures the path built from
 * scaledPoints, so transformPoints has to run after edits for the center to be current.
 * findPointIndex hit-tests against the untransformed points. pointCount marks how many leading
 * slots are in use across all three arrays.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.PointF;
import android.graphics.RectF;

public class PointPath {
    public PointF[] points = new PointF[1000];
    public PointF[] scaledPoints = new PointF[1000];
    public int pointCount = 0;
    public int[] pointTags = new int[1000];

    public void addPoint(float x, float y) {
        if (this.pointCount < this.points.length) {
            this.points[this.pointCount] = new PointF(x, y);
            this.pointCount++;
        }
    }

    /**
     * Drops the point when the path is full or the point lies closer than minimalSafeDistance to
     * the last stored point, comparing squared lengths. With the last point at (0,0) and a new one
     * at (3,4), the distance is 5: a minimum of 6 rejects it (25 < 36), while a minimum of 5
     * accepts it (25 is not below 25).
     */
    public void addPointIfDistant(float x, float y, int tag, float minimalSafeDistance) {
        if (this.pointCount < this.points.length) {
            boolean addPoint = true;
            if (this.pointCount > 0) {
                float dx = this.points[this.pointCount - 1].x - x;
                float dy = this.points[this.pointCount - 1].y - y;
                if ((dx * dx) + (dy * dy) < minimalSafeDistance * minimalSafeDistance) {
                    addPoint = false;
                }
            }
            if (addPoint) {
                this.points[this.pointCount] = new PointF(x, y);
                this.pointTags[this.pointCount] = tag;
                this.pointCount++;
            }
        }
    }

    /**
     * With an empty path this writes slot 0 and leaves one point; either way the tag at that slot
     * is left unchanged.
     */
    public void replaceLastPoint(float x, float y) {
        if (this.pointCount > 0) {
            this.pointCount--;
        }
        this.points[this.pointCount] = new PointF(x, y);
        this.pointCount++;
    }

    public void setPoint(PointF p, int atPosition) {
        this.points[atPosition] = new PointF(p.x, p.y);
    }

    /**
     * Shifts points, scaled copies and tags one slot right from atPosition. The new slot keeps the
     * scaled copy and tag of the point that moved out of it, and p itself is stored rather than a
     * copy; a full path is left unchanged.
     */
    public void insertPoint(PointF p, int atPosition) {
        if (this.pointCount < this.points.length) {
            for (int i = this.pointCount; i > atPosition; i--) {
                this.points[i] = this.points[i - 1];
                this.scaledPoints[i] = this.scaledPoints[i - 1];
                this.pointTags[i] = this.pointTags[i - 1];
            }
            this.points[atPosition] = p;
            this.pointCount++;
        }
    }

    /**
     * Out-of-range positions are ignored; later entries move one slot left, and the old last slot
     * stays filled beyond pointCount.
     */
    public void removePoint(int atPosition) {
        if (atPosition >= 0 && atPosition < this.pointCount) {
            int i = atPosition;
            while (i < this.pointCount - 1) {
                this.points[i] = this.points[i + 1];
                this.scaledPoints[i] = this.scaledPoints[i + 1];
                this.pointTags[i] = this.pointTags[i + 1];
                i++;
            }
            this.pointCount--;
        }
    }

    /**
     * Each point is scaled first and then offset: (2,3) with scale 2 and offset (10,0) becomes
     * (14,6).
     */
    public void transformPoints(float offsetX, float offsetY, float scale) {
        for (int i = 0; i < this.pointCount; i++) {
            this.scaledPoints[i] = new PointF((this.points[i].x * scale) + offsetX, (this.points[i].y * scale) + offsetY);
        }
    }

    /**
     * Moves the stored points in place; scaledPoints keeps its old values until transformPoints
     * runs again.
     */
    public void translatePoints(float x, float y) {
        for (int i = 0; i < this.pointCount; i++) {
            this.points[i].x += x;
            this.points[i].y += y;
        }
    }

    public PointF getCenter() {
        RectF r = ShapePathFactory.getBounds(ShapePathFactory.createPath(this.scaledPoints, this.pointCount, true));
        return new PointF(r.centerX(), r.centerY());
    }

    /**
     * Returns the nearest point by squared distance, or -1 when fewer than two points exist.
     * Because the starting bound is 1000000, a point 1000 or more units away never matches.
     */
    public int findPointIndex(float x, float y) {
        if (this.pointCount < 2) {
            return -1;
        }
        int res = -1;
        float resDistance = 1000000.0f;
        for (int i = 0; i < this.pointCount; i++) {
            float dx = this.points[i].x - x;
            float dy = this.points[i].y - y;
            float distance = (dx * dx) + (dy * dy);
            if (distance < resDistance) {
                if (i > 0 && i < this.pointCount - 1) {
                    int next = i + 1;
                    PointF nextMidpoint = new PointF((this.points[i].x + this.points[next].x) / 2.0f, (this.points[i].y + this.points[next].y) / 2.0f);
                    float curvedDistance = MathHelper.distanceSqToCurve(x, y, this.points[i], this.points[next], nextMidpoint, 8, 1);
                    int previous = i - 1;
                    PointF previousMidpoint = new PointF((this.points[i].x + this.points[previous].x) / 2.0f, (this.points[i].y + this.points[previous].y) / 2.0f);
                    float altDistance = MathHelper.distanceSqToCurve(x, y, this.points[i], this.points[previous], previousMidpoint, 8, 1);
                }
                resDistance = distance;
                res = i;
            }
        }
        // the last point is never reported as a hit
        if (res == this.pointCount - 1) {
            return -1;
        }
        return res;
    }
}
