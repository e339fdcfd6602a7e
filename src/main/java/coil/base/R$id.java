/*
 * Holds one mutable static int resource id named coil_request_manager.
 */
package coil.base;

public abstract class R$id {
  public static int coil_request_manager = 2131361953;
}
