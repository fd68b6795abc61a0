package lanlenor.utils;

class TTFDump2$1
{
}
