/*
 * Exposes a static logMessage(header, message) hook that produces no output.
 */
package com.dortalin.utility_new_api;

public class DebugUtils
{

  // Intentionally does nothing
  public static void logMessage(String header, String message)
  {
  }

}
