/*
 * Chains delayed steps. add enqueues a step and starts the chain if it is idle. next takes the
 * head and posts it through Effect.post with its delay, then calls itself again once the step has
 * run, so each delay counts from the end of the step before.
 */
package action;

import java.util.ArrayDeque;

import node.Effect;

/**
 * Runs its steps one after the other on the main thread, each after its delay.
 */
public class ActionQueue {

    public ArrayDeque<DelayAction> actions = new ArrayDeque<>();
    public boolean running;

    public void add(DelayAction action) {
        actions.add(action);
        if (!running) next();
    }

    public void next() {
        final DelayAction action = actions.poll();
        // An empty queue clears running, which lets the next add restart the chain; while the
        // chain runs, add only enqueues.
        running = action != null;
        if (!running) return;
        Effect.post(() -> {
            action.onFinish();
            next();
        }, action.delay);
    }
}
