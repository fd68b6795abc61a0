package lanlenor.graphic;

import lanlenor.interfaces.HasPriority;
import lanlenor.interfaces.Writeable2;
import lanlenor.renderer.RenderingContext;
import lanlenor.renderer.TextState;

/**
 * Base class for various PDF primitives which are capable of
 * writing themselves in PDF.
 *
 */
public abstract class GraphicObject implements HasPriority, Writeable2 {

    /**
     * Used by PriorityComparator to order objects by ascending priority.
     */
    protected int priority;

	public int getPriority() { return priority; }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void writeAsPDF(
        RenderingContext rc, TextState pts);

    public GraphicObject(int _priority) {
        priority = _priority;
    }

}
