package level;

/** Level data of the scenes. */
public class LevelData {

    /** One level's settings. */
    public static class Entry {
    }
}
