/*
 * Holds one catalogue entry in public fields that callers read and write directly. The constructor
 * sets id, category, names and base colour, while engineClass stays null, requirement 0 and locked
 * false until set afterwards, as the catalogue does for Pairs and Turn.
 */
package catalog;

import model.ItemInfo;

/**
 * One game of the catalogue. type is its category; requirement, when not 0, is the id of a game
 * that must have been played first; engineClass, when set, is the handler.GameHandler that
 * launches it; useHelper shows the best score on its page.
 */
public class GameInfo extends ItemInfo {
    public int gameId;
    public int type;
    public int baseColor;
    public String name;
    public String description;
    public Class<?> engineClass;
    public boolean useHelper = true;
    public boolean locked;
    public int requirement;

    public GameInfo(int gameId, int type, String name, String description, int baseColor) {
        this.gameId = gameId;
        this.type = type;
        this.name = name;
        this.description = description;
        this.baseColor = baseColor;
    }
}
