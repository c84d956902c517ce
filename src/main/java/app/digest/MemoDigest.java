package app.digest;

import app.codec.MemoableDigest;
import app.hash.HashFunction;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.util.Memoable;

/**
 * The 20-byte digest HmacEngine and KdfGenerator run on, with its running state copyable: a new
 * MemoDigest(other) starts from other's state, copyBaseState/copyState put a saved state back.
 */
public class MemoDigest extends SHA1Digest implements Updatable, MemoableDigest, HashFunction {
    public MemoDigest() {
        super();
    }

    public MemoDigest(MemoDigest state) {
        super(state);
    }

    public final void copyBaseState(Updatable state) {
        reset((Memoable) state);
    }

    public final void copyState(MemoDigest state) {
        reset(state);
    }
}
