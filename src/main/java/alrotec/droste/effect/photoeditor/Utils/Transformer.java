package alrotec.droste.effect.photoeditor.Utils;

/**
 * A transformer that converts the given input into the output type.
 *
 * @param <I> input type.
 * @param <O> output type.
 */
public interface Transformer<I, O> {
  /**
   * With a single abstract method, a lambda or method reference can implement it.
   */
  O apply(I arg);
}
