package cardgame;

import core.Cards;
import core.Cards.Card;
import app.game.GameModel;
import events.GameEvent;
import app.random.RandomUtils;

public class CardPair extends GameModel<GameEvent> {
    public Card current, next;

    public boolean isMatch() {
        return next.id == current.id;
    }

    @Override
    public void start() {
        // current must exist before createCard, which reads current.id.
        super.start();
        current = Cards.newCard();
        createCard();
    }

    public void createCard() {
        boolean match = RandomUtils.nextBool();
        Card card = new Card();
        // RandomUtils.nextBool picks between the same id, which makes isMatch true, or Cards.opposite of
        // it. The symbol is chosen separately.
        card.id = match ? current.id : Cards.opposite(current.id);
        card.symbol = Cards.newSymbol();
        next = card;
    }

    public void advance() {
        current = next;
        createCard();
    }
}
