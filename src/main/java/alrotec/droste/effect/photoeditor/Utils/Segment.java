/*
 * Holds a line segment from point a to point b; the Point constructor stores the given instances
 * themselves rather than copies.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Point;

public class Segment {

    public Point b;
    public Point a;


    public Segment(int x1, int y1, int x2, int y2)
    {
        this.a = new Point(x1, y1);
        this.b = new Point(x2, y2);
    }

    public Segment(Point start, Point end)
    {
        this.a = start;
        this.b = end;
    }
}
