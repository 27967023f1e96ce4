/*
 * Configures a table-driven effect with ten preset rows. It sets the first two ranged parameters
 * to 2, marks ten rows active, and fills rows 0 to 9 with twelve values each.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class MarilynsEffect extends TableEffect {
    public MarilynsEffect() {
        super();
        this.effectType = EffectType.TenMarilyns;
        this.rangedParams[0].setValue(2);
        this.rangedParams[1].setValue(2);
        // Ten matches the rows 0 to 9 filled below; each setRowValues4 call takes the row index
        // first, then its twelve values.
        this.activeCount = 10;
        this.setRowValues4(0, 0, 120, 192, 200, 0, 0, 255, 234, 210, 200, 0, 0);
        this.setRowValues4(1, 0, 20, 0, 64, 212, 212, 255, 224, 0, 255, 218, 224);
        this.setRowValues4(2, 16, 16, 16, 20, 50, 40, 90, 120, 130, 138, 158, 166);
        this.setRowValues4(3, 200, 0, 0, 0, 184, 0, 255, 200, 0, 0, 120, 66);
        this.setRowValues4(4, 0, 84, 120, 80, 140, 140, 100, 160, 140, 48, 140, 174);
        this.setRowValues4(5, 0, 0, 0, 220, 50, 60, 96, 52, 52, 62, 88, 74);
        this.setRowValues4(6, 100, 110, 40, 228, 192, 192, 212, 136, 44, 140, 188, 212);
        this.setRowValues4(7, 0, 180, 210, 0, 160, 210, 255, 180, 0, 255, 224, 224);
        this.setRowValues4(8, 40, 100, 80, 0, 120, 180, 130, 220, 220, 240, 30, 90);
        this.setRowValues4(9, 60, 30, 40, 200, 30, 130, 255, 224, 0, 240, 170, 160);
    }
}
