package lanlenor.renderer;

/** Represents the beloved Array of procset constants, only an expandable array really */
public class ProcSet extends PrimitiveArrayExpandable {

}
