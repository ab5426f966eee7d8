/*
 * Holds JWT claims in an insertion-ordered map and renders them as a JSON string. Equality and
 * hashing use only the claim map, so two instances with the same entries are equal. toString turns
 * dates into epoch seconds, writes a one-element audience as a single string and drops null values
 * before handing the map to JsonUtils. getStringListClaim checks claim types at read time and is
 * also used by toString for the audience.
 */
package app.jwt;

import json.JsonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class JwtClaims implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The seven registered claim names, held in a read-only set.
     */
    public static final Set<String> REGISTERED_CLAIMS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "iss",
                    "sub",
                    "aud",
                    "exp",
                    "nbf",
                    "iat",
                    "jti")));
    
    public final Map<String, Object> claims = new LinkedHashMap<>();
    
    /**
     * Returns null when the claim is absent or null, and otherwise an unmodifiable list, which is
     * empty for an empty list. A value that is not a List, or a list holding any non-String
     * element, raises ParseException with offset 0; for example ["a", "b"] returns [a, b], while
     * ["a", 1] fails at index 1.
     */
    public List<String> getStringListClaim(String claimName) throws ParseException {
        String[] claimValue = null;
        if (claims.get(claimName) != null) {
            List<?> valueList;
            try {
                valueList = (List<?>) claims.get(claimName);
            } catch (ClassCastException e) {
                throw new ParseException("The " + claimName + " claim is not a list / JSON array", 0);
            }

            int size = valueList.size();
            claimValue = new String[size];
            for (int i = 0; i < size; i++) {
                try {
                    claimValue[i] = (String) valueList.get(i);
                } catch (ClassCastException e) {
                    throw new ParseException(
                            "The " + claimName + " claim is not a list / JSON array of strings", 0);
                }
            }
        }
        return claimValue == null ? null : Collections.unmodifiableList(Arrays.asList(claimValue));
        
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof JwtClaims))
            return false;
        JwtClaims that = (JwtClaims) obj;
        return Objects.equals(claims, that.claims);
    }

    public int hashCode() {
        return Objects.hash(claims);
    }

    public String toString() {
        Map<String, Object> jsonObject = new HashMap<>();

        for (Map.Entry<String, Object> entry : claims.entrySet()) {
            // Dates are tested before the aud key, so a Date stored under "aud" is also written as
            // seconds.
            if (entry.getValue() instanceof Date) {
                Date dateValue = (Date) entry.getValue();
                // Integer division truncates the milliseconds, so 1500 ms becomes 1 second.
                long secondsSinceEpoch = dateValue.getTime() / 1000;
                jsonObject.put(entry.getKey(), secondsSinceEpoch);
            } else if ("aud".equals(entry.getKey())) {
                // A String audience becomes a one-element list, while a list with a non-String
                // element becomes empty and, like a null audience, leaves "aud" out of the output.
                List<String> audience;
                Object claimValue = claims.get("aud");
                if (claimValue instanceof String) {
                    audience = Collections.singletonList((String) claimValue);
                } else {
                    try {
                        audience = getStringListClaim("aud");
                    } catch (ParseException e) {
                        audience = Collections.emptyList();
                    }
                }

                if (null != audience) {
                    if (!audience.isEmpty()) {
                        // A single audience is written as a plain string, and two or more as a
                        // JSON array built from a copy of the list.
                        if (audience.size() == 1) {
                            jsonObject.put("aud", audience.get(0));
                        } else {
                            List<String> container = new ArrayList<>();
                            container.addAll(audience);
                            jsonObject.put("aud", container);

                        }
                    }
                }

            } else if (entry.getValue() != null) {
                // Only non-null values of other keys reach this point, so null claims are left out
                // of the JSON.
                jsonObject.put(entry.getKey(), entry.getValue());

            }
        }
        return JsonUtils.toJsonString(jsonObject);
    }

    /**
     * Copies the given entries into this object's own map in claimsMap's iteration order, so later
     * changes to claimsMap do not affect it.
     */
    public JwtClaims(Map<String, Object> claimsMap, Options options) {
        claims.putAll(claimsMap);
    }

}
