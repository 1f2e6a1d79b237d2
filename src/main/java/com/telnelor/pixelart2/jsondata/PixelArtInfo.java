/*
 * Plain data holder for a published pixel art record; ArtPublishActivity parses it from JSON and
 * reads its _id, _md5, _title and _bg_color.
 */
package com.telnelor.pixelart2.jsondata;

public class PixelArtInfo{
    public Integer _id;
    public long _time;
    public String _date;
    public int _status=0;
    public int _type;
    public int _app_id;
    public int _uid; // 作品作者ID
    public String _md5; // 图片md5
    public String _title;
    public String _msg; //作品描述
    public int _width;
    public int _height;
    public int _zans; // 作品点赞总数
    public int _coins; // 作品打赏总额
    public int _bg_color; // 背景颜色
}
