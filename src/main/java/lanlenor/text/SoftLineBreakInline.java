package lanlenor.text;

// ==============================================================================
// This represents an inline line break, for example the \n in the source text
// ==============================================================================
public class SoftLineBreakInline extends LineBreakInline {
}
