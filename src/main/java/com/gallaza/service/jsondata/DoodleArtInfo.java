/*
 * Holds one listed doodle art, with empty-string fallbacks for its text fields.
 */
package com.gallaza.service.jsondata;

/**
 * A published doodle art as the server lists it. _image_type 60 is SVG data.
 */
public class DoodleArtInfo {
    public Integer _id;
    public int _bg_color;
    public int _type;
    public int _image_type;
    public int _user_id;
    public String _md5;
    public String _title;
    public String _nick_name;
    public String _user_logo_url;

    /**
     * Returns "" for a missing title, so callers can put it straight into a view.
     */
    public String title() {
        return _title == null ? "" : _title;
    }

    public String userName() {
        return _nick_name == null ? "" : _nick_name;
    }

    /**
     * A user id of 0 means the art has no user attached.
     */
    public boolean isEmptyUser() {
        return _user_id == 0;
    }
}
