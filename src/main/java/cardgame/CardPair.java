package cardgame;

import core.Cards;
import core.Cards.Card;
import core.Step;
import events.GameEvent;
import app.random.RandomUtils;

public class CardPair extends Step<GameEvent> {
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
        Card e = new Card();
        // RandomUtils.nextBool picks between the same id, which makes isMatch true, or Cards.opposite of
        // it. The symbol is chosen separately.
        e.id = match ? current.id : Cards.opposite(current.id);
        e.symbol = Cards.newSymbol();
        next = e;
    }

    public void advance() {
        current = next;
        createCard();
    }
}
