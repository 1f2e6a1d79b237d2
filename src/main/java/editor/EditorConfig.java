/*
 * Holds one static gallery switch, which stays false until some code sets it.
 */
package editor;

/**
 * Editor options.
 */
public class EditorConfig {
    public static boolean galleryEnabled;
}
