/*
 * All three callbacks are empty defaults, so an implementation overrides only the ones it needs.
 * The node passed in is the RenderNode that makes the call, and a RenderNode with no listener
 * skips the calls.
 */
package app.engine.listener;

import app.engine.node.RenderNode;

/**
 * Frame, size and layout callbacks of a RenderNode; override the ones needed. onRenderTap comes
 * after each layout of the root with its size (RenderLayout places its nodes there).
 */
public interface RenderListener {
    default void onRender(RenderNode node, int width, int height) {
    }

    default void onRenderSizeChanged(RenderNode node, int width, int height) {
    }

    default void onRenderTap(RenderNode node, int x, int y) {
    }
}
