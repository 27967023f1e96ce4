package alrotec.droste.effect.photoeditor.Utils;

/**
 * Pop-art preset: a 2x2 grid of the photo, each tile in four brightness bands of its own colour
 * row (dark shadow, eye shadow, skin, hair). Four rows are set and activeCount matches them.
 */
public class MarilynEffect extends TableEffect {
    public MarilynEffect() {
        this.effectType = EffectType.Marilyn;
        this.rangedParams[0].setValue(2);
        this.rangedParams[1].setValue(2);
        this.activeCount = 4;
        // Row index, then four RGB triples in the band order above; row 0 starts with the dark
        // shadow 20, 20, 20.
        setRowValues4(0, 20, 20, 20, 0, 150, 170, 240, 130, 150, 250, 230, 60);
        setRowValues4(1, 40, 20, 60, 220, 40, 60, 250, 180, 120, 250, 250, 170);
        setRowValues4(2, 10, 40, 90, 230, 100, 30, 255, 150, 190, 120, 220, 240);
        setRowValues4(3, 60, 30, 20, 60, 160, 80, 250, 200, 160, 255, 210, 0);
    }
}
