package lanlenor.truetype;

public interface FontDescriptorFlags {
    int FLAGS_FIXEDWIDTH = 1;
    int FLAGS_SERIF = 1 << 1;
    int FLAGS_SYMBOLIC = 1 << 2;
    int FLAGS_SCRIPT = 1 << 3;
    int FLAGS_ABOBEROMAN = 1 << 5; // 6th bit
    int FLAGS_ITALIC = 1 << 6;
    int FLAGS_ALLCAPS = 1 << 17;
    int FLAGS_SMALLCAPS = 1 << 18;
    int FLAGS_FORCEBOLDATSMALLSIZES = 424288;
}
