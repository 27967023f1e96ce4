/*
 * Sets up a TableEffect of type Che by filling table rows 0 through 8, each with nine integer
 * values, through setRowValues. The constructor is all the class adds to TableEffect.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class ChemicalColorEffect extends TableEffect {
    public ChemicalColorEffect() {
        this.effectType = BaseEffect.EffectType.Che;
        setRowValues(0, 42, 58, 154, 254, 242, 0, 128, 192, 64);
        setRowValues(1, 232, 10, 145, 1, 174, 240, 254, 242, 0);
        setRowValues(2, 42, 58, 154, 237, 31, 43, 250, 154, 192);
        setRowValues(3, 132, 100, 164, 249, 145, 34, 110, 210, 245);
        setRowValues(4, 0, 0, 0, 237, 31, 43, 255, 255, 255);
        setRowValues(5, 246, 128, 40, 130, 200, 68, 255, 255, 180);
        setRowValues(6, 232, 10, 145, 1, 135, 108, 255, 255, 230);
        setRowValues(7, 237, 31, 43, 254, 242, 0, 140, 200, 100);
        setRowValues(8, 42, 58, 154, 232, 10, 145, 246, 128, 40);
    }
}
