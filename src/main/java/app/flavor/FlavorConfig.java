/*
 * A single static flavour name, null until start-up sets it.
 */
package app.flavor;

/**
 * Name of the build flavour, set at start-up.
 */
public class FlavorConfig {
    public static String flavor;
}
