package app.view;

/**
 * The view type a game model is shown in.
 */
public class GameView {
}
