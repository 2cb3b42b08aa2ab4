/**
 * Serializes one field record into a byte buffer through ByteWriter: kind, code and level, then a
 * 0 flag, or a 1 flag followed by offset, span, stride and total once setValues has switched the
 * record to its extended form.
 */
final class FieldEncoder {
   private short code;
   private short level;
   private short kind;
   private boolean extended;
   private short offset;
   private short span;
   private short stride;
   private int total;

   FieldEncoder(short code, short level, short kind) {
      this.code = code;
      this.level = level;
      this.kind = kind;
      this.extended = false;
   }

   void setValues(short offset, short span, short stride, int total) {
      // Turns on the extended form; no method turns it off again.
      this.extended = true;
      this.offset = offset;
      this.span = span;
      this.stride = stride;
      this.total = total;
   }

   int encode(byte[] buffer, int position) {
      // Each write returns the next free position, which is passed on to the next write and
      // returned to the caller.
      position = ByteWriter.write(this.kind, buffer, position);
      position = ByteWriter.write(this.code, buffer, position);
      position = ByteWriter.write(this.level, buffer, position);
      if(!this.extended) {
         position = ByteWriter.write(0, buffer, position);
      } else {
         position = ByteWriter.write(1, buffer, position);
         position = ByteWriter.write(this.offset, buffer, position);
         position = ByteWriter.write(this.span, buffer, position);
         position = ByteWriter.write(this.stride, buffer, position);
         position = ByteWriter.write(this.total, buffer, position);
      }

      return position;
   }

   int encodedSize() {
      // The byte count is kept apart from encode: 8 for the plain form and 16 for the extended
      // one, so any change to what encode writes needs a matching change here.
      byte size = 6;
      if(!this.extended) {
         size += 2;
      } else {
         size += 10;
      }

      return size;
   }
}
