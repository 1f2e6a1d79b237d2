/*
 * A pass-through effect that keeps the image as it is.
 */
package effects;

/** The original image. */
public class PassThroughParams extends EffectParams {
    public PassThroughParams(int type) {
        super(type);
    }
}
