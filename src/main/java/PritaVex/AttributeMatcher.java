package PritaVex;

import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * A matcher that matches an attribute value parameter to a predefined value
 */
public class AttributeMatcher implements Attachable, Visitable {
  /**
   * The element may be written under any of these four names; the name resolved from the parse
   * tree becomes this matcher's id.
   */
  static final ElementName MATCH_TYPE = new ElementName("match", "rsb:match", "api:match", "arc:match");
  private String id = null;
  // 0 = exact, 1 = glob, 2 = regex
  private int matchMode = 0;
  private TemplateValue pattern;
  private TemplateValue value;
  private ParseNode rule;
  private Visitable fallback;
  private Pattern compiledPattern;

  /**
   * Initializes the condition matcher
   *
   * @param content
   *          the parse tree
   *
   * @exception LocatedException
   *              thrown if the declaration is invalid
   */
  public AttributeMatcher(ParseNode content) throws LocatedException {
    rule = content;
    id = MATCH_TYPE.resolve(rule);
    fallback = null;
    int i = 0;
    String mode = "exact";
    // Attribute names are compared case-insensitively, and any other attribute stops parsing with
    // an error.
    for(Enumeration enu = rule.attributes.elements(); enu.hasMoreElements(); ++i) {
      NodeAttribute attr = (NodeAttribute) enu.nextElement();
      String name = attr.getName();
      String val = attr.getValue();
      if(name.equalsIgnoreCase("pattern")) {
        this.pattern = new TemplateValue(val, rule);
      } else if(name.equalsIgnoreCase("type")) {
        mode = val;
      } else if(name.equalsIgnoreCase("value")) {
        this.value = new TemplateValue(val, rule);
      } else {
        throw new LocatedException(getName(), "Unknown attribute " + name + ".", rule);
      }
    }

    // The required attributes are checked before 'type', so a missing 'value' or 'pattern' is
    // reported even when 'type' is also bad. 'type' itself is compared case-sensitively and
    // defaults to exact.
    if(this.value == null || this.pattern == null) {
      throw new LocatedException(getName(), "The attribute 'value' & 'pattern' must be specified for a " + getName()
          + ".", rule);
    } else if(mode.equals("exact")) {
      matchMode = 0;
    } else if(mode.equals("glob")) {
      matchMode = 1;
    } else if(mode.equals("regex")) {
      matchMode = 2;
    } else {
      throw new LocatedException(getName(), "The attribute 'type' can only be 'exact', 'glob' or 'regex'.", rule);
    }
  }

  /**
   * Visits the matcher
   *
   * @param context
   *          the execution context
   *
   * @exception FormatException
   *              thrown if the template cannot be formatted
   */
  @Override
  public void visit(ODataContext context) throws FormatException {
    context.setLine(rule.line);
    context.enter(this);
    try {
      // Children run only on a match. Otherwise the attached else block runs, if there is one.
      if(matches(this, context)) {
        for(Enumeration enu = rule.getChildren().elements(); enu.hasMoreElements();) {
          ParseNode node = (ParseNode) enu.nextElement();
          Visitable shared = (Visitable) node.handler;
          if(shared != null) {
            shared.visit(context);
          }
        }
      } else if(fallback != null) {
        fallback.visit(context);
      }
    } catch(FormatException e) {
      // The error is reported to the context and then rethrown. leave() in the finally keeps each
      // enter() paired, even on failure.
      context.onError(this, e);
      throw e;
    } finally {
      context.leave(this);
    }
  }

  /**
   * Checks if the parameter value matches the predefined value
   *
   * @param matcher
   *          the condition to match
   * @param context
   *          the parsing context
   *
   * @return <code>true</code> if there is a match, otherwise <code>false</code>
   *
   * @exception FormatException
   *              thrown if the template cannot be formatted
   */
  public static boolean matches(AttributeMatcher matcher, ODataContext context) throws FormatException {
    // The default branch leaves false. The constructor only sets modes 0 to 2.
    boolean matches = false;
    String pipe = matcher.value.evaluate(context);
    String str = matcher.pattern.evaluate(context);
    switch(matcher.matchMode) {
      case 0:
        matches = str.equals(pipe);
        break;
      case 1:
        // The evaluated value comes first and the evaluated pattern second.
        matches = Glob.matches(pipe, str);
        break;
      case 2:
        // The compiled regex is cached on the matcher, but it is rebuilt on every call when the
        // pattern template is dynamic. find() accepts a match anywhere in the value, not only the
        // whole value.
        if(matcher.compiledPattern == null || matcher.pattern.isDynamic()) {
          matcher.compiledPattern = Pattern.compile(str);
        }

        matches = matcher.compiledPattern.matcher(pipe).find();
        break;
      default:
        break;
    }
    return matches;
  }

  @Override
  public void attach(ParseNode content) {
    // Only an else block is taken. It is removed from the children so it cannot also run on the
    // match path. Any other content is ignored.
    if(content.handler instanceof ElseBlock) {
      rule.removeChild(content);
      fallback = (ElseBlock) content.handler;
    }
  }

  public String getName() {
    return id;
  }
}
