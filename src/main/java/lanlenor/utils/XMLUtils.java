package lanlenor.utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This is an XML dumping utility, to help with debugging. It takes an XML DOM and produces indented
 * output on System.out
 */
public class XMLUtils
{

    private final static char SPACE = ' ';
	private final static char TAB = '\t';
	private final static char NEWLINE = '\n';

	
	public static String translateNodeType(short nodeType) 
	{
		String msg = "Unknown";
		
		switch (nodeType) 
		{
			case Node.ELEMENT_NODE:
				msg = "ELEMENT_NODE";
				break;
			case Node.ATTRIBUTE_NODE:
				msg = "ATTRIBUTE_NODE";
				break;
			case Node.TEXT_NODE:
				msg = "TEXT_NODE";
				break;
			case Node.CDATA_SECTION_NODE:
				msg = "CDATA_SECTION_NODE";
				break;
			case Node.ENTITY_REFERENCE_NODE:
				msg = "ENTITY_REFERENCE_NODE";
				break;
			case Node.ENTITY_NODE: 
				msg = "ENTITY_NODE";
				break;
			case Node.PROCESSING_INSTRUCTION_NODE:
				msg = "PROCESSING_INSTRUCTION_NODE";
				break;
			case Node.COMMENT_NODE: 
				msg = "COMMENT_NODE";
				break;
			case Node.DOCUMENT_NODE: 
				msg = "DOCUMENT_NODE";
				break;
			case Node.DOCUMENT_TYPE_NODE: 
				msg = "DOCUMENT_TYPE_NODE";
				break;
			case Node.DOCUMENT_FRAGMENT_NODE: 
				msg = "DOCUMENT_FRAGMENT_NODE";
				break;
			case Node.NOTATION_NODE: 
				msg = "NOTATION_NODE";
				break;
			default:
				msg = "Unknown node type " + nodeType;
				
		}
		return msg;
	}

	public static void dumpXML(Node node, int indentLevel)
	{
		if (null == node)
		{
			return;
		}
		String s = node.getNodeName();
		for (int i=0;i<indentLevel;i++)
		{
			System.out.print(" ");
		}
		System.out.print(s);
		if (node.getNodeType() == Node.TEXT_NODE)
		{
			System.out.print(" TEXT");
		}
		System.out.println();
		
		if (node.hasChildNodes() == true)
		{
			NodeList kids = node.getChildNodes();
			for (int i=0;i<kids.getLength();i++)
			{
				dumpXML(kids.item(i), indentLevel+1);
			}
		}
	}
	
	public static String cleanControlCodes(String tmp)
	{
        StringBuffer buff = new StringBuffer(tmp);
        int len = buff.length();
        char c;
        for (int i=0;i<len;i++)
        {
            c = buff.charAt(i);
            if (buff.charAt(i) < 0x20)
            {
            	// control code
            	buff.setCharAt(i, SPACE);
            }
        }
        return buff.toString();
	}     

	public static String cleanControlCodes(Text node)
	{
        StringBuffer buff = new StringBuffer(node.getData());
        int len = buff.length();
        char c;
        for (int i=0;i<len;i++)
        {
            c = buff.charAt(i);
            if (buff.charAt(i) < 0x20)
            {
            	// control code
            	buff.setCharAt(i, SPACE);
            }
        }
        return buff.toString();
	}     
}
