/*
 * Extracts a value from JSON text (args[0]) using a path (args[1]) in $-dotted, x., /json or slash
 * form. Each path is rewritten once into slash-separated segments and cached. The JSON is parsed
 * with this object as the event handler, which builds a JsonNode tree under root. selectNodes then
 * walks the segments and nodeText renders the match. Keys and paths are both lowercased, so
 * matching ignores case, and any index error makes the result null.
 */
package PritaVex;

import java.util.Hashtable;

public class JsonPathExtractor extends JsonFunctionBase implements JsonHandler, ValueResolver{
	
	JsonParser parser;
	JsonNode root;
	/**
	 * Maps each raw path to its rewritten form; being static, it is shared by all instances and
	 * threads.
	 */
	private static Hashtable<String, String> pathCache = new Hashtable();
	
	/**
	 * The last scalar seen by onCharacters, held until onEndElement stores it on a node.
	 */
	String text = null;
	int valueType = JsonNode.VALUE_LITERAL;
	/**
	 * The node receiving children. evaluate resets it along with root and parser, so one instance
	 * can serve only one evaluation at a time.
	 */
	JsonNode current = null;
	
	@Override
	public String evaluate(String[] args) throws FormatException{
		if (args.length < 2) {
			throw ErrorFactory.create("JSON_EXTRACT", "You must set at least two parameters.", new Object[0]);
		}
		
		if (args[0] == null) {
			return null;
		}
		
		String text = args[0]; //JSON
		String path = args[1]; //Path
		if (text == null) return text;
		
		// translate the path into a slash-separated form and cache it
		if (!pathCache.containsKey(path))
			synchronized("") {
				// Checked again under the lock so a given path is rewritten only once.
				if (!pathCache.containsKey(path)) {
					String xpath = path;
					if (xpath.startsWith("$"))
						xpath = path.substring(1);
					else if (xpath.startsWith("x."))
						xpath = path.substring(1);
					else if (xpath.startsWith("/json")) {
						xpath = path.substring(5);
					}
					if (xpath.startsWith("/")) {
						xpath = xpath.substring(1);
					}
					
					StringBuilder newPath = new StringBuilder("/");
					boolean inBrackets = false;
					
					StringBuilder element = new StringBuilder();
					char lastChar = '/';
					// Dots outside brackets become single slashes. A numeric, last(), @ or * index
					// stays attached as [..]. A quoted or other bracketed name becomes its own
					// segment, with its quotes dropped. For example, $.store.book[0].title becomes
					// /store/book[0]/title, and $['a b'] becomes /a b.
					for (int i = 0; i < xpath.length(); ++i) {
						if (xpath.charAt(i) == '.') {
							if (inBrackets) {
								element.append(".");
							} else if (newPath.charAt(newPath.length() - 1) != '/') {
								newPath.append("/");
							}
						} else if (xpath.charAt(i) == '[') {
							inBrackets = true; element.setLength(0);
						} else if ((!(inBrackets)) || (xpath.charAt(i) != '\'')) {
							if (xpath.charAt(i) == ']') {
								inBrackets = false;
								String s2 = element.toString();
								// a named segment is a key of its own, apart from the one before it
								String separator = newPath.charAt(newPath.length() - 1) == '/' ? "" : "/";
								if (lastChar == '\'')
									newPath.append(separator).append(s2);
								else if ( ( ( !( StringUtils.isInteger( s2 ) ) ) && ( !( s2.startsWith( "last()" ) ) ) && ( !( s2.startsWith( "@" ) ) ) ) && ( !( s2.equals( "*" ) ) ) )
									newPath.append( separator ).append( s2 );
								else
									newPath.append( "[" ).append( element ).append( "]" );
							}
							else if ( inBrackets )
								element.append( xpath.charAt( i ) );
							else {
								newPath.append( xpath.charAt( i ) );
							}
						}
						// Updated for skipped quotes too, so that ']' can tell whether the bracket
						// closed a quoted name.
						lastChar = xpath.charAt( i );
					}

					// An empty path selects every child of the root.
					if ( newPath.toString().equals( "/" ) ) {
						newPath.setLength( 0 );
						newPath.append( "/*" );
					}
					pathCache.put( path, newPath.toString() );
				}
			}
		
		root = null;
		current = null;
		parser = new JsonParser(this);
		parser.setStrict(false);
		parser.config("CacheContent=False");
		parser.config("FireEventsOnBrackets=True");
		
		parser.parse(text);
		
		if (root == null) {
			return null;
		}
		
		String[] segments = StringUtils.split(pathCache.get(path).toLowerCase(), true, "/");
		
		String result = null;
		try {
			// Index errors surface as FormatException and make the whole call return null.
			result = selectNodes(root, segments, 0);
		} catch (FormatException e) {
			return null;
		}
		
		if (result == null)
			return null;

		return result;
	}
	
	/**
	 * Matches segments[depth] against node's children and recurses one segment deeper for each
	 * match. Returns the rendered text, or null.
	 */
	private String selectNodes(JsonNode node, String[] segments, int depth) throws FormatException {
	    if ((segments == null) || (segments.length == 0) || (depth > segments.length)) {
	      return null;
	    }

	    String result = null;
	    int found = 0;

	    String segment = segments[depth];
	    String index = "";

	    // A segment such as book[2] is split into name and index, using the char codes of '[' and
	    // ']'. Spaces are removed from last() forms, and only '-' may follow last().
	    if (segment.indexOf( 91 ) >= 0) {
	      try {
	        index = segment.substring(segment.indexOf( 91 ) + 1, segment.indexOf( 93 )).toLowerCase().trim();
	        if (index.startsWith( "last()" )) {
	          index = StringUtils.replace(index, " ", "");
	          if ((index.length() > 6) && (index.charAt( 6 ) != '-')) {
	            throw new FormatException( "JSON_EXTRACT", "Invalid index value specified." );
	          }
	        }

	        segment = segment.substring( 0, segment.indexOf( 91 ) );
	      } catch (Exception e) {
	        throw new FormatException( "JSON_EXTRACT", "Invalid index value specified." );
	      }
	    }

	    // At the top level, '*' on an array root or a bare index such as $[0] indexes the root
	    // itself instead of a named child.
	    if ((depth == 0) && (((segment.equals( "*" )) && (node.getType() == JsonNode.TYPE_ARRAY)) || ((segment.length() == 0) && (index.length() > 0)))) {
    	    node = selectIndex(node, index);
	    	
	    	if ( segments.length == 1 )
	    		return nodeText(node);
	    	String childResult = selectNodes(node, segments, depth + 1);
	    	
	    	if (childResult != null)
	    		if (result != null)
	    			result = result + childResult;
	    		else
	    			result = childResult;
	    }
	    else {
	      // The loop stops at the first child whose name matches, or at any child for '*'. Object
	      // elements of an array are searched at the same depth without stopping. A path a/b over
	      // an array a of objects therefore collects each b, comma-separated.
	      for (int j = 0; (found == 0) && (j < node.getChildren().size()); j++) {
	        if ((node.getType() == JsonNode.TYPE_ARRAY) && (node.getChildren().get( j ).getType() == JsonNode.TYPE_OBJECT)) {
	          String childResult = selectNodes(node.getChildren().get( j ), segments, depth);
	          if (childResult != null) {
	            if ((result != null) && (result.length() > 0)) {
	              result = result + ",";
	            }
	            if (result != null)
	              result = result + childResult;
	            else
	              result = childResult;
	          }
	        } else if ((segment.equals( node.getChildren().get( j ).getName() )) || (segment.equals( "*" ))) {
	          found = 1;
	          node = selectIndex( node.getChildren().get( j ), index );

	          if (depth == segments.length - 1) {
	            return nodeText( node );
	          }

	          String childResult = selectNodes( node, segments, depth + 1 );

	          if (childResult != null)
	            if (result != null)
	              result = result + childResult;
	            else
	              result = childResult;
	        }
	      }
	    }
    
	    return result;
	}
	
/**
 * An empty index or '*' keeps the node. last() is the final child and last()-k counts back k, so
 * with 5 children last()-1 gives child 3. Any other index is parsed as a number. A position past
 * the last child, or text that does not parse, such as an @ filter, raises FormatException.
 */
private JsonNode selectIndex( JsonNode node, String index ) throws FormatException {
	    if ((StringUtils.isNullOrEmpty(index)) || (index.equals( "*" ))) {
	      return node;
	    }
	    int position = -1;
	    if (index.startsWith("last()")) {
	      position = node.getChildren().size() - 1;
	      if (index.length() > 6)
	        try {
	          position -= StringUtils.parseInt(index.substring(7));
	        } catch (Exception e) {
	          throw new FormatException("JSON_EXTRACT", "Invalid index value specified.");
	        }
	    }
	    else {
	      try {
	        position = StringUtils.parseInt(index);
	      } catch (Exception e) {
	        throw new FormatException("JSON_EXTRACT", "Invalid index value specified.");
	      }

	    }

	    if (position >= node.getChildren().size() ) {
	    	throw new FormatException( "JSON_EXTRACT", "Invalid index value specified." );
	    }

	    return node.getChild( position );
	}
	
	/**
	 * Properties render as their value, and objects as serialized JSON. An array whose first child
	 * is a property (a scalar item) becomes its values joined by commas; other arrays become
	 * serialized JSON, and an empty array gives "". Any other node type gives null.
	 */
	private String nodeText(JsonNode node) throws FormatException {
	    String result = (String)null;

	    if (node.getType() == JsonNode.TYPE_PROPERTY) {
	      if (result == null) {
	        result = "";
	      }
	      return result + node.getValue();
	    }

	    if (node.getType() == JsonNode.TYPE_OBJECT) {
	      if (result == null) {
	        result = "";
	      }
	      StringBuilder builder = new StringBuilder();
	      node.appendTo("", builder, false);
	      return result + builder.toString();
	    }

	    if (node.getType() == JsonNode.TYPE_ARRAY) {
	      if (result == null) {
	        result = "";
	      }
	      if (node.getChildren().size() > 0) {
	        if ((node.getChild( 0 ).getType() == JsonNode.TYPE_PROPERTY)) {
	          for (JsonNode child : node.getChildren()) {
	            if (result.length() > 0) {
	              result = result + ",";
	            }
	            result = result + child.getValue();
	          }
	        }
	        else {
	          StringBuilder builder = new StringBuilder();
	          node.appendTo("", builder, false);
	          result = result + builder.toString();
	        }
	      }
	      return result;
	    }

	    return null;
	}


	/**
	 * A token in double quotes is stored without them as a string, and anything else as a literal;
	 * escapes are then resolved.
	 */
	@Override
	public void onCharacters(String value) {
		if ( ( value.charAt( 0 ) == '"' ) && ( value.charAt( value.length() - 1 ) == '"' ) ) {
		      this.valueType = JsonNode.VALUE_STRING;
		      value = value.substring( 1, value.length() - 1 );
		} else {
		      this.valueType = JsonNode.VALUE_LITERAL;
		}
		this.text = StringUtils.unescape( value );
	}

	/**
	 * An empty name closes an array item, and the pending scalar becomes an unnamed property. A
	 * '}' closing an object inside an array climbs back to that array. Any other name except ']'
	 * stores the pending scalar on current and climbs to its parent. Errors from node updates are
	 * ignored.
	 */
	@Override
	public void onEndElement(String value) {
		 try {
		      if (StringUtils.isNullOrEmpty(value))
		        this.current.addChild(new JsonNode(JsonNode.TYPE_PROPERTY, "", this.text, this.valueType));
		      else if (value.equals("}")) {
		        if (this.current.getParent() != null) {
		          if (this.current.getParent().getType() == JsonNode.TYPE_ARRAY)
		            this.current = this.current.getParent();
		        }
		      }
		      else if (!(value.equals("}")) && !(value.equals("]"))) {
		        this.current.setValueType(this.valueType);
		        this.current.setValue(this.text);
		        this.current = this.current.getParent();
		      }
		 }
		    catch ( FormatException e )
		 {
		    }
	}

	/**
	 * The first event creates the root object named json, whatever the key. '[' retypes current as
	 * an array. '{' adds and enters a new object when current is an array, and otherwise retypes
	 * current. Any other key adds a lowercased property child and enters it.
	 */
	@Override
	public void onStartElement(String key) {
		try {
			if ( this.current == null ) {
				this.root = new JsonNode( JsonNode.TYPE_OBJECT, "json", "" );
				this.current = this.root;
			} else if ( key.equals( "[" )) {
				this.current.setType( JsonNode.TYPE_ARRAY );
			} else if ( key.equals( "{" )) {
				if ( this.current.getType() == JsonNode.TYPE_ARRAY ) {
					JsonNode child = new JsonNode( JsonNode.TYPE_OBJECT );
					child.setParent( this.current );
					this.current.addChild( child );
					this.current = child;
				}
				else {
					this.current.setType( JsonNode.TYPE_OBJECT );
				}
			} else {
				JsonNode child = new JsonNode( JsonNode.TYPE_PROPERTY, key.toLowerCase() );
				child.setParent( this.current );
				this.current.addChild( child );
				this.current = child;
			}
		} catch ( FormatException e ) {
		}
	}

	/**
	 * Parser errors, comments, metadata and document boundaries are ignored.
	 */
	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onComment(String value) {
	}

	@Override
	public void onMeta(String value) {
	}

	@Override
	public void onStartDocument() {
	}

	@Override
	public void onEndDocument() {
	}

}
