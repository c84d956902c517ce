package app.crypto.engine;

import app.bytes.ByteArrayCopy;

import l5.a_2;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/** The 16-byte block cipher CtrModeCipher chains, run forward (encrypting) under the key it is given. */
public final class CipherParams implements a_2 {
    private final AESEngine engine = new AESEngine();

    @Override
    public void a(ByteArrayCopy key) {
        engine.init(true, new KeyParameter(key.data));
    }

    @Override
    public int a() {
        return engine.getBlockSize();
    }

    @Override
    public int a(int offset, byte[] in, byte[] out) {
        return engine.processBlock(in, offset, out, 0);
    }

    @Override
    public void reset() {
        engine.reset();
    }
}
