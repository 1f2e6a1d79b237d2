/*
 * Copies a square grid, stored row by row, into another array under one of eight transforms built
 * from a transpose followed by column and row mirrors.
 */
package app.util;

/**
 * Transforms of a square grid: bit 1 mirrors columns, bit 2 mirrors rows, bit 4 swaps rows and
 * columns; together they give the rotations and flips.
 */
public class TransformUtils {
    /**
     * Every transform but the identity.
     */
    public static final int[] transforms = {1, 2, 3, 4, 5, 6, 7};

    /**
     * dst must be a separate array of at least grid*grid cells, since writing into src would
     * overwrite cells not yet read; bits above 4 are ignored and t 0 copies. With grid 3 and t 5,
     * cell (0,1) transposes to (1,0) and its column mirrors to 2, so dst[5] gets src[1], a quarter
     * turn clockwise.
     */
    public static void transform(int[] src, int[] dst, int grid, int t) {
        for (int r = 0; r < grid; r++) {
            for (int c = 0; c < grid; c++) {
                int r2 = (t & 4) != 0 ? c : r;
                int c2 = (t & 4) != 0 ? r : c;
                if ((t & 1) != 0) c2 = grid - 1 - c2;
                if ((t & 2) != 0) r2 = grid - 1 - r2;
                dst[r2 * grid + c2] = src[r * grid + c];
            }
        }
    }
}
