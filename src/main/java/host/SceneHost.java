/*
 * Collects scene factories in the order they are added; duplicates are kept.
 */
package host;

import java.util.ArrayList;

import scene.BaseScene;

/** Keeps the factories of the scenes it can show. */
public class SceneHost {

    public ArrayList<BaseScene.SceneFactory> factories = new ArrayList<>();

    public void addFactory(BaseScene.SceneFactory factory) {
        factories.add(factory);
    }
}
