/*
 * Computes a precision for a parsed request from connection properties, optionally guided by type
 * coercion hints.
 */
package PritaVex;

import java.util.List;

public interface PrecisionResolver {
  int resolvePrecision(ConnectionProperties props, ParsedRequest request) throws Exception;
  int resolvePrecisionWithHints(ConnectionProperties connProps, ParsedRequest request,
      List<TypeSizes> coercionHints) throws Exception;
}
