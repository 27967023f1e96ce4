package alrotec.droste.effect.photoeditor.Utils;

/**
 * Placeholder: its image work comes with the filter-strip issue.
 */
public class CocaColaEffect extends BaseEffect {
    public CocaColaEffect() {
        this.effectType = EffectType.CocaCola;
    }
}
