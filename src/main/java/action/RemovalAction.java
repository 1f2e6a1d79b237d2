/*
 * Fixes the delay of a DelayedAction at zero; run still comes from DelayedAction or a subclass.
 */
package action;

/** A step run on the next main-thread turn, e.g. to remove a node once drawing is done. */
public class RemovalAction extends DelayedAction {

    public RemovalAction() {
        super(0);
    }
}
