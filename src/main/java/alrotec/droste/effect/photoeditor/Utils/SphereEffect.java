package alrotec.droste.effect.photoeditor.Utils;

/**
 * The photo mapped onto a sphere (see MapEffect), transparent outside it.
 */
public class SphereEffect extends MapEffect {
    public SphereEffect() {
        super(EffectType.MapSphere);
        // This is set after super, so it replaces any type the MapEffect constructor set.
        this.effectType = EffectType.Sphere;
    }
}
