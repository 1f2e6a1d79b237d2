package app.engine.listener;

import app.engine.node.RenderNode;

/** Frame, size and tap callbacks of a RenderNode; override the ones needed. */
public interface RenderListener {
    default void onRender(RenderNode node, int width, int height) {
    }

    default void onRenderSizeChanged(RenderNode node, int width, int height) {
    }

    default void onRenderTap(RenderNode node, int x, int y) {
    }
}
