/*
 * Immutable holder of the three strings an ad view is created with. All three are set once in the
 * constructor and only read after that.
 */
package cn.renvanex.carmob.model;

/**
 * The ad account and slot that an ad view is created for.
 */
public final class AdInfo {
    private final String publisherId;
    private final String placementId;
    private final String adSize;

    public AdInfo(String publisherId, String placementId, String adSize) {
        this.publisherId = publisherId;
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public final String getPublisherId() {
        return publisherId;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final String getAdSize() {
        return adSize;
    }
}
