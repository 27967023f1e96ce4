package alrotec.droste.effect.photoeditor.Utils;

/**
 * Pop-art preset with two colour sets: Sachiko1 is a 3x3 grid in soft three-band pastels,
 * Sachiko2 a 2x2 grid in darker four-band tones. activeCount matches the rows set for each.
 */
public class SachikoEffect extends TableEffect {
    public SachikoEffect(EffectType effectType) {
        this.effectType = effectType;
        if (effectType == EffectType.Sachiko2) {
            // Both grid parameters are set to 2, which makes the 2x2 grid of four cells filled by
            // rows 0 to 3.
            this.rangedParams[0].setValue(2);
            this.rangedParams[1].setValue(2);
            this.activeCount = 4;
            setRowValues4(0, 10, 10, 30, 90, 40, 100, 200, 120, 140, 240, 220, 200);
            setRowValues4(1, 30, 20, 10, 140, 60, 30, 220, 170, 90, 250, 240, 210);
            setRowValues4(2, 0, 30, 30, 30, 110, 110, 170, 200, 180, 230, 250, 240);
            setRowValues4(3, 20, 20, 20, 110, 110, 110, 190, 190, 190, 250, 200, 210);
            // Returns early so that the nine 3x3 rows below are not set for this type.
            return;
        }
        // One row per cell of the 3x3 grid, with three values for each of its three bands. The
        // grid parameters and activeCount keep their TableEffect defaults here.
        setRowValues(0, 70, 60, 110, 240, 170, 180, 250, 240, 200);
        setRowValues(1, 60, 90, 80, 170, 220, 200, 250, 250, 220);
        setRowValues(2, 110, 60, 60, 250, 200, 150, 220, 240, 250);
        setRowValues(3, 50, 70, 120, 180, 200, 240, 250, 230, 240);
        setRowValues(4, 100, 80, 40, 240, 220, 140, 200, 230, 210);
        setRowValues(5, 90, 50, 90, 220, 180, 230, 240, 250, 200);
        setRowValues(6, 40, 80, 100, 150, 210, 230, 250, 220, 200);
        setRowValues(7, 120, 70, 80, 250, 190, 200, 230, 250, 230);
        setRowValues(8, 60, 60, 60, 200, 200, 170, 250, 210, 220);
    }
}
