/*
 * A stroke: grid cells plus a mode, group id, width and pointer tracking. addCell rejects any
 * position already present and stamps the new cell's color with the group id. writeTo and readFrom
 * share one layout: mode byte, group int, width short, cell count short. Each cell then takes four
 * shorts: col, row, spanY, spanX. PixelCell holds grid coordinates, screen position, span, color
 * and a lazily built key.
 */
package elrotra.tools;

import app.util.StreamUtils;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Stroke {
    
    public static class PointerState {
        public float x;
        public float y;
        public float prevX;
        public float prevY;
        
    }

    //---------------------------------------------------------------------------
    
    public ArrayList<PixelCell> cells = new ArrayList<>();

    public PixelCell parent;
    
    /**
     * Mode 2 means erase, and mode 1 (below) means draw.
     */
    public boolean isEraseMode(){
        return mode == 2;
    }

    
    public short strokeWidth = 1;
    public int groupId;

    public boolean isDrawMode(){
        return mode == 1;
    }
    
    public static class PixelCell {
        public String key;

        public ArrayList<PixelCell> children;

        public short col, row;
        public short posX, posY;

        /**
         * Column 3, row 7 gives "3_7"; the same format keys the map in CellRectSolver.
         */
        public static String keyOf(int col, int row) {
            return col+"_"+row;
        }

        public String getKey() {
            // Built on first call and kept; later changes to col or row do not update it.
            if(key == null) {
                key = keyOf(col,row);
            }
            return key;
        }

        public boolean selected;
        
        public int childCount() {
            return children == null? 0 : children.size();
        }

        public PixelCell setCoords(int keyCol, int keyRow) {
            col = (short) keyCol;
            row = (short) keyRow;
            return this;
        }
        
        public PixelCell setPosition(float x, float y)
        {
            // The short casts drop the fraction, so 12.9 becomes 12.
            posX = (short) x;
            posY = (short) y;
            return this;
        }


        public short spanX = 1;
        public short spanY = 1;

        public void readFields(DataInput di) throws IOException {
            col = di.readShort();
            row = di.readShort();

            // spanY comes before spanX, matching the order writeFields uses.
            spanY = di.readShort();
            spanX = di.readShort();
        }

        public void writeFields(DataOutputStream dos) throws IOException {
            dos.writeShort(col);
            dos.writeShort(row);

            dos.writeShort(spanY);
            dos.writeShort(spanX);
        }
        
        /**
         * writeCell and readCell only delegate, so draw and erase modes produce the same cell
         * layout.
         */
        public void writeCell(DataOutputStream dos) throws IOException
        {
            writeFields(dos);
        }

        public int color;

        public void readCell(DataInput di) throws IOException {
            readFields(di);
        }
    }

    public float lastY,lastX;

    public boolean started;

    public PointerState drag;

    /**
     * Does nothing until drag is set. The first call takes the last point from the drag's previous
     * coordinates and marks the stroke started. Each later call takes it from the drag's current
     * coordinates before overwriting them with (x, y).
     */
    public void moveTo(float x, float y)
    {
        if(drag == null) {
            return;
        }
        
        if(started)
        {
            lastX = drag.x;
            lastY = drag.y;
        }
        else
        {
            started = true;
            lastX = drag.prevX;
            lastY = drag.prevY;
        }
        drag.x = x;
        drag.y = y;
    }
    
    
    public Stroke strokeWidth(int strokeWidth)
    {
        this.strokeWidth = (short) strokeWidth;
        return this;
    }

    public byte mode;


    public static boolean samePosition(PixelCell cA, PixelCell cB)
    {
        return cA.col == cB.col && cA.row == cB.row;
    }
    
    /**
     * Returns false for a position already in the stroke. The check scans every cell, so adding n
     * cells costs on the order of n squared comparisons.
     */
    public boolean addCell(PixelCell pixelCell) {
        if(containsCell(pixelCell)) {
            return false;
        }
        assignGroup(pixelCell);
        cells.add(pixelCell);
        return true;
    }


    public void assignGroup(Stroke.PixelCell cell)
    {
        // The cell's color field carries the group id, which CellPainter then draws as the color.
        cell.color = groupId;
    }

    
    public boolean containsCell(Stroke.PixelCell pixelCell)
    {
        for(Stroke.PixelCell cell:cells) {
            if(samePosition(cell,pixelCell)) {
               return true;
            }
        }
        return false;
    }

    

    public Stroke setGroupId(int groupId)
    {
        this.groupId = groupId;
        return this;
    }

    public Stroke mode(byte mode)
    {
        this.mode = mode;
        return this;
    }

    public byte[] toBytes()
    {
        return StreamUtils.writeBytes(os-> writeTo(os));
    }


    public void writeTo(DataOutputStream dos)throws IOException {
        dos.writeByte(mode);
        dos.writeInt(groupId);
        dos.writeShort(strokeWidth);

        ArrayList<PixelCell> list = new ArrayList<>();
        list.addAll(cells);
        int count = list.size();
        // The count and the width are stored as 16-bit shorts.
        dos.writeShort(count);

        for(int i=0; i<count; i++) {
            PixelCell cell = list.get(i);
            if(isDrawMode())
            {
                cell.writeCell(dos);
            }
            else
            {
                cell.writeFields(dos);
            }
        }
    }

    /**
     * Appends to the existing cells without clearing them. Cells read here keep color 0 and zero
     * positions, because neither is stored and addCell is not used.
     */
    public void readFrom(DataInput di) throws IOException {


        mode = di.readByte();
        groupId = di.readInt();
        int width = di.readShort();
        strokeWidth(width);

        ArrayList<PixelCell> list = cells;
        int count = di.readShort();
        for(int i=0; i<count; i++) {
            PixelCell cell = new PixelCell();
            if(isDrawMode())
            {
                cell.readCell(di);
            }
            else
            {
                cell.readFields(di);
            }
            list.add(cell);
        }
        // With no cells read, parent keeps its previous value; otherwise it becomes the last cell
        // read.
        if(count > 0)
        {
            parent = list.get(count-1);
        }
    }

}
