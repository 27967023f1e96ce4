package alrotec.droste.effect.photoeditor.Utils;

/**
 * Pop-art preset: two copies of the photo side by side, black shadows and a grey middle band on a
 * flat red or blue ground. Two rows are set and activeCount matches them.
 */
public class GunsEffect extends TableEffect {
    public GunsEffect() {
        this.effectType = EffectType.Guns;
        this.rangedParams[0].setValue(2);
        this.rangedParams[1].setValue(1);
        this.activeCount = 2;
        // Each row is three RGB colours: black, grey, then the red ground in row 0 and the blue
        // one in row 1.
        setRowValues(0, 0, 0, 0, 90, 90, 90, 230, 60, 50);
        setRowValues(1, 0, 0, 0, 120, 110, 100, 40, 60, 140);
    }
}
