/*
 * A single operation for stopping work that is in progress.
 */
package alrotec.droste.effect.photoeditor.Utils;

public interface Cancelable {

  void cancel();
}
