/*
 * Holds indirect references or their stubs in insertion order and writes them as one PDF array,
 * with each element rendering itself through its Writeable implementation.
 */
package lanlenor.renderer;

import java.util.ArrayList;

import lanlenor.interfaces.Writeable;

public class ListOfIndirectReferences extends Primitive{
	private ArrayList data;
	
	public ListOfIndirectReferences(){
		data = new ArrayList();
	}
	
	public void add(IndirectReference ref){
		data.add(ref);
	}
	
	public void add(IndirectReferenceStub ref){
		data.add(ref);
	}
	
	
	
	public int size(){
		return data.size();
	}
	
	public IndirectReferenceStub get(int i){
		return (IndirectReferenceStub) data.get(i);
	}
	
	public void writeAsPDF(RenderingContext rc) {
		rc.openSquare();
		for (int i=0;i<data.size();i++){
			if (i>0){rc.space();}
			Writeable ref = (Writeable) data.get(i);
			ref.writeAsPDF(rc);
			// A line break follows indices 12, 24, 36 and so on, so a long array spans several
			// lines.
			if (i!=0 && i%12==0){rc.cr();}
		}
		rc.closeSquare();
		
	}
}
