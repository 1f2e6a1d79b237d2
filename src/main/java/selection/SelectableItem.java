package selection;

/**
 * An item that can be selected.
 */
public interface SelectableItem {
}
