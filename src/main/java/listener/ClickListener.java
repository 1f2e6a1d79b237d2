/*
 * Callback for a tap on an Effect.
 */
package listener;

import node.Effect;

public interface ClickListener {
    void onClick(Effect effect);
}
