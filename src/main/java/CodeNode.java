/**
 * Mutable tree node that links a parent and two children and carries fields for counts, order,
 * code bits and values; the constructor sets only the symbol.
 */
class CodeNode {
    byte symbol;
    CodeNode left;
    CodeNode right;
    CodeNode parent;
    int rank;
    int depth;
    int freqLow;
    int freqHigh;
    int codeBits;
    boolean isLeaf;
    int orderLow;
    int orderHigh;
    int nodeCount;
    int extraBits;
    char literal;
    int length;
    int codeValue;

    CodeNode(byte symbol) {
        this.symbol = symbol;
    }
}
