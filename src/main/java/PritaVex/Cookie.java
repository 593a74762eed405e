/*
 * Holds one cookie's name, value and attributes, and can build one from a header-style string.
 * parse takes the name and value from the first name-value pair, looks up expires, domain and path
 * by name, and sets the secure and httponly flags by whether those names are present. Equality and
 * hashing use only name, domain and path, so two cookies that differ only in value or expiry are
 * equal.
 */
package PritaVex;

import java.util.Objects;
import java.util.Vector;

public class Cookie extends OracleBase {
  private String domain;
  private String expires;
  private String name;
  private String path;
  private boolean secure;
  private String value;
  private boolean httpOnly;

  /**
   * Returns null when the string yields no name-value pairs at all.
   */
  public static Cookie parse(String s) {
    Vector v = NameValuePair.parseAll(s);
    if(v.size() > 0) {
      NameValuePair nv = (NameValuePair) v.elementAt(0);
      String name = nv.getName();
      String value = nv.getValue();
      String expires = NameValuePair.findValue(v, "expires");
      String domain = NameValuePair.findValue(v, "domain");
      String path = NameValuePair.findValue(v, "path");
      boolean secure = NameValuePair.hasName(v, "secure");
      boolean httpOnly = NameValuePair.hasName(v, "httponly");
      return new Cookie(name, value, expires, domain, path, secure, httpOnly);
    }
    return null;
  }

  /**
   * Both short constructors fill every text field with an empty string and mark the cookie
   * httpOnly but not secure.
   */
  public Cookie() {
    this("", "", "", "", "", false, true);
  }

  public Cookie(String name, String value) {
    this(name, value, "", "", "", false, true);
  }

  public Cookie(String name, String value, String expires, String domain, String path, boolean secure, boolean httpOnly) {
    this.name = name;
    this.value = value;
    this.expires = expires;
    this.domain = domain;
    this.path = path;
    this.secure = secure;
    this.httpOnly = httpOnly;
  }

  public String getName() {
    return this.name;
  }

  public String getValue() {
    return this.value;
  }

  public String getExpires() {
    return expires;
  }

  public String getDomain() {
    return this.domain;
  }

  public String getPath() {
    return this.path;
  }

  public boolean isSecure() {
    return this.secure;
  }

  public boolean isHttpOnly() {
    return this.httpOnly;
  }

  @Override
  public boolean equals(Object obj) {
    // Against a String, only the name is compared, so a cookie named "sid" equals the string "sid"
    // whatever its domain or path.
    if(obj instanceof String) {
      return this.name.equals(obj);
    } else if(obj instanceof Cookie) {
      Cookie that = (Cookie) obj;
      // name, domain and path must be non-null here; a cookie built with a null name, domain or
      // path throws NullPointerException when compared.
      return this.name.equals(that.name) && this.domain.equals(that.domain) && this.path.equals(that.path);
    } else {
      return super.equals(obj);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.name, this.domain, this.path);
  }

  @Override
  public String toString() {
    return this.name + "=" + this.value;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
