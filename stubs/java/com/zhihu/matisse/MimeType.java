// Stand-in for the Matisse image picker (com.zhihu.matisse), which can't be had.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    IMAGE;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }
}
