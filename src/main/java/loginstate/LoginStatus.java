/*
 * The outcome of a sign-in for one provider type, with an optional message, nickname and portrait.
 */
package loginstate;

import android.graphics.Bitmap;

/**
 * How a sign-in of one provider (type) ended: status 1 signed in, 2 failed, 3 cancelled.
 */
public class LoginStatus {
    public int type;
    public int status;
    public String message;
    public String nickname;
    public Bitmap portrait;

    public LoginStatus(int type, int status) {
        this.type = type;
        this.status = status;
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public LoginStatus setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoginStatus setPortrait(Bitmap portrait) {
        this.portrait = portrait;
        return this;
    }

    public LoginStatus setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}
