/*
 * Matches a Pair whose first element is this exact instance and whose second element is an Intent
 * with the stored action. Each expected extra must also equal, as text, the value given in the
 * map.
 */
package com.startapp.sdk.g.b;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import java.util.Map;

class e_2 extends f {
    protected final String a;
    private final Map<String, String> b;

    public e_2(String action, Map<String, String> expectedExtras) {
        this.a = action;
        this.b = expectedExtras;
    }

    @Override
    public final boolean a(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // This is an identity check, not equals: the pair must carry this very object.
        if (pair.first != this) {
            return false;
        }
        if (!(pair.second instanceof Intent)) {
            return false;
        }
        Intent intent = (Intent) pair.second;
        if (!a.equals(intent.getAction())) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            // With no extras, an empty Bundle is used, so each key is absent; String.valueOf then
            // turns the missing value into the text null.
            extras = Bundle.EMPTY;
        }
        // An empty expected map matches on the action alone.
        for (Map.Entry<String, String> entry : b.entrySet()) {
            if (!entry.getValue().equals(String.valueOf(extras.get(entry.getKey())))) {
                return false;
            }
        }
        return true;
    }
}
