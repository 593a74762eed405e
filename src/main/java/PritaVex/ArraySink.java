/*
 * Holds a target array and copies a slice of a source array to its start; T must be an array type.
 */
package PritaVex;

import java.io.IOException;
import java.lang.reflect.Array;

class ArraySink<T> {
  private T target;
  
  public ArraySink( T t ){
    this.target = t;
  }
  
  public int capacity(){
    return Array.getLength(this.target);
  }
  
  public T getTarget(){
    return this.target;
  }
  
  public void write( T source, int offset, int bufSize ) throws IOException{
    // Only the length is checked here; an out-of-range offset makes System.arraycopy throw
    // instead.
    if(bufSize>capacity())
    {
      throw new IOException("Buffer size is not enough.");
    }
    
    System.arraycopy(source, offset, this.target, 0, bufSize);
  }

  public void close(){
  }
}
