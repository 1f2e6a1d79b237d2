/*
 * Leaderboard list item that builds its title and tip text from its rank data each time it binds.
 */
package rankitem;

import com.telnelor.module.games.jsondata.MGGameRankData;

import app.list.BaseHolder;
import app.list.TextItem;

/**
 * A leaderboard row: rank and name, with the score beside them. The own row is marked.
 */
public class RankItem extends TextItem {
    public MGGameRankData data;
    public boolean mine;

    public RankItem(MGGameRankData data) {
        this.data = data;
    }

    public RankItem setMine(boolean mine) {
        this.mine = mine;
        return this;
    }

    /**
     * For rank_index 3 and nickname abc the title reads "3. abc"; the tip is the score text
     * already formatted in the data.
     */
    @Override
    public void onBind(BaseHolder holder) {
        // The rank may change after the row is made, so the text is taken at each bind.
        title = data.rank_index + ". " + data._nick_name;
        tip = data.formatAfterScore;
    }
}
