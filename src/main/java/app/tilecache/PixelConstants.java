package app.tilecache;

/**
 * 像素编辑器常量定义
 */
public class PixelConstants {

    // 打包位图格式版本号加上2048字节的固定偏移量
    public static final int BASE_SIZE = 2048 + PackedBitmapCache.getFormatVersion();
}
