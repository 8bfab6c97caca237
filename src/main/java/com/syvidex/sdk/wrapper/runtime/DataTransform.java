package com.syvidex.sdk.wrapper.runtime;

import com.syvidex.msdk.api.DSOrderBean;
import com.syvidex.msdk.api.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns the page's JSON into the SDK layer's types.
 */
public class DataTransform {

    /**
     * The page's pay JSON (cpId, price, roleId, roleName, roleLevel, serverId) as an order; a
     * field that is missing stays empty.
     */
    public static DSOrderBean transformPayData(String json) {
        DSOrderBean bean = new DSOrderBean();
        RoleInfo role = new RoleInfo();
        // Unparsable JSON is only logged. The strings stay null, price and level stay 0, and a
        // bean is still returned.
        try {
            JSONObject j = new JSONObject(json);
            // optString gives "" for a missing key. Price and roleLevel default to 0.
            bean.setCpOrderID(j.optString("cpId"));
            bean.setPrice((float) j.optDouble("price", 0));
            role.setRoleId(j.optString("roleId"));
            role.setRoleName(j.optString("roleName"));
            role.setRoleLevel(j.optInt("roleLevel"));
            role.setServerId(j.optString("serverId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even when parsing fails, so getRoleInfo never returns null.
        bean.setRoleInfo(role);
        return bean;
    }

    /** Every key of the page's role JSON with its value as a string. */
    public static HashMap<String, String> transformSubmitData(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject j = new JSONObject(json);
            Iterator<String> keys = j.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives numbers and nested values in string form. Unparsable JSON gives
                // an empty map.
                map.put(key, j.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
