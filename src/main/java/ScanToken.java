/**
 * The token a CharScanner read last.
 */
class ScanToken {
}
