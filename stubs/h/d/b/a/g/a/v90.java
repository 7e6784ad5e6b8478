package h.d.b.a.g.a;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (v90): a source of bytes to digest.
 */
public interface v90 {

    long zza();

    void zzb(MessageDigest[] digests, long offset, int length) throws IOException;
}
