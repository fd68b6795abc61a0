package lanlenor.truetype;

/**
 * Internal information useful for subsetting
 */
class ControlData {
    int lastChar;

    /**
     * -1 indicates that first character is unknown
     */
    int firstChar = -1;
}
