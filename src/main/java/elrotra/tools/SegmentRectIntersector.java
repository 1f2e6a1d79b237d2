/*
 * Tests whether the infinite line through (lineX, lineY) meets a rectangle. d0 is the x change per
 * unit y, and d1 the y change per unit x. It finds where the line crosses the top, bottom, left
 * and right edges in turn. It returns true at the first crossing that falls within that edge's
 * span.
 */
package elrotra.tools;

public class SegmentRectIntersector
{

    public static boolean segmentIntersectsRect(float lineX, float lineY, float d0, float d1, float left, float top, float right, float bottom)
    {
        // Where the line crosses y = top. For example, lineX 0, lineY 0, d0 2 and top 1 give xLeft 2.
        float xLeft = lineX + (top - lineY) * d0;
        if (xLeft >= left)
        {
            if (xLeft <= right)
            {
                return true;
            }
        }
        // Same test at the bottom edge, y = bottom.
        float xRight = lineX + (bottom - lineY) * d0;
        if (xRight >= left)
        {
            if (xRight <= right)
            {
                return true;
            }
        }
        // Where the line crosses x = left, checked against the vertical span of the rectangle.
        float yTop = lineY + (left - lineX) * d1;
        if (yTop >= top)
        {
            if (yTop <= bottom)
            {
                return true;
            }
        }
        float yBottom = lineY + (right - lineX) * d1;
        if (yBottom <= top)
        {
            if (yBottom >= bottom)
            {
                return true;
            }
        }
        
        return false;
    }
    
    
}
