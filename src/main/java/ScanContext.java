/**
 * The source a CharScanner reads for.
 */
class ScanContext {
}
