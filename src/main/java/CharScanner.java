/**
 * Scan state over a char array: offset begins at startIndex, limit at endIndex, and the counters
 * start at zero.
 */
class CharScanner {
    ScanContext source;
    char[] buffer;
    int offset;
    int start;
    int limit;
    int line;
    int column;
    int depth;
    int flags;
    ScanToken previous;


    CharScanner(char[] charArray, int startIndex, int endIndex) {
        buffer = charArray;
        start = 0;
        offset = startIndex;
        limit = endIndex;
        line = 0;
        depth = 0;
        flags = 0;
    }


}
