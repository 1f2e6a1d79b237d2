/*
 * Selection limits read by ImageChooser.chooseImages; minSelectable defaults to zero.
 */
package app.imageexport;

import java.io.Serializable;

public class ChooserConfig implements Serializable {
    public int maxSelectable;
    public int minSelectable=0;
    public int extraCount;


}
