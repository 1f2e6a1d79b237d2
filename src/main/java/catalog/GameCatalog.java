/*
 * Holds every game in one static list filled once in catalogue order, finds games by id or
 * category, and derives category icons and page colours from the games' base colours. Look-ups
 * scan the list in order, so the first game listed in a category sets that category's tint.
 * GameStyle checks unlock requirements against the played marks in GameMarks.
 */
package catalog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import app.util.ViewUtils;
import handler.RoomHandler;
import record.GameMarks;

/**
 * The game catalogue: the games the app offers, looked up by id, with their categories
 * (1 math, 3 memory, 4 spatial, 5 attention, 6 visual, 7 puzzles). Pairs is also played in rooms.
 */
public class GameCatalog {
    public static final ArrayList<GameInfo> games = new ArrayList<>();

    static {
        // add returns its argument, so a field such as engineClass or requirement can be set on
        // the new entry in the same statement.
        add(new GameInfo(3001, 3, "Pairs", "Card pairs", 0xff5b8def)).engineClass = RoomHandler.class;
        add(new GameInfo(3002, 3, "Spot", "Spot the card", 0xff4aa3a2));
        add(new GameInfo(4001, 4, "Grid", "Grid memory", 0xffe3835b));
        add(new GameInfo(5000, 5, "Same", "Same or not", 0xffd35d8e));
        add(new GameInfo(6001, 6, "Back", "Two back", 0xff8a6fd6));
        // Turn counts as unlocked only after Grid (4001) is marked played.
        add(new GameInfo(7001, 7, "Turn", "Turned grid", 0xff62b36b)).requirement = 4001;
    }

    private static GameInfo add(GameInfo info) {
        games.add(info);
        return info;
    }

    /**
     * Linear scan where an unknown id gives null; get and getGame return the same result.
     */
    public static GameInfo getInfo(int gameId) {
        for (GameInfo info : games) {
            if (info.gameId == gameId) {
                return info;
            }
        }
        return null;
    }

    public static GameInfo get(int gameId) {
        return getInfo(gameId);
    }

    public static GameInfo getGame(int gameId) {
        return getInfo(gameId);
    }

    /**
     * Keeps catalogue order; a category with no games, such as 1, gives an empty list.
     */
    public static ArrayList<GameInfo> getGames(int category) {
        ArrayList<GameInfo> list = new ArrayList<>();
        for (GameInfo info : games) {
            if (info.type == category) {
                list.add(info);
            }
        }
        return list;
    }

    public static CharSequence title(String name) {
        // Null gives an empty string, and upper-casing uses the default locale.
        return name == null ? "" : name.toUpperCase();
    }

    /**
     * Category icons: a plain disc in the category's tint.
     */
    public static class Icons {

        public static int getTint(int category) {
            // Category 3 gets Pairs' colour because Pairs is listed before Spot; a category with
            // no games falls back to dark grey.
            for (GameInfo info : games) {
                if (info.type == category) {
                    return info.baseColor;
                }
            }
            return Color.DKGRAY;
        }

        public static Bitmap getIcon(int category, int sizeDp, int color) {
            // At least 1 pixel, since a bitmap cannot be created with a zero size; the disc
            // touches all four edges.
            int size = Math.max(1, ViewUtils.dpToPxInt(sizeDp));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return bitmap;
        }
    }

    /**
     * Colours of a game's pages, from its base colour.
     */
    public static class GameStyle {

        public static void applyTo(Activity activity, GameInfo info) {
            // A null info leaves the status bar unchanged.
            if (info != null) {
                activity.getWindow().setStatusBarColor(accentColor(info));
            }
        }

        public static int backgroundColor(GameInfo info) {
            return blend(info.baseColor, Color.WHITE);
        }

        public static int accentColor(GameInfo info) {
            return blend(info.baseColor, Color.BLACK);
        }

        public static int innerPadding(GameInfo info) {
            // The same 8 dp for every game.
            return ViewUtils.dpToPxInt(8);
        }

        public static int iconColor(GameInfo info) {
            return info.baseColor;
        }

        /**
         * A requirement is the id of a game to play first; 0 needs nothing.
         */
        public static boolean meetsRequirement(int requirement) {
            return requirement == 0 || GameMarks.isPlayed(requirement);
        }

        private static int blend(int color, int with) {
            // Takes three parts of the colour to one part of the other in each channel and returns
            // an opaque result: red 0xe3 (227) with white gives (681 + 255) / 4 = 234, and with
            // black 681 / 4 = 170.
            return Color.rgb((Color.red(color) * 3 + Color.red(with)) / 4,
                    (Color.green(color) * 3 + Color.green(with)) / 4, (Color.blue(color) * 3 + Color.blue(with)) / 4);
        }
    }
}
