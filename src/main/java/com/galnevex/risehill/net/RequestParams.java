/*
 * Builds a request's parameter map fluently, and can nest a second map under the "conditions" key.
 */
package com.galnevex.risehill.net;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> conditions;

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestParams putCondition(String key, Object value) {
        if (conditions == null) {
            conditions = new HashMap<>();
        }
        conditions.put(key, value);
        return this;
    }

    /**
     * Returns the live map, not a copy; a "conditions" entry set through put wins over
     * putCondition values.
     */
    public Map<String, Object> toMap() {
        if (conditions != null && !params.containsKey("conditions")) {
            params.put("conditions", conditions);
        }
        return params;
    }
}
