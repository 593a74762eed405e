/*
 * Formatter that hands data and args unchanged to computeHmac with the SHA-512 algorithm.
 */
package PritaVex;

/**
 * Computes an HMAC-SHA512 value.
 */
public class HmacSha512Function extends HmacFunction implements ValueResolver {
  @Override
  public String format(String data, String[] args) throws FormatException {
    return computeHmac(data, args, HmacFunction.Algorithm.HmacSHA512);
  }
}
