package lanlenor.graphic;

import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.Writeable2;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * A class, capable of writing itself with TextState.
 * It is a straight line, specified with two points.
 */
public class StraightLine extends GraphicObject implements Writeable2 {
    /**
     * Page coordinates and width, in mps.
     */
    private int startXMps;

    private int endXMps;

    private int startYMps;

    private int endYMps;

    private int widthMps;

    private SimpleColor color;

    /**
     * Writes the line between the start and end points, in mps,
     * using the given width and, when there is one, colour.
     */
    public void writeAsPDF(RenderingContext rc, TextState pts) {
        // A null colour writes nothing. Otherwise the stroke colour is set before the line and
        // put back to black after it, so later lines do not inherit it.
        pts.graphicsSetStrokingColor(rc, color);
        // The move must come first, because the line is drawn from the current point.
        pts.graphicsMoveToMps(rc, startXMps, startYMps);
        pts.graphicsLineToMps(rc, endXMps, endYMps, widthMps);
        if (color != null) {
            pts.graphicsSetStrokingColor(rc, SimpleColor.black);
        }
    }

    /**
     * Construct a StraightLine from two specified points;
     */
    public StraightLine(int _priority, int x1, int y1, int x2, int y2, int width) {
        super(_priority);
        startXMps = x1;
        endXMps = x2;
        startYMps = y1;
        endYMps = y2;
        widthMps = width;
    }

    /**
     * Like the constructor above, but it also stores a colour.
     */
    public StraightLine(int _priority, int x1, int y1, int x2, int y2, int width, SimpleColor _color) {
        super(_priority);
        startXMps = x1;
        endXMps = x2;
        startYMps = y1;
        endYMps = y2;
        widthMps = width;
        color = _color;
    }

}
