/*
 * Marker interface that adds no members to FrameBase.
 */
package PritaVex;

public interface ConnectionFrame extends FrameBase {

}
