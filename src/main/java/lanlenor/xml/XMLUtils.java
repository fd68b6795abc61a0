/*
 * Debugging helpers for DOM trees: one maps a node type code to its constant name, the other
 * prints a node tree to standard output, one name per line, indented by depth.
 */
package lanlenor.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtils
{
    private static final char SPACE   = ' ';
    private static final char TAB     = '\t';
    private static final char NEWLINE = '\n';

    public static String translateNodeType( short nodeType )
    {
        // Each of the twelve standard DOM node types maps to its constant name, and any other code
        // yields "Unknown node type" plus the number, so this initial value is always overwritten.
        String msg = "Unknown";
        switch( nodeType )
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
            msg = "Unknown node type "+nodeType;
        }
        return msg;
    }

    /**
     * Recursive pre-order walk that prints the node, then each child at indentLevel+1; a null node
     * prints nothing, so empty children are skipped quietly.
     */
    public static void dumpXML( Node node,int indentLevel )
    {
    	if ( node == null )
    		return;
    	
        String nodeName = node.getNodeName();

        // Indentation is one space per level, so level 2 prints two spaces before the name.
        for( int i=0; i<indentLevel; i++ )
            System.out.print( SPACE );

        System.out.print( nodeName );
        if ( node.getNodeType() == Node.TEXT_NODE )
            System.out.print( " TEXT" );
        System.out.println();

        if ( node != null && node.hasChildNodes() )
        {
            NodeList kids = node.getChildNodes();
            for( int i=0; i<kids.getLength(); i++ )
                dumpXML( kids.item(i), indentLevel+1 );
            return;
        }
    }
}
