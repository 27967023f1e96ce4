/*
 * Receives a result of type S, with an optional start hook.
 */
package alrotec.droste.effect.photoeditor.Utils;

public abstract class Callback<S> {
  public void onStart() {
  }

  public abstract void onResult(S response);
}
