package alrotec.droste.effect.photoeditor.Utils;

/**
 * Pop-art preset: a 2x2 grid of the photo, each tile in four vivid brightness bands with white
 * highlights. Four rows are set and activeCount matches them.
 */
public class SpeedSkaterEffect extends TableEffect {
    public SpeedSkaterEffect() {
        this.effectType = EffectType.SpeedSkater1;
        // Setting both of these to 2 gives the 2x2 grid.
        this.rangedParams[0].setValue(2);
        this.rangedParams[1].setValue(2);
        // This must match the number of rows set below. A fifth row would need it raised.
        this.activeCount = 4;
        setRowValues4(0, 30, 10, 80, 240, 40, 120, 60, 200, 230, 250, 250, 250);
        setRowValues4(1, 10, 60, 40, 250, 120, 0, 250, 230, 60, 255, 255, 255);
        setRowValues4(2, 80, 0, 20, 20, 120, 220, 200, 240, 80, 250, 240, 230);
        setRowValues4(3, 0, 0, 0, 160, 40, 200, 250, 90, 80, 255, 230, 150);
    }
}
