package msl.crypto;

/** What an RSA crypto context does with its keys: DEFAULT signs and verifies. */
public enum RsaMode {
    DEFAULT
}
