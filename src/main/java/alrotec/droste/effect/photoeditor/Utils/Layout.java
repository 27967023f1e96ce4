/*
 * Describes a grid of cells and maps each cell to a pixel rectangle in a frame. Each cell is given
 * by a start cell and a span in columns and rows. hitTest scans those rectangles to find the cell
 * that holds a point.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Point;
import android.graphics.RectF;

public class Layout {
    public int cellCount = 0;
    public int columns = 0;
    public Point[] endPoints = null;
    public int rows = 0;
    public Point[] startPoints = null;

    public int hitTest(float x, float y, float frameWidth, float frameHeight, int padding) {
        // Returns the lowest index whose rectangle contains the point, or -1; RectF.contains
        // includes the left and top edges but not the right and bottom ones.
        for (int i = 0; i < this.cellCount; i++) {
            if (getCellRect(i, frameWidth, frameHeight, padding).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    public RectF getCellRect(int index, float frameWidth, float frameHeight, int padding) {
        float cellFrameWidth;
        // The inset scales with the frame: padding 4 on a 400x400 frame gives inset 8, so a 2x2
        // layout has 196 px cells, and start (1,0) with span (1,1) becomes (204, 8, 392, 196).
        float inset = (((float) padding) * (frameWidth + frameHeight)) / 400.0f;
        if (inset > 0.0f) {
            frameHeight -= inset;
        }
        if (inset > 0.0f) {
            cellFrameWidth = frameWidth - inset;
        } else {
            cellFrameWidth = frameWidth;
        }
        float cellWidth = cellFrameWidth / ((float) this.columns);
        float cellHeight = frameHeight / ((float) this.rows);
        float left = ((float) this.startPoints[index].x) * cellWidth;
        float top = ((float) this.startPoints[index].y) * cellHeight;
        return new RectF(left + inset, top + inset, (((float) this.endPoints[index].x) * cellWidth) + left, (((float) this.endPoints[index].y) * cellHeight) + top);
    }

    public Layout(int pCellCount, int pColumns, int pRows, Point[] pStartPoints, Point[] pEndPoints) {
        this.cellCount = pCellCount;
        this.columns = pColumns;
        this.rows = pRows;
        this.startPoints = pStartPoints;
        this.endPoints = pEndPoints;
    }
}
