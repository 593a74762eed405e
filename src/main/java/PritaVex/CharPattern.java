/*
 * Compiles a small pattern of bracketed character classes and a brace repeat bound into include
 * and exclude ranges, then uses it to filter strings. The constructor scans the pattern once and
 * fills the range lists through addRange. filter tests each input character with matches and keeps
 * it, pads it or drops it. It stops once the output reaches the upper repeat bound.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

class CharPattern
{
  private int minRepeat = -1;
  /**
   * Upper repeat bound; filter stops once its output reaches this length, and -1 means no cap.
   */
  private int maxRepeat = -1;
  /**
   * Each list stays null until a range of its kind is parsed; a null include list lets every
   * character that is not excluded match.
   */
  private List<CharRange> includes;
  private List<CharRange> excludes;
  
  // Parses character classes like [a-z] or [^0-9] and a repeat count like {n} or {min,max}.
  public CharPattern(String pattern)
    throws Exception
  {
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      CharRange current;
      if ('[' == c)
      {
        i++;
        char ch = pattern.charAt(i);
        boolean exclude = false;
        if (ch == '^')
        {
          exclude = true;
          i++;
        }
        current = null;
        // Set after a dash so that the next character closes the range opened before it; "a-z"
        // gives start a and end z.
        boolean afterDash = false;
        while (i < pattern.length())
        {
          ch = pattern.charAt(i);
          if (ch == ']') {
            break;
          }
          if (ch == '-') {
            afterDash = true;
          } else {
            if (afterDash)
            {
              if (current != null)
              {
                // Clearing current means a further dash end, as in "a-c-e", has no open range and
                // is ignored.
                current.end = ch;
                current = null;
              }
            }
            else
            {
              // A character not after a dash opens a new one-character range, which contains
              // treats as an exact match while end is 0.
              current = addRange(exclude);
              current.start = ch;
            }
            afterDash = false;
          }
          i++;
        }
      }
      else if (c == '{')
      {
        int close = pattern.indexOf('}', i + 1);
        if (close > i)
        {
          String content = pattern.substring(i + 1, close);
          // "{3}" sets both bounds to 3 and "{2,5}" sets 2 and 5; an empty side keeps -1, so
          // "{,5}" only caps at 5, and unparsable numbers become -1.
          String[] parts = StringUtils.split(content, false, ',');
          if (parts.length == 1)
          {
            if (!StringUtils.isEmpty(parts[0]))
            {
              this.minRepeat = StringUtils.toInt(parts[0], -1);
              this.maxRepeat = this.minRepeat;
            }
          }
          else if (parts.length == 2)
          {
            if (!StringUtils.isEmpty(parts[0])) {
              this.minRepeat = StringUtils.toInt(parts[0], -1);
            }
            if (!StringUtils.isEmpty(parts[1])) {
              this.maxRepeat = StringUtils.toInt(parts[1], -1);
            }
          }
        }
      }
    }
  }
  
  public String filter(String value)
  {
    StringBuilder ret = new StringBuilder();
    
    // If the pattern accepts underscore, rejected characters become '_' instead of being dropped;
    // with [a-z_], "ab1" gives "ab_".
    char pad = '\000';
    if (matches('_')) {
      pad = '_';
    }
    int size = value.length();
    for (int i = 0; i < size; i++)
    {
      char c = value.charAt(i);
      if (matches(c)) {
        ret.append(c);
      } else if (pad != 0) {
        ret.append(pad);
      }
      // Checked after appending, so with {3}, filtering "abcdef" yields "abc".
      if (this.maxRepeat >= 0 && ret.length() >= this.maxRepeat) {
        break;
      }
    }
    return ret.toString();
  }
  
  private boolean matches(char c)
  {
    // Exclusions are checked first and win; with only exclusions, anything not excluded matches.
    boolean include = this.includes == null;
    if (this.excludes != null) {
      for (CharRange r : this.excludes) {
        if (r.contains(c)) {
          return false;
        }
      }
    }
    if (this.includes != null) {
      for (CharRange ilude : this.includes) {
        if (ilude.contains(c)) {
          return true;
        }
      }
    }
    return include;
  }
  
  private CharRange addRange(boolean exclude)
  {
    CharRange r = new CharRange();
    if (exclude)
    {
      if (this.excludes == null) {
        this.excludes = new ArrayList<>();
      }
      this.excludes.add(r);
    }
    else
    {
      if (this.includes == null) {
        this.includes = new ArrayList<>();
      }
      this.includes.add(r);
    }
    return r;
  }
  
  class CharRange
  {
    public char start = '\000';
    public char end = '\000';
    
    public CharRange() {}
    
    public boolean contains(char c) {
      // An end of 0 marks a one-character range.
      if (this.end == 0) {
        return c == this.start;
      }
      return (c >= this.start) && (c <= this.end);
    }
  }
}
