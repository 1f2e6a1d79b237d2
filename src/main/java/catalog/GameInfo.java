package catalog;

/**
 * One game of the catalogue.
 */
public class GameInfo {
    public int gameId;
    public int type;
}
