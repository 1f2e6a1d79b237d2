/*
 * One-method mapping from an index to another index, which RenderNode keeps through
 * setIndexMapper.
 */
package app.engine.listener;

public interface IndexMapper {
    int map(int index);
}
