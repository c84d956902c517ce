package app.codec;

/** A digest whose running state can be saved and restored (HmacEngine keeps its padded-key states). */
public interface MemoableDigest {
}
