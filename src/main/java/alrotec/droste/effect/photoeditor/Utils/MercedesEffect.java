package alrotec.droste.effect.photoeditor.Utils;

/**
 * Pop-art preset: a 3x2 grid of the photo, each tile in three brightness bands of its own colour
 * row, a dark outline, a bold body colour and a light ground. Six rows are set and activeCount
 * matches them.
 */
public class MercedesEffect extends TableEffect {
    public MercedesEffect() {
        this.effectType = EffectType.Mercedes;
        this.rangedParams[0].setValue(3);
        this.rangedParams[1].setValue(2);
        // One colour row per tile of the 3x2 grid.
        this.activeCount = 6;
        // Row index, then outline, body and ground as RGB triples, e.g. 20, 20, 40 and 235, 235,
        // 225 in row 0.
        setRowValues(0, 20, 20, 40, 200, 30, 40, 235, 235, 225);
        setRowValues(1, 30, 30, 30, 40, 90, 190, 250, 210, 40);
        setRowValues(2, 60, 20, 60, 60, 160, 90, 250, 160, 190);
        setRowValues(3, 10, 50, 60, 240, 120, 30, 200, 230, 240);
        setRowValues(4, 40, 40, 40, 150, 150, 160, 250, 80, 60);
        setRowValues(5, 20, 30, 80, 230, 200, 60, 120, 200, 200);
    }
}
