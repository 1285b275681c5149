/*
 * Single-method callback receiving whether access was allowed; it extends Serializable.
 */
package com.dortalin.utility_new_api;

import java.io.Serializable;

public interface PermissionCallback  extends Serializable
{
  void onResult(boolean allowed) ;
}
