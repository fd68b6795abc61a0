package lanlenor.truetype;

/**
 * Declares no members of its own.
 */
public class Table
{
} //end of class
