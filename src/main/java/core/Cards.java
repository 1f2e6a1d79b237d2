/*
 * Makes random cards for the card games, each with a face id below FACES and one of four symbols.
 * opposite picks a different face, and randomSeed gives a non-negative int seed.
 */
package core;

import app.random.RandomUtils;

/**
 * Card factory of the card games: ids are card faces, symbols and seeds are drawn at random.
 */
public class Cards {
    /**
     * Number of card faces.
     */
    public static final int FACES = 12;

    public static class Card {
        public int id;
        public int symbol;
    }

    public static Card newCard() {
        Card card = new Card();
        card.id = randomCardId();
        card.symbol = newSymbol();
        return card;
    }

    public static int randomCardId() {
        return RandomUtils.randomInt(FACES);
    }

    /**
     * Any face other than id.
     */
    public static int opposite(int id) {
        // Adding 1 plus an offset below FACES - 1 moves between 1 and 11 faces ahead, so after the
        // modulo it never lands back on id: id 11 with offset 0 gives 0.
        return (id + 1 + RandomUtils.randomInt(FACES - 1)) % FACES;
    }

    public static int newSymbol() {
        return RandomUtils.randomInt(4);
    }

    public static int randomSeed() {
        return RandomUtils.randomInt(Integer.MAX_VALUE);
    }
}
