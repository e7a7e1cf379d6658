/*
 * An unchecked exception that carries only a message, with no cause attached.
 */
package app.render.blend;

public class EffectException extends RuntimeException {
   public EffectException(String message) {
      super(message);
   }
}
