package app.hash;

/** A message digest, as HmacEngine holds it. */
public interface HashFunction {
}
