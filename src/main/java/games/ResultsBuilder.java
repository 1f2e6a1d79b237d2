/*
 * Appends list items for ListBuilder subclasses. A category section is a 12-high transparent
 * spacer, a clickable header with title and icon, then one game list. Categories with no games add
 * nothing, and the adapter is a ResultsAdapter over the builder's items.
 */
package games;

import android.graphics.Bitmap;
import android.graphics.Color;

import listitems.ImageItem;
import app.list.SpaceItem;

import app.adapter.ItemAdapter;

import builder.ListBuilder;

import results.ResultsAdapter;

import catalog.GameCatalog;
import catalog.GameInfo;

import gamelist.GameListItem;

import java.util.ArrayList;

/**
 * 布局辅助，负责游戏列表项的构建。
 */
public class ResultsBuilder extends ListBuilder {

    public void addResultItem(int titleId,int category,int textColor,Bitmap iconBitmap){
        ArrayList<GameInfo> items=GameCatalog.getGames(category);
        int size=items.size();
        // An empty category gets no header, so no title stands over an empty list.
        if(size>0){
            //添加头部
            addHeader(titleId,textColor,iconBitmap);
            //添加游戏列表
            addGameList(items);
        }
    }

    public void addGameList(ArrayList<GameInfo> games){
        GameListItem itemList = new GameListItem(games);
        items.add(itemList);
    }

    public void addHeader(int titleId,int titleColor,Bitmap iconBitmap){
        SpaceItem spaceX=new SpaceItem().setHeight(12).setColor(Color.TRANSPARENT);
        items.add(spaceX);
        ImageItem item=new ImageItem().setTitle(titleId).setColor(titleColor)
                .setClickable(true).setIcon(iconBitmap);
        items.add(item);
    }

    @Override
    public SpaceItem addSpacer(){
        // Unlike the spacer in addHeader, this one sets no color.
        SpaceItem spaceX=new SpaceItem().setHeight(12);
        items.add(spaceX);
        return spaceX;
    }

    @Override
    public ItemAdapter createAdapter() {
        return new ResultsAdapter(getContext(),super.items);
    }

}
