/*
 * Splits an image into square blocks. pixelate runs the colour sampler with the block size, then
 * sizes and allocates per-block colour and visited grids indexed [x][y]. isSameBlock and countRun
 * compare blocks on those grids, so pixelate must run first.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class TiledEffect extends BaseEffect {
    public int[][] blockColors = null;
    public int blockCountX = 0;
    public int blockCountY = 0;
    public int blockSize;
    public PixelateEffect colorSampler;
    public PosterizeEffect inputEffect;
    public boolean[][] visited = null;

    /**
     * Counts the start block plus the unvisited, same-coloured blocks to its right, stopping at
     * the first mismatch, the grid edge or max blocks. Starting at x=2 with max 4, it looks at
     * x=3..5 at most.
     */
    public int countRun(int startX, int startY, int max) {
        int count = 1;
        int x = startX + 1;
        while (x < startX + max && isSameBlock(startX, startY, x, startY)) {
            count++;
            x++;
        }
        return count;
    }

    public Bitmap pixelate(Bitmap bitmap) {
        int size = this.blockSize = this.rangedParams[0].getValue();
        this.colorSampler.rangedParams[0].setValue(size);
        Bitmap result = this.colorSampler.applyEffect(bitmap);
        int width = result.getWidth();
        int height = result.getHeight();
        int blockSize = this.blockSize;
        // For example, width 250 with blockSize 100 gives 2 full blocks plus a partial one, so
        // blockCountX becomes 3.
        int countX = this.blockCountX = width / blockSize;
        int countY = this.blockCountY = height / blockSize;
        // A partial block at the right or bottom edge counts as one more block.
        if (width % blockSize > 0) {
            this.blockCountX = countX + 1;
        }
        if (height % blockSize > 0) {
            this.blockCountY = countY + 1;
        }
        this.blockColors = (int[][]) Array.newInstance(int.class, this.blockCountX, this.blockCountY);
        this.visited = (boolean[][]) Array.newInstance(boolean.class, this.blockCountX, this.blockCountY);
        for (int x = 0; x < this.blockCountX; x++) {
            for (int y = 0; y < this.blockCountY; y++) {
                this.visited[x][y] = false;
            }
        }
        return result;
    }

    public boolean isSameBlock(int x, int y, int x2, int y2) {
        // Out-of-range coordinates give false rather than an exception. Only the second block's
        // visited flag is checked.
        return x >= 0 && y >= 0 && x2 >= 0 && y2 >= 0 && x < this.blockCountX && y < this.blockCountY && x2 < this.blockCountX && y2 < this.blockCountY && !this.visited[x2][y2] && this.blockColors[x][y] == this.blockColors[x2][y2];
    }
}
