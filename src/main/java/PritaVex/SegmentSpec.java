/*
 * Describes an EDI syntax whose interchange opens with an STX segment and whose messages begin
 * with MHD. It sets the delimiters, builds the STX, BAT, EOB and END segment templates, and parses
 * STX text through one SegmentParser that is kept for the life of the object. parseSegment accepts
 * only text that starts with STX, and it clears and reconfigures the parser before each parse.
 * Most identifier getters return empty strings; getIsa13 reads the first field, and the message
 * type and version come from the second field's components.
 */
package PritaVex;

class SegmentSpec extends EdiHandler
{
  private SegmentParser parser = new SegmentParser();

  private FileNode stxSegment = new FileNode();

  private FileNode batSegment = new FileNode();

  private FileNode eobSegment = new FileNode();

  private FileNode endSegment = new FileNode();

  public SegmentSpec()
  {
    // The parser starts without a handler, and reset restores that state.
    this.parser.setHandler(null);

    // MHD and MTR are listed as segment names but get no template, so getSegmentTemplate returns
    // null for them.
    String[] names = { "STX", "BAT", "MHD", "MTR", "EOB", "END" };

    segmentNames = names;

    defineSegment("STX", this.stxSegment);
    defineSegment("BAT", this.batSegment);
    defineSegment("EOB", this.eobSegment);
    defineSegment("END", this.endSegment);
  }

  @Override
  public void reset()
  {
    super.reset();
    this.parser.setHandler(null);
  }

  @Override
  public int getSubset()
  {
    return 3;
  }

  @Override
  public void cleanup()
  {
    super.cleanup();
    this.parser.release();
  }

  @Override
  public void initDelimiters(Delimiters context)
  {
    context.setElementSeparator('+');
    context.setSegmentTerminator('\'');
    context.setComponentSeparator(':');
    // '\0' is set as the repetition separator, so no printable character acts as one.
    context.setRepetitionSeparator('\0');
    context.setReleaseCharacter('?');
    context.setTagSeparator('=');
  }

  @Override
  public String getSenderId( Segment message)
  {
    return "";
  }

  @Override
  public String getReceiverId( Segment message)
  {
    return "";
  }

  @Override
  public String getGs06( Segment message)
  {
    return "";
  }

  @Override
  public String getIsa13( Segment message)
  {
    return message.getFieldValue(0);
  }

  @Override
  public String getMessageType( Segment message)
  {
    String name = "";

    // Field 1 is assumed to exist; if it has components the first one is the type, otherwise the
    // whole text, so INVFIL:9 gives INVFIL.
    Field node = message.getField(1);
    if (node.getComponentCount() > 0)
    {
      name = node.getComponent(0).getValue();
    }
    else {
      name = node.getText();
    }
    return name;
  }

  @Override
  public void onSegmentLoaded(Segment message)
  {
    // Only MHD segments set the version, taken from the second component of field 1 when it has at
    // least two; INVFIL:9 sets 9.
    if ("MHD".equals(message.getCode()))
    {
      Field node = message.getField(1);
      if (node.getComponentCount() >= 2)
        setVersion(node.getComponent(1).getValue());
    }
  }

  @Override
  public String getSyntaxVersion()
  {
    return "";
  }

  @Override
  public boolean supportsGroups()
  {
    return false;
  }

  @Override
  public void writeInterchangeStart(Segment message)
  {
    message.setNode(getSegmentTemplate("STX"));
  }

  @Override
  public void prepareGroup(Segment message)
  {
    message.setNode(getSegmentTemplate("BAT"));
  }

  @Override
  public void writeTransactionStart(VersionedNode rootNode, String rootID, Segment message)
  {
    // The transaction segment code comes from the root node's first name, and falls back to MHD
    // when there is no root node.
    if (rootNode != null)
      message.setCode(rootNode.getName(0));
    else
      message.setCode("MHD");
  }

  @Override
  public void finishGroup(Segment message)
  {
  }

  @Override
  public Segment parseSegment(SegmentReader ic, String segment) throws CodecException
  {
    return parseSegments(ic, segment);
  }

  private Segment parseSegments(SegmentReader ic, String segment) throws CodecException {
    // Only text that begins with STX is accepted; anything else throws code 1099 before the parser
    // is touched.
    if (!segment.startsWith("STX"))
    {
      throw new CodecException(1099, "Could not locate STX segment. Make sure the Encoding set matches the document encoding.");
    }
    Delimiters context = getDelimiters();
    // The shared parser is cleared and given the current delimiters before every parse, so state
    // from an earlier call does not carry over.
    this.parser.clear();
    this.parser.setDelimiters(context);

    // STX is the root template, so the whole text is parsed against the STX layout.
    this.parser.setRoot(getSegmentTemplate("STX"));
    this.parser.parse(ic, segment);
    this.parser.finish();
    return this.parser.getResult();
  }

  @Override
  public FileNode getSegmentTemplate(String segmentName)
  {
    FileNode template = null;
    // Names must match exactly, case included; any other name, MHD among them, returns null.
    if ("STX".equals(segmentName))
      template = this.stxSegment;
    else if ("BAT".equals(segmentName))
      template = this.batSegment;
    else if ("EOB".equals(segmentName))
      template = this.eobSegment;
    else if ("END".equals(segmentName)) {
      template = this.endSegment;
    }
    return template;
  }

  private void defineSegment(String templateName, FileNode template)
  {
    template.setName(templateName);
    template.setCode(templateName);
    CompositeElement groupNode = null;
    // Only STX and END get fields; BAT and EOB keep just their name and code.
    if ("STX".equals(templateName))
    {
      // The order of the add calls sets the positions: each getComposite index, 0 to 3, reads the
      // composite just added, and the simple elements STX5 to STX8 follow the four composites.
      template.addComposite("STX1", false);

      groupNode = template.getComposite(0);
      groupNode.addComponent(1, 0, -1, false);
      groupNode.addComponent(3, 1, 1, false);

      template.addComposite("STX2", false);

      groupNode = template.getComposite(1);
      groupNode.addComponent(3, 0, -1, true);
      groupNode.addComponent(3, 0, -1, true);

      template.addComposite("STX3", false);

      groupNode = template.getComposite(2);
      groupNode.addComponent(3, 0, -1, false);

      groupNode.addComponent(3, 0, -1, true);

      template.addComposite("STX4", false);

      groupNode = template.getComposite(3);
      groupNode.addComponent(5, 6, 6, false);

      groupNode.addComponent(6, 6, 6, true);

      template.addElement("STX5", 3, 0, -1, false);
      template.addElement("STX6", 3, 0, -1, true);
      template.addElement("STX7", 3, 0, -1, true);
      template.addElement("STX8", 3, 1, 1, true);
    }
    else if (StringUtils.sameName(templateName, "BAT"));
    else if (StringUtils.sameName(templateName, "EOB"));
    else if (StringUtils.sameName(templateName, "END"))
    {
      // END gets a single element, added through an overload without the trailing flag used for
      // STX.
      template.addElement("END1", 4, 1, 5);
    }
  }
}
