/*
 * Creates an effect node of the given type and sets its style colour once.
 */
package effect;

import node.Effect;

/** A node filled with one colour. */
public class ColorEffect extends Effect {
    public ColorEffect(int type, int color) {
        this.type = type;
        getStyle().setColor(color);
    }
}
