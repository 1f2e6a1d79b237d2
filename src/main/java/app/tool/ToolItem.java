package app.tool;

/** Marks the components that are editor tools. */
public interface ToolItem {
}
