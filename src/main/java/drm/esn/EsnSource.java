package drm.esn;

/** Something that carries the device's ESN (DeviceEsnBase); the local ciphers key themselves from it. */
public interface EsnSource {
}
