/*
 * Builds the stream of a PDF CMap that maps each two-byte code to the CID with the same value.
 * createContent() first resets the content with initContent(), then appends the PostScript CMap
 * resource piece by piece. The name set in the constructor is used both in the BeginResource
 * comment and as /CMapName, so the two always agree.
 */
package lanlenor.fonts;

import lanlenor.common.Bytes;
import lanlenor.renderer.DictionaryWithStream;

/**
 * Identity CMap that maps two-byte codes directly to CIDs.
 */
public class EncodingCMap extends DictionaryWithStream {

	private static int counter = 0;
	private String name_;

	public EncodingCMap() {
		super(0);
		++counter;
		StringBuffer buff = new StringBuffer();
		buff.append("lanlenor-ucs-H");
		name_ = buff.toString();
	}

	/**
	 * create the content
	 */
	public void createContent() {

		initContent();

		append("%!PS-Adobe-3.0 Resource-CMap\n".getBytes());
		append("%%DocumentNeededResources: ProcSet (CIDInit)\n".getBytes());
		append("%%IncludeResource: ProcSet (CIDInit)\n".getBytes());
		append("%%BeginResource: CMap (".getBytes());
		append(name_.getBytes());
		append(")".getBytes());
		append(Bytes.CR);
		append("%%EndComments\n".getBytes());

		// postscript
		append("/CIDInit /ProcSet findresource begin\n".getBytes());
		append("12 dict begin\n".getBytes());
		append("begincmap\n".getBytes());
		append("/CIDSystemInfo 3 dict dup begin\n".getBytes());
		append(" /Registry (Adobe) def\n".getBytes());
		append(" /Ordering (Identity) def\n".getBytes());
		append(" /Supplement 0 def\n".getBytes());
		append("end def\n".getBytes());
		append("/CMapName /".getBytes());
		append(name_.getBytes());
		append(" def".getBytes());
		append(Bytes.CR);
		append("/CMapVersion 1 def\n".getBytes());
		append("/CMapType 1 def\n".getBytes());

		// specific ranges
		append("1 begincodespacerange\n".getBytes());
		// Every code is two bytes wide, from 0 to 65535, and this single code space range covers
		// all of them.
		append("<0000> <FFFF>\n".getBytes());
		append("endcodespacerange\n".getBytes());

		// we have a 1-1 correspondence
		append("1 begincidrange\n".getBytes());
		// The range starts at CID 0, so each code maps to the CID equal to its own value: code
		// <0041> gives CID 65.
		append("<0000> <FFFF> 0\n".getBytes());
		append("endcidrange\n".getBytes());

		append("endcmap\n".getBytes());
		append("CMapName currentdict /CMap defineresource pop\n".getBytes());
		append("end\n".getBytes());
		append("end\n".getBytes());
		append("%%EndResource\n".getBytes());
		append("%%EOF\n".getBytes());
	}
}
