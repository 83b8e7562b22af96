/*
 * Base of a third-party banner. Subclasses implement load and show and report progress through
 * publishLoadStatus and publishShowStatus, which record the code as status and broadcast it with
 * the bound block id and this platform's id. The id is fixed at construction from app key and
 * block id, so two instances with the same pair share an id. Binding is one slot: a new bind
 * replaces the old one, and a null or empty binding counts as unbound.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.banner.bean.BannerExtraParams;
import com.valretix.platform.core.IPlatform;
import com.valretix.platform.core.PlatformStatusListener;

/**
 * One third-party banner block. It is bound to one of our blocks while it loads and shows for it,
 * and publishes its life codes for that block.
 */
public abstract class BaseBannerPlatform implements IPlatform {

    protected final String appKey;
    protected final String blockId;
    protected BannerExtraParams extraParams;
    private final String id;
    private String lockOurBlockId;
    private int status;

    protected BaseBannerPlatform(String appKey, String blockId) {
        this.appKey = appKey;
        this.blockId = blockId;
        // E.g. app key "k" and block "9" give id "k_9".
        this.id = generateId(appKey, blockId);
    }

    public static String generateId(String appKey, String blockId) {
        return appKey + "_" + blockId;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The last life code published.
     */
    public int getStatus() {
        return status;
    }

    public void bind(String ourBlockId) {
        // No check is made, so a second bind silently takes over from the first block.
        lockOurBlockId = ourBlockId;
    }

    public void unbind() {
        lockOurBlockId = null;
    }

    public boolean isNoBind() {
        return TextUtils.isEmpty(lockOurBlockId);
    }

    public boolean isBindByBlock(String ourBlockId) {
        // isNoBind runs first so equals is never called on a null lock; an empty lock matches no
        // argument, not even an empty one.
        return !isNoBind() && lockOurBlockId.equals(ourBlockId);
    }

    public String getLockOurBlockId() {
        return lockOurBlockId;
    }

    public void setExtraParams(BannerExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    protected void publishLoadStatus(int lifeCode, String msg) {
        status = lifeCode;
        // The bean takes the lock as it is when publishing, so a callback arriving after unbind
        // reports a null block id.
        PlatformStatusListener.get().publishLoadStatus(
                new PlatformStatusListener.StatusBean(lockOurBlockId, id, lifeCode, msg));
    }

    protected void publishShowStatus(int lifeCode, String msg) {
        status = lifeCode;
        PlatformStatusListener.get().publishShowStatus(
                new PlatformStatusListener.StatusBean(lockOurBlockId, id, lifeCode, msg));
    }

    public abstract void load(Activity activity);

    public abstract void show(ViewGroup container, Activity activity);
}
