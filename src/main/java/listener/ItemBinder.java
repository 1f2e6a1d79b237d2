/*
 * Factory and binder for carousel Effect items.
 */
package listener;

import node.Effect;

/** Makes and binds the items of a carousel. */
public interface ItemBinder {
    Effect create();

    void bind(Effect item, int index);
}
