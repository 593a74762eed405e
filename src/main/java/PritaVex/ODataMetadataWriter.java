/*
 * Builds an OData metadata (EDMX) document by appending entity and action descriptions to the
 * inherited output buffer. writeElement is called once per item; the first call writes the
 * version-specific header, and writeEnd writes it if no item came. Entity types, complex types and
 * 4.0 actions go straight to output. Entity-set, import, association and association-set fragments
 * are kept in string fields because they belong in later sections. writeEnd appends the
 * associations, then the entity container holding the collected fragments, then closes the
 * document; the layout differs for 4.0 and above, exactly 3.0, and anything else.
 */
package PritaVex;

import java.io.OutputStream;
import java.util.Vector;

public class ODataMetadataWriter
  extends ODataWriterBase
{
  /**
   * Set by initMetadata so that the header is written once, either before the first element or at
   * the end.
   */
  private boolean initialized = false;
  public OutputStream outputStream = null;
  
  /**
   * Taken from the context on first init unless it is already set.
   */
  private ODataNode rootNode = null;
  
  /**
   * Builds up across calls and is written only by writeEnd, inside EntityContainer; it holds
   * entity sets and singletons, plus the action entries from writeAction.
   */
  private String entitySetsXml = "";
  /**
   * Association elements, filled only below version 4.0 and written before the container.
   */
  private String associationsXml = "";
  /**
   * AssociationSet elements gathered by associationXml and placed after the entity sets inside the
   * container.
   */
  private String associationSetsXml = "";
  
  @Override
  public void writeElement(ODataContext context, ODataNode item)
    throws FormatException
  {
    if (!this.initialized) {
      initMetadata(context);
    }
    // The odata:type attribute picks the kind; a singleton needs a version above 3.0, otherwise it
    // is written as an ordinary entity set.
    String type = item.getAttribute("odata:type");
    if ((type != null) && (type.equals("action"))) {
      writeAction(context, item);
    } else if ((type != null) && (type.equals("singleton")) && (this.version > 3.0D)) {
      writeEntity(context, item, true);
    } else {
      writeEntity(context, item, false);
    }
  }
  
  @Override
  protected void handleError(ODataContext context, FormatException ex)
  {
    // Handling an error here only flushes the logger.
    LogManager.getInstance().getLogger().flush();
  }
  
  // Writes the EDMX header for the configured OData version.
  private void initMetadata(ODataContext context)
    throws FormatException
  {
    // Set before the header is written, so a failure while writing it does not cause a second
    // attempt on the next element.
    this.initialized = true;
    try
    {
      if (this.rootNode == null) {
        this.rootNode = context.getRootNode();
      }
      // The HTTP header holder is optional; when it is present, the response is marked as UTF-8
      // XML.
      if (context.getVariable("_httpheaders") != null) {
        context.getVariable("_httpheaders").setHeader("Content-Type", "application/xml;charset=utf-8");
      }
      // A missing or empty namespace falls back to a fixed default, which every qualified name
      // built later then uses.
      if ((this.namespace == null) || (this.namespace.length() <= 0)) {
        this.namespace = "BelvoMexDB";
      }
      // Versions of 4.0 and above use the 4.0 EDMX namespaces, exactly 3.0 uses the 3.0 layout,
      // and any other value, such as 2.0, gets the 2.0 layout with standalone yes.
      if (this.version >= 4.0D)
      {
        this.output.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<edmx:Edmx Version=\"4.0\" xmlns:edmx=\"http://docs.oasis-open.org/odata/ns/edmx\">\r\n  <edmx:DataServices>\r\n    <Schema Namespace=\"" + this.namespace + 
          "\"" + " xmlns=\"http://docs.oasis-open.org/odata/ns/edm\">\r\n");
      }
      else if (this.version == 3.0D)
      {
        this.output.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\">\r\n  <edmx:DataServices m:DataServiceVersion=\"3.0\" m:MaxDataServiceVersion=\"3.0\" xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\r\n    <Schema Namespace=\"" + 
          this.namespace + "\"" + " xmlns=\"http://schemas.microsoft.com/ado/2009/11/edm\">\r\n");
      }
      else
      {
        this.output.append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\r\n<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\">\r\n    <edmx:DataServices xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\" m:DataServiceVersion=\"2.0\">\r\n        <Schema Namespace=\"" + 
          this.namespace + "\"" + " xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\"" + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\"" + " xmlns=\"http://schemas.microsoft.com/ado/2007/05/edm\">\r\n");
      }
    }
    catch (FormatException ex)
    {
      // A header failure goes to reportError instead of propagating.
      reportError(context, ex);
    }
  }
  
  /**
   * Maps a source type name to an Edm Property element by lowercase prefix or suffix tests in a
   * fixed order, and the first match wins. For that reason "int64" is tested before "int", and
   * "datetime2" lands in the date branch. Key columns are always written as non-nullable. Only
   * binary and string types carry MaxLength, and a blank length becomes Max. Unknown types become
   * Edm.String. At 3.0, ("Id","Integer","","true","true") gives Edm.Int32 with Nullable false.
   */
  private String propertyXml(String name, String dataType, String length, String key, String nullable)
  {
    String edmType = null;
    if (StringUtils.isBlank(length)) {
      length = "Max";
    }
    nullable = nullable.toLowerCase();
    if (key.toLowerCase().equals("true")) {
      nullable = "false";
    }
    String elem = "\t<Property Name=\"" + name + "\" Type=\"";
    dataType = dataType.toLowerCase().trim();
    // From 4.0 a plain date maps to Edm.Date; below 4.0 it falls to the next branch and becomes
    // Edm.DateTime.
    if ((this.version >= 4.0D) && (dataType.equals("date"))) {
      edmType = elem + "Edm.Date\" Nullable=\"" + nullable + "\"";
    } else if ((dataType.startsWith("date")) || (dataType.startsWith("datetime"))) {
      // Version 4.0 and above write Edm.DateTimeOffset instead.
      edmType = elem + "Edm.DateTime" + (this.version >= 4.0D ? "Offset" : "") + "\" Nullable=\"" + nullable + "\"";
    } else if (dataType.equals("time")) {
      // Version 4.0 and above write Edm.TimeOfDay instead.
      edmType = elem + "Edm.Time" + (this.version >= 4.0D ? "OfDay" : "") + "\" Nullable=\"" + nullable + "\"";
    } else if ((dataType.startsWith("int64")) || (dataType.startsWith("long"))) {
      edmType = elem + "Edm.Int64\" Nullable=\"" + nullable + "\"";
    } else if ((dataType.startsWith("int")) || (dataType.startsWith("integer"))) {
      edmType = elem + "Edm.Int32\" Nullable=\"" + nullable + "\"";
    } else if (dataType.startsWith("double")) {
      edmType = elem + "Edm.Double\" Nullable=\"" + nullable + "\"";
    } else if ((dataType.startsWith("bool")) || (dataType.startsWith("boolean"))) {
      edmType = elem + "Edm.Boolean\" Nullable=\"" + nullable + "\"";
    } else if (dataType.startsWith("decimal")) {
      edmType = elem + "Edm.Decimal\" Nullable=\"" + nullable + "\"";
    } else if (dataType.endsWith("binary")) {
      edmType = elem + "Edm.Binary\" Nullable=\"" + nullable + "\" MaxLength=\"" + length + "\" ";
      // Below 4.0, variable-length types also get FixedLength false.
      if (this.version < 4.0D) {
        edmType = edmType + "FixedLength=\"false\" ";
      }
    } else if (dataType.endsWith("guid")) {
      edmType = elem + "Edm.Guid\" Nullable=\"" + nullable + "\"";
    } else {
      edmType = elem + "Edm.String\" Nullable=\"" + nullable + "\" MaxLength=\"" + length + "\" ";
      if (this.version < 4.0D) {
        edmType = edmType + "FixedLength=\"false\" ";
      }
    }
    edmType = edmType + "/>\r\n";
    return edmType;
  }
  
  /**
   * Writes one EntityType for a table from parallel lists on the item: odata:cname, odata:iskey,
   * odata:isnullable, odata:cdatatype, odata:csize and odata:relationships. All of them are read
   * at the same index, so each list must be at least as long as the column list. It also records
   * the entity set or singleton, and for each relationship a navigation property, plus an
   * association below 4.0.
   */
  private void writeEntity(ODataContext context, ODataNode item, boolean isSingleton)
    throws FormatException
  {
    Vector vColumns = item.getList("odata:cname", false);
    String tableName = item.getAttribute("odata:table");
    String xmlProperties = "";
    String xmlKeys = "";
    String xmlNavs = "";
    Vector relationships = null;
    // An item without a column list produces nothing, not even an entity set.
    if (vColumns == null) {
      return;
    }
    // The entity set goes to the container buffer, not to output, because the container is written
    // only by writeEnd.
    this.entitySetsXml = (this.entitySetsXml + this.indent1 + "<" + (isSingleton ? "Singleton" : "EntitySet") + " Name=\"" + tableName + "\" " + (
      isSingleton ? "Type" : "EntityType") + "=\"" + this.namespace + "." + tableName + "\" />\r\n");
    for (int i = 0; i < vColumns.size(); i++)
    {
      String columnName = (String)vColumns.get(i);
      // Column names are capitalized before they are used both as property names and as key
      // references, so the two stay in agreement.
      columnName = StringUtils.capitalize(columnName);
      
      String isKey = item.getList("odata:iskey", false).elementAt(i);
      String isNullable = item.getList("odata:isnullable", false).elementAt(i);
      String datatype = item.getList("odata:cdatatype", false).elementAt(i);
      String columnSize = item.getList("odata:csize", false).elementAt(i);
      String rs = item.getList("odata:relationships", false).elementAt(i);
      if (isKey.toLowerCase().equals("true")) {
        xmlKeys = xmlKeys + this.indent2 + "<PropertyRef Name=\"" + columnName + "\" />\r\n";
      }
      xmlProperties += propertyXml(columnName, datatype, columnSize, isKey, isNullable);
      if (!StringUtils.isEmpty(rs))
      {
        // Each parsed relation becomes a navigation property; its position j gives the numeric
        // suffix shared by the navigation and association names.
        relationships = Relation.parse(rs);
        if (relationships != null)
        {
          for (int j = 0; j < relationships.size(); j++)
          {
            xmlNavs = xmlNavs + navigationXml((Relation)relationships.get(j), tableName, j);
            if (this.version < 4.0D) {
              this.associationsXml = (this.associationsXml + associationXml((Relation)relationships.get(j), tableName, j));
            }
          }
        }
      }
    }
    // The Key section is always written, so a table with no key column gets an empty Key element.
    String retXML = this.indent0 + "<EntityType Name=\"" + tableName + "\">\r\n";
    retXML = retXML + this.indent1 + "<Key>\r\n";
    retXML += xmlKeys;
    retXML = retXML + this.indent1 + "</Key>\r\n";
    retXML += xmlProperties;
    retXML += xmlNavs;
    retXML = retXML + this.indent0 + "</EntityType>\r\n";
    
    this.output.append(retXML);
    flushSections(context);
  }
  
  // Returns the Association element and collects the matching AssociationSet.
  private String associationXml(Relation r, String tableName, int index)
  {
    // The name joins namespace, table, relation name and a 1-based index: namespace NS, table
    // Orders, relation Customer and index 0 give NS_Orders_Customer_1. navigationXml builds the
    // same string so that its Relationship refers here.
    String assocID = this.namespace + "_" + tableName + "_" + r.name + "_" + (index + 1);
    
    String multi1 = "0..1";
    String multi2 = "*";
    // Multiplicity 0 means this table relates to many targets, so the target end is * and this end
    // is 0..1; any other value gives the reverse.
    if ((r != null) && (r.multiplicity == 0))
    {
      multi1 = "*";
      multi2 = "0..1";
    }
    StringBuilder sb = new StringBuilder();
    sb.append("<Association Name=\"").append(assocID).append("\">");
    
    sb.append("<End Type=\"").append(this.namespace + "." + r.target).append("\" Role=\"").append(r.target + "_" + tableName)
      .append("\" Multiplicity=\"").append(multi1).append("\" />");
    sb.append("<End Type=\"").append(this.namespace + "." + tableName).append("\" Role=\"").append(tableName + "_" + r.target)
      .append("\" Multiplicity=\"").append(multi2).append("\" />");
    sb.append("</Association>");
    
    // Roles are named target_table and table_target, matching the ToRole and FromRole that
    // navigationXml writes.
    String assocSetId = tableName + "_" + r.name + "_" + r.target + "_" + (index + 1);
    StringBuilder setSb = new StringBuilder(this.indent1).append("<AssociationSet Name=\"").append(assocSetId).append("\" Association=\"").append(this.namespace + "." + assocID).append("\">\r\n");
    setSb.append(this.indent2).append("<End Role=\"").append(r.target + "_" + tableName).append("\" EntitySet=\"").append(r.target).append("\" />\r\n");
    setSb.append(this.indent2).append("<End Role=\"").append(tableName + "_" + r.target).append("\" EntitySet=\"").append(tableName).append("\" />\r\n");
    setSb.append(this.indent1).append("</AssociationSet>\r\n");
    this.associationSetsXml += setSb.toString();
    
    return sb.toString();
  }
  
  private String navigationXml(Relation r, String tableName, int index)
  {
    StringBuilder sb = new StringBuilder("<NavigationProperty Name=\"").append(r.name).append("\" ");
    // From 4.0 the property points straight at the target type and is wrapped in Collection when
    // multiplicity is 0. Older versions name the association and its two roles instead.
    if (this.version >= 4.0D)
    {
      String entity = this.namespace + "." + r.target;
      if (r.multiplicity == 0) {
        entity = "Collection(" + entity + ")";
      }
      sb.append("Type=\"").append(entity).append("\"/>");
    }
    else
    {
      String assoc = this.namespace + "_" + tableName + "_" + r.name + "_" + (index + 1);
      sb.append("Relationship=\"").append(this.namespace + "." + assoc).append("\" ");
      sb.append("ToRole=\"").append(r.target + "_" + tableName).append("\" ");
      sb.append("FromRole=\"").append(tableName + "_" + r.target).append("\"/>");
    }
    return sb.toString();
  }
  
  /**
   * Describes an action from parallel lists odata:pname, odata:prequired and odata:pmode read at
   * the same index. Input parameters become Edm.String parameters; output parameters become
   * Edm.String properties of a complex type named after the action plus Output, which is returned
   * as a collection. Below 4.0 the full declaration goes into the container buffer. From 4.0 an
   * Action element goes to output and only a reference entry is kept for the container.
   */
  private void writeAction(ODataContext context, ODataNode item)
    throws FormatException
  {
    String pname = "";
    String pmode = "";
    String prequired = "";
    Vector vPname = item.getList("odata:pname", false);
    String actionName = item.getAttribute("odata:action");
    

    Vector outputColumns = new Vector();
    if (vPname == null) {
      return;
    }
    StringBuilder inputParameters = new StringBuilder();
    for (int i = 0; i < vPname.size(); i++)
    {
      pname = (String)vPname.get(i);
      prequired = item.getList("odata:prequired", false).elementAt(i);
      pmode = item.getList("odata:pmode", false).elementAt(i);
      // Mode is compared ignoring case; a parameter with any other mode is skipped.
      if (pmode.equalsIgnoreCase("input"))
      {
        inputParameters.append(this.indent2 + "<Parameter Name=\"" + pname + "\" Type=\"Edm.String\" ");
        // Mode In is written only below 4.0, and Nullable false only for required inputs.
        if (this.version < 4.0D) {
          inputParameters.append("Mode=\"In\" ");
        }
        if ((prequired != null) && (prequired.equalsIgnoreCase("true"))) {
          inputParameters.append("Nullable=\"false\" ");
        }
        inputParameters.append("/>\r\n");
      }
      else if (pmode.equalsIgnoreCase("output"))
      {
        outputColumns.add(pname);
      }
    }
    if (outputColumns.size() > 0)
    {
      StringBuilder strXML = new StringBuilder(this.indent1 + "<ComplexType Name=\"" + actionName + "Output\">\r\n");
      for (int i = 0; i < outputColumns.size(); i++) {
        strXML.append(this.indent2 + "<Property Name=\"" + (String)outputColumns.get(i) + "\" Type=\"Edm.String\"/>\r\n");
      }
      strXML.append(this.indent1 + "</ComplexType>\r\n");
      this.output.append(strXML.toString());
    }
    if (this.version < 4.0D)
    {
      this.entitySetsXml = (this.entitySetsXml + this.indent1 + "<" + actionElementName() + " Name=\"" + actionName + "\" ");
      if (outputColumns.size() > 0) {
        this.entitySetsXml = (this.entitySetsXml + "ReturnType=\"Collection(" + this.namespace + "." + actionName + "Output)\"");
      }
      this.entitySetsXml += ">\r\n";
      this.entitySetsXml += this.indent2 + inputParameters.toString();
      this.entitySetsXml = (this.entitySetsXml + this.indent1 + "</" + actionElementName() + ">\r\n");
    }
    else
    {
      this.entitySetsXml = (this.entitySetsXml + this.indent1 + "<" + actionElementName() + " Name=\"" + actionName + "\" Action=\"" + this.namespace + "." + actionName + "\" />\r\n");
      
      StringBuilder sb = new StringBuilder();
      sb.append(this.indent1 + "<Action Name=\"" + actionName + "\" IsBound=\"false\">\r\n");
      sb.append(inputParameters.toString());
      if (outputColumns.size() > 0) {
        sb.append(this.indent2 + "<ReturnType Type=\"Collection(" + this.namespace + "." + actionName + "Output)\" />\r\n");
      }
      sb.append(this.indent1 + "</Action>\r\n");
      this.output.append(sb.toString());
    }
  }
  
  // Ends the document: the associations, then the entity container with the entity sets, imports and association sets.
  @Override
  public void writeEnd(ODataContext context)
    throws FormatException
  {
    // If no element was written, the header is still written here so the document is complete.
    if (!this.initialized) {
      initMetadata(context);
    }
    // Associations are collected only below 4.0, so at 4.0 and above this appends an empty string.
    this.output.append(this.associationsXml);
    // IsDefaultEntityContainer is added only below 4.0.
    this.output.append(this.indent0 + "<EntityContainer Name=\"" + this.namespace + "\"" + (this.version < 4.0D ? " m:IsDefaultEntityContainer=\"true\"" : "") + ">\r\n");
    this.output.append(this.entitySetsXml + this.associationSetsXml);
    this.output.append(this.indent0 + "</EntityContainer>\r\n    </Schema>\r\n  </edmx:DataServices>\r\n</edmx:Edmx>\r\n");
    flushSections(context);
  }
}
