package com.elvatix.adunion.ad.base;

import com.elvatix.adunion.core.data.PlatformData;

/**
 * Makes the platform API of one of our positions.
 */
public abstract class BaseApiFactory<T> {

    public abstract T createApi(String positionId);

    protected abstract PlatformData getPlatformData(String positionId);

    /**
     * A new instance of the named class; throws when the name is null or no such class is there.
     */
    protected T instantiateApi(String positionId, String className, Class<T> type) throws Exception {
        // The class needs an accessible no-argument constructor. positionId is not used here, and
        // an instance of the wrong type throws ClassCastException.
        return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
    }
}
