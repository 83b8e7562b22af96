package cn.sirius.nga.properties;

/**
 * Stand-in for the Aliyun (NGA) ad SDK's video listener.
 */
public interface NGAVideoListener {
    void onClickAd();

    void onCloseAd();

    void onCompletedAd();

    void onErrorAd(int errCode, String errMsg);

    <T extends NGAdController> void onReadyAd(T controller);

    void onRequestAd();

    void onShowAd();
}
