// Stand-in for the Matisse image picker (com.zhihu.matisse), which can't be had: the system picker
// draws its own thumbnails, so the engine holds nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
