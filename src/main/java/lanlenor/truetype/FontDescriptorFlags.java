package lanlenor.truetype;

public interface FontDescriptorFlags {
    int FLAGS_FIXEDWIDTH = 1;
    int FLAGS_SERIF = 1 << 1;
    int FLAGS_SYMBOLIC = 1 << 2;
    int FLAGS_SCRIPT = 1 << 3;
    int FLAGS_ADOBEROMAN = 1 << 5; // 6th bit
    int FLAGS_ITALIC = 1 << 6;
    int FLAGS_ALLCAPS = 1 << 16; // 17th bit
    int FLAGS_SMALLCAPS = 1 << 17; // 18th bit
    int FLAGS_FORCEBOLDATSMALLSIZES = 1 << 18; // 19th bit
}
