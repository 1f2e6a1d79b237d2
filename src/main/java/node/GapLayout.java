/*
 * Collects nodes and writes the same gravity and gap into each of them; TextButton.onDraw reads
 * these values, and nothing here positions any node.
 */
package node;

import java.util.ArrayList;
import java.util.List;

/**
 * What Effect.layout().add(node).setGap(gravity, gap) sets: the nodes' Gravity and gap. A node
 * with Gravity.LEFT keeps the text of the text nodes that it overlaps beside it, on its right; a
 * text node with Gravity.CENTER_HORIZONTAL centres its text in the room right of such nodes. The
 * text keeps the larger gap of the two from the node (a negative gap is none).
 */
public class GapLayout {

    public final List<Effect> nodes = new ArrayList<>();

    public GapLayout add(Effect node) {
        nodes.add(node);
        return this;
    }

    public GapLayout setGap(int gravity, int gap) {
        // Only nodes added before this call are changed; nodes added later keep their earlier
        // values.
        for (Effect node : nodes) {
            node.layoutGravity = gravity;
            node.layoutGap = gap;
        }
        return this;
    }
}
