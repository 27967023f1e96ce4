/*
 * An integer rectangle given by its top-left x, y and its size, with containment tests that treat
 * the right and bottom edges as exclusive.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class IntRect {
    public int height;
    public int width;
    public int x;
    public int y;

    public IntRect() {
    }

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int centerX() {
        // Integer division truncates, so x = 0 with width 5 gives 2.
        return this.x + this.width / 2;
    }

    public int centerY() {
        return this.y + this.height / 2;
    }

    /**
     * With x = 0 and width 10, px = 9 is inside and px = 10 is not.
     */
    public boolean contains(int px, int py) {
        return this.x <= px && px < this.x + this.width && this.y <= py && py < this.y + this.height;
    }

    /**
     * Tests only whether this rectangle's top-left corner lies inside r, not whether the two
     * rectangles overlap.
     */
    public boolean containsCorner(IntRect r) {
        return this.x >= r.x && this.x < r.x + r.width && this.y >= r.y && this.y < r.y + r.height;
    }

    /**
     * Grows the rectangle by dx and dy on each side, so inflate(2, 0) on x = 5, width 10 gives x =
     * 3, width 14. Negative values shrink it.
     */
    public void inflate(int dx, int dy) {
        this.x -= dx;
        this.y -= dy;
        this.width += dx * 2;
        this.height += dy * 2;
    }
}
