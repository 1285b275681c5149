/*
 * Groups a byte array with offset, length and position as public mutable fields; the constructor
 * keeps the passed array reference.
 */
package com.dortalin.utility_new_api;

public class ByteSlice
{
  public byte[] data = null ;
  public int offset = 0 ;
  public int length = 0 ;
  public  int position = 0 ;

  public ByteSlice(byte[] data, int offset, int length, int position)
  {
    this.data = data ;
    this.offset = offset ;
    this.length = length ;
    this.position = position ;
  }

}
