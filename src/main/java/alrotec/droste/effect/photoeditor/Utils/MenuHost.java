package alrotec.droste.effect.photoeditor.Utils;

/**
 * Holds a menu whose items a MenuItemListener hears expand and collapse.
 */
public interface MenuHost {
}
