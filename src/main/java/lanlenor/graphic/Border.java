package lanlenor.graphic;

import lanlenor.graphic.color.SimpleColor;
import lanlenor.interfaces.HasPriority;
import lanlenor.interfaces.Writeable2;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * A class, capable of writing itself with TextState.
 * It is a straight line, specified with two points.
 */
public class Border
	extends GraphicObject
	implements Writeable2, HasPriority
{
	/**
	 * Endpoints and width are in mps and are passed to pts unchanged.
	 */
	private int startXMps;
	private int endXMps;
	private int startYMps;
	private int endYMps;
	private int widthMps;
	private SimpleColor color;
	
    /**
     * Writes the line between the start and end points, in mps,
     * using the given width and color.
     */
	public void writeAsPDF(RenderingContext rc, TextState pts) {
		// The move must come first so the line starts at the start point.
		pts.graphicsMoveToMps(rc, startXMps, startYMps);
		pts.graphicsLineToMps(rc, endXMps, endYMps, widthMps, color);
	}

	/**
	 * Construct a Border from two specified points;
	 */
	public Border(int _priority, int x1, int y1, int x2, int y2, int width) {
		super(_priority);
		startXMps = x1;
		endXMps = x2;
		startYMps = y1;
		endYMps = y2;
		widthMps = width;		
	}
	public Border(int _priority, int x1, int y1, int x2, int y2, int width, SimpleColor _color) {
		super(_priority);
		startXMps = x1;
		endXMps = x2;
		startYMps = y1;
		endYMps = y2;
		widthMps = width;
		color=_color;
	}

	/**
	 * Same as the constructor above, but priority comes last. Both take only ints there, so a
	 * swapped argument order still compiles.
	 */
	public Border(int x1, int y1, int x2, int y2, int width, SimpleColor _color, int _priority) {
		super(_priority);
		startXMps = x1;
		endXMps = x2;
		startYMps = y1;
		endYMps = y2;
		widthMps = width;
		color = _color;
	}

}
