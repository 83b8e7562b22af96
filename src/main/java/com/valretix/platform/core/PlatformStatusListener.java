/*
 * Process-wide broadcaster. Platforms publish StatusBean objects, and each receiver subscribed at
 * that moment gets each bean synchronously, on the publishing thread and in subscription order.
 */
package com.valretix.platform.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the platforms' life codes to every subscribed receiver: load codes 10 loading, 11 loaded,
 * 12 load failed; show codes 13 shown, 14 show failed, 15 clicked, 16 closed.
 */
public class PlatformStatusListener {
    private static final PlatformStatusListener INSTANCE = new PlatformStatusListener();

    /**
     * Receivers are held strongly and never removed; subscribing the same receiver twice delivers
     * each bean to it twice.
     */
    private final List<IReceiver> mReceivers = new ArrayList<>();

    public static PlatformStatusListener get() {
        return INSTANCE;
    }

    public void subscribe(IReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void publishLoadStatus(StatusBean bean) {
        // Iterating over a copy lets a receiver subscribe during delivery without a
        // ConcurrentModificationException; the newcomer gets only later beans.
        for (IReceiver receiver : new ArrayList<>(mReceivers)) {
            receiver.receiveLoadStatus(bean);
        }
    }

    public void publishShowStatus(StatusBean bean) {
        for (IReceiver receiver : new ArrayList<>(mReceivers)) {
            receiver.receiveShowStatus(bean);
        }
    }

    public interface IReceiver {
        void receiveLoadStatus(StatusBean bean);

        void receiveShowStatus(StatusBean bean);
    }

    public static class StatusBean {
        private final String ourBlockId;
        private final String platformId;
        private final int lifeCode;
        private final String msg;

        /**
         * ourBlockId is null when the publishing banner is unbound.
         */
        public StatusBean(String ourBlockId, String platformId, int lifeCode, String msg) {
            this.ourBlockId = ourBlockId;
            this.platformId = platformId;
            this.lifeCode = lifeCode;
            this.msg = msg;
        }

        public String getOurBlockId() {
            return ourBlockId;
        }

        public String getPlatformId() {
            return platformId;
        }

        public int getLifeCode() {
            return lifeCode;
        }

        public String getMsg() {
            return msg;
        }
    }
}
