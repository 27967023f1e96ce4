package alrotec.droste.effect.photoeditor.Utils;

/**
 * The photo wrapped round a cone with its apex at the top (see MapEffect), transparent outside it.
 */
public class ConeEffect extends MapEffect {
    public ConeEffect() {
        super(EffectType.MapCone1);
        // Set after super, so this effect reports Cone whatever super stored.
        this.effectType = EffectType.Cone;
    }
}
