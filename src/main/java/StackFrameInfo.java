/**
 * LineInfo giving only the line from the wrapped LineSource's position; column is always -1 and
 * file and method names are null.
 */
class StackFrameInfo implements LineInfo {
    final LineSource	lineSource;

    private StackFrameInfo(LineSource lineSource) {
        this.lineSource = lineSource;
    }

    @Override
    public int getLineNumber() {
        return lineSource.position.line;
    }
    @Override
    public int getColumn() {
        return -1;
    }
    @Override
    public String getFileName() {
        return null;
    }
    @Override
    public String getMethodName() {
        return null;
    }
}
