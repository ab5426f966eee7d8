/*
 * Lets Android's media framework read an in-memory ByteBuffer by absolute offset, with the
 * buffer's limit serving as the size.
 */
package app.media;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferMediaDataSource extends MediaDataSource {
  public final ByteBuffer buffer;

  public BufferMediaDataSource(MediaLoader.ServiceHost s, ByteBuffer buff) {
    this.buffer = buff;
  }

  @Override
  public long getSize() {
    return buffer.limit();
  }

  @Override
  public int readAt(long pos, byte[] buf, int off, int len) {
    // Returning -1 at or past the limit signals end of stream to the framework.
    if (pos >= buffer.limit()) return -1;
    else {
      ((Buffer) buffer).position((int) pos);
      // Clamps reads near the end, and each read moves the buffer's position.
      len = Math.min(len, buffer.remaining());
      buffer.get(buf, off, len);
      return len;
    }
  }

  @Override
  public void close() {
  }
}
