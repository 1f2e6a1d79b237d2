/*
 * Callback for a SelectableItem's selection change, with an immediate flag.
 */
package listeners;

import selection.SelectableItem;

/**
 * 选择事件监听器
 */
public interface SelectionListener extends Listener{

    public void onSelectionChanged(SelectableItem model, boolean immediate);
}
