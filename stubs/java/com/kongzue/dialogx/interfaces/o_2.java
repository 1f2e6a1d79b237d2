// Stand-in for DialogX's obfuscated menu-item listener (com.kongzue.dialogx), which can't be had:
// a menu answers the item picked.
package com.kongzue.dialogx.interfaces;

public interface o_2<D> {
    boolean a(D dialog, CharSequence text, int which);
}
