/*
 * Immutable pair of a system id and a device id with value equality, whose text form comes from
 * DrmIdFormatter.
 */
package drm.esn;

import java.util.Objects;

public final class DrmIdentity
{

    public final String deviceId;

    public final String systemId;

    /**
     * Arguments come in the order systemId, then deviceId. EsnProvider.createEsn passes the
     * builder's deviceId first and the signature second.
     */
    public DrmIdentity(final String systemId, final String deviceId) {
        this.systemId = systemId;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(final Object o) {
        while (true) {
            if (this == o) {
                return true;
            }
            // Requires the exact class; a null or foreign object is unequal.
            if (o == null || DrmIdentity.class != o.getClass()) {
                return false;
            }
            final DrmIdentity drmIdentity = (DrmIdentity)o;
            if (Objects.equals(this.systemId, drmIdentity.systemId) && Objects.equals(this.deviceId, drmIdentity.deviceId)) {
                boolean equals = true;
                return equals;
            }
            boolean equals = false;
            return equals;
        }
    }

    @Override
    public final int hashCode() {
        // Objects.hash over a constant and both ids allows null ids and gives equal identities
        // equal hashes, matching equals.
        return Objects.hash(false, this.systemId, this.deviceId);
    }

    @Override
    public final String toString() {
        return DrmIdFormatter.format(this);
    }

}
