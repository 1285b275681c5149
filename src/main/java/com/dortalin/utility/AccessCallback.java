/*
 * Single-method callback that receives a boolean access result and can be serialized.
 */
package com.dortalin.utility;

import java.io.Serializable;

public interface AccessCallback extends Serializable {
    public void onResult(boolean result);
}
