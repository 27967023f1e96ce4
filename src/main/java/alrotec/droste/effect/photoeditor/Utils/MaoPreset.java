/*
 * A preset of the table effect that sets two ranged values to 3 and 2 and marks six rows active.
 * It fills each row with fixed values through setRowValues4, with the row index first.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class MaoPreset extends TableEffect {
    public MaoPreset() {
        this.effectType = EffectType.Mao;
        this.rangedParams[0].setValue( 3);
        this.rangedParams[1].setValue( 2);
        this.activeCount = 6;
        setRowValues4(0, 0, 0, 0, 98, 110, 108, 116, 164, 62, 240, 110, 100);
        setRowValues4(1, 0, 0, 0, 250, 180, 56, 248, 182, 148, 184, 190, 206);
        setRowValues4(2, 0, 0, 0, 56, 74, 146, 106, 156, 192, 58, 90, 58);
        setRowValues4(3, 0, 0, 0, 220, 138, 70, 222, 150, 36, 212, 72, 60);
        setRowValues4(4, 0, 0, 0, 200, 70, 90, 174, 168, 188, 218, 160, 60);
        setRowValues4(5, 0, 0, 0, 114, 138, 74, 250, 248, 200, 236, 58, 44);
    }
}
