/*
 * Generates new document names and strips the .header suffix from file names.
 */
package pixel.file;

import app.util.CommonUtils;
import app.random.RandomUtils;

import java.io.File;

public class PixelNames {

    public static int sequence;

    public static String newDefaultName() {
        return newNameWithPrefix("PX");
    }

    public static String newNameWithPrefix(String prefix) {
        // sequence wraps within 1..99. A name is the prefix, then sequence, ten random characters,
        // 'x' and a yyMMddHHmmss timestamp.
        if (++sequence >= 100) {
            sequence = 1;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(sequence);
        builder.append(RandomUtils.randomString(10));
        builder.append('x');
        builder.append(CommonUtils.formatNow("yyMMddHHmmss"));
        return builder.toString();
    }

    /** 去掉.header后缀的文件名 */
    public static String getDocumentName(File file) {
        String name = file.getName();
        if (name.endsWith(".header")) {
            // 7 is the length of ".header", so "abc.header" gives "abc".
            return name.substring(0, name.length() - 7);
        }
        return name;
    }

}
