package com.lanvitor.android.sdk.autoinit;

import java.util.Collections;
import java.util.Map;

/**
 * One registered component: AutoInitSDK runs its init once at start, with the params that
 * getParamsInfo declares.
 */
public abstract class InnerInitializable {

    public abstract void init(AutoInitContext context);

    public abstract String getDesc();

    public abstract String getSdkName();

    /** The params init reads, key to type; none by default. */
    public Map<String, Class> getParamsInfo() {
        return Collections.emptyMap();
    }
}
