package lanlenor.utils;

class TTFDumpType1$1
{
}
