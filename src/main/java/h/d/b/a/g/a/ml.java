/*
 * Feeds ranges of a fixed ByteBuffer into message digests. The constructor slices the buffer so
 * offsets count from its current position, and zza reports the slice's capacity as the size. zzb
 * copies out the range from offset for length bytes and updates every given digest with it.
 */
package h.d.b.a.g.a;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ml implements v90 {
    public final ByteBuffer a;

    public ml(ByteBuffer buffer) {
        this.a = buffer.slice();
    }

    @Override
    public final long zza() {
        return this.a.capacity();
    }

    @Override
    public final void zzb(MessageDigest[] digests, long offset, int length) throws IOException {
        ByteBuffer chunk;
        // Limit and position of the shared buffer change under its lock, and slice captures that
        // range before another call can move them. For example, offset 8 with length 16 gives a
        // 16-byte chunk over bytes 8 to 23.
        synchronized (this.a) {
            ByteBuffer source = this.a;
            // The limit is set before the position because Buffer.position rejects a value beyond
            // the current limit, which an earlier smaller range may have left.
            int start = (int) offset;
            // calls go through Buffer so they bind to java.nio.Buffer's methods
            ((Buffer) this.a).limit(start + length);
            ((Buffer) source).position(start);
            chunk = this.a.slice();
        }
        // Each update consumes the chunk from its position up to its limit, so the chunk is
        // rewound to 0 before every digest.
        for (MessageDigest digest : digests) {
            ((Buffer) chunk).position(0);
            digest.update(chunk);
        }
    }
}
