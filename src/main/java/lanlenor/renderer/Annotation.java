/*
 * Base for PDF annotation dictionaries, numbered with generation 0, which keep the attributed
 * object they came from and emit their own PDF objects.
 */
package lanlenor.renderer;

import java.util.Collection;

import lanlenor.ObjectWithAttributes;
import lanlenor.interfaces.HasSource;

public abstract class Annotation extends PDFDictionary implements HasSource {
	
	private ObjectWithAttributes source;
	
	public Annotation(int _number) {
		super(_number,0);
	}
	
	public void setAttributeSource(ObjectWithAttributes other) {
		source = other;
	}
	
	public ObjectWithAttributes getSource() {
		return source;
	}

	abstract public void makePDFObjects(RenderingContext rc, Collection objects, PDFObject parent) ;
}
