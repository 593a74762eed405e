package PritaVex;

import java.util.Hashtable;

/**
 * Maps log message patterns to their display form; messages in other categories, or with no entry,
 * pass through unchanged.
 */
public class ResourceTranslator implements Translator {
    /**
     * Shared instance used by format; the constructor is protected, so only subclasses or this
     * package can create others.
     */
    public static ResourceTranslator instance = new ResourceTranslator();
    /**
     * Filled only in the constructor; Hashtable synchronizes lookups and rejects null keys.
     */
    private Hashtable<String,String> translations = null;
    
    protected ResourceTranslator() {
        translations = new Hashtable<>();
        
        // Keys must equal the caller's pattern exactly, including the double spaces in several
        // "Executed  ..." keys; a key that differs by one character is not translated. Values
        // mostly add trailing punctuation or a space, so log output differs from the pattern text.
        translations.put("Page successful: {0} results ({1} ms)"                ,"Page successful: {0} results ({1} ms).");
        translations.put("Success: {0} results ({1} ms)"                        ,"Success: {0} results ({1} ms).");
        translations.put("Success: ({0} ms)"                                    ,"Success: ({0} ms).");
        translations.put("NextPage: [{0}]"                                      ,"NextPage: [{0}]. ");
        translations.put("Executed query: [{0}]"                                ,"Executed query: [{0}].");
        translations.put("Executing query: [{0}]"                               ,"Executing query: [{0}].");
        translations.put("Normalized query: [{0}]"                              ,"Normalized query: [{0}]");
        translations.put("Executed batch {0} on [{1}]. Operations: {2}. Affected rows: {3}. Failures: {4}."
                                                                                ,"Executed batch {0} on [{1}]. Operations: {2}. Affected rows: {3}. Failures: {4}.");
        // The value adds a leading space, so this text reads as a continuation of other text on
        // the same line.
        translations.put("Mode: [Schema Only]"                                  ," Mode: [Schema Only].");
        translations.put("Cache: {0} rows inserted or updated."                 ,"Cache: {0} rows inserted or updated.");
        // The value drops the key's {2} placeholder, so the third argument has no place in the
        // output text.
        translations.put("Opened {0} connection. Version: {1}. Git: {2}."       ,"Opened {0} connection. Version: {1}.");
        translations.put("Edition: [{0}]."                                      ,"Edition: [{0}].");
        translations.put("Connection String: {0}"                               ,"Connection String: {0}");
        // Several "Executed ..." values end in a comma or space, leaving room for text that
        // follows on the same line.
        translations.put("Executed  catalog query"                              ,"Executed catalog query,");
        translations.put("Executing catalog query"                              ,"Executing catalog query.");
        translations.put("Executed  schema query: [{0}]"                        ,"Executed schema query: [{0}],");
        translations.put("Executing schema query: [{0}]"                        ,"Executing schema query: [{0}].");
        translations.put("Executed  table schema query: Table: [{0}]"           ,"Executed table schema query: Table: [{0}], ");
        translations.put("Executing table schema query: [{0}]"                  ,"Executing table schema query: [{0}]. ");
        translations.put("Executed  view schema query: [{0}]"                   ,"Executed view schema query: [{0}],");
        translations.put("Executing view schema query: [{0}]"                   ,"Executing view schema query: [{0}].");
        translations.put("Executed  column schema query: [{0}]"                 ,"Executed column schema query: [{0}], ");
        translations.put("Executing column schema query: [{0}]"                 ,"Executing column schema query: [{0}]. ");
        translations.put("Executed procedure schema query: [{0}]"               ,"Executed procedure schema query: [{0}], ");
        translations.put("Executing procedure schema query: [{0}]"              ,"Executing procedure schema query: [{0}], ");
        translations.put("Executed procedure parameters schema query: [{0}]"    ,"Executed procedure parameters schema query: [{0}]. ");
        translations.put("Executing procedure parameters schema query: [{0}]"   ,"Executing procedure parameters schema query: [{0}],");
        translations.put("Executed function schema query: [{0}]"                ,"Executed function schema query: [{0}], ");
        translations.put("Executing function schema query: [{0}]"               ,"Executing function schema query: [{0}], ");
        translations.put("Executed function parameters schema query: [{0}]"     ,"Executed function parameters schema query: [{0}]. ");
        translations.put("Executing function parameters schema query: [{0}]"    ,"Executing function parameters schema query: [{0}],");
        translations.put("Executed  indexes schema query: [{0}]"                ,"Executed indexes schema query: [{0}],");
        translations.put("Executing indexes schema query: [{0}]"                ,"Executing indexes schema query: [{0}].");
        translations.put("Executing cache query: [{0}]"                         ,"Executing cache query: [{0}] ");
        translations.put("Executed  cache query: [{0}]"                         ,"Executed cache query: [{0}] ");
        translations.put("Executed  query: [{0}].  Success: {1} rows deleted {2}  rows inserted/updated ({3} ms)."
                                                                                ,"Executed query: [{0}].  Success: {1} rows deleted {2}  rows inserted/updated ({3} ms).");
        translations.put("Args: [{0}]."                                         ,"Args: [{0}].");
        translations.put("Error: {0}"                                           ,"Error: {0}");
        translations.put("Cache failed: {0}"                                    ,"Cache failed: {0}");
        translations.put("Warning: {0}"                                         ,"Warning: {0}");
        translations.put("Invalid object name '{0}'"                            ,"Invalid object name '{0}'.");
        translations.put("Column {0} datatype '{1}' does not match the datatype found in the cache."
                                                                                ,"Column {0} datatype '{1}' does not match the datatype found in the cache.");
        translations.put("Column {0} size ({1}) does not match the column size found in the cache ({2})."
                                                                                ,"Column {0} size ({1}) does not match the column size found in the cache ({2}).");
        translations.put("Warning: ReplicateIgnoreDeletedErrors is set to true, an error occured in GETDELETED but was ignored."
                                                                                ,"Warning: ReplicateIgnoreDeletedErrors is set to true, an error occured in GETDELETED but was ignored.");
        translations.put("Packet parsing error"                                 ,"Packet parsing error");
        translations.put("Connection: PreLogin"                                 ,"Connection: PreLogin");
        translations.put("Connection: TLS Negotiation Hello"                    ,"Connection: TLS Negotiation Hello");
        translations.put("Connection: TLS Key Exchange"                         ,"Connection: TLS Key Exchange");
        translations.put("Connection: Application Data"                         ,"Connection: Application Data");
        translations.put("Connection: Login"                                    ,"Connection: Login");
        translations.put("SQL Batch: {0}"                                       ,"SQL Batch: {0}");
        translations.put("System Query: {0}"                                    ,"System query: {0}");
        translations.put("RPCBatch: {0}"                                        ,"RPCBatch: {0}");
        translations.put("Parameter: {0}"                                       ,"Parameter: {0}");
        translations.put("Parameter: {0} - {1}"                                 ,"Parameter: {0} - {1}");
        translations.put("SMP Request Raw: "                                    ,"SMP Request Raw: ");
        translations.put("SMP Request: {0}"                                     ,"SMP Request: {0}");
        translations.put("TDS Request Raw(Fragment):"                           ,"TDS Request Raw(Fragment): ");
        translations.put("TDS Request Raw:"                                     ,"TDS Request Raw: ");
        translations.put("TDS Request: {0}"                                     ,"TDS Request: {0} ");
        translations.put("The SYN SMP packet is missed"                         ,"The SYN SMP packet is missed ");
        // Rewords the message but keeps the same three placeholder indexes.
        translations.put("[Parameter Column:{0}, DataType:{1}, Value:{2}]"      ,"Param @{0}: DataType: {1}, Value: {2}.");
        translations.put("Batch Processor: Prepared Parameters: {0}."           ,"Batch Processor: Prepared Parameters: {0}.");
        translations.put("Batch Processor: Preparing statement: [{0}]."         ,"Batch Processor: Preparing statement: [{0}].");
        translations.put("Get last modified datetime from '{0}' cache table."   ,"Get last modified datetime from '{0}' cache table.");
        translations.put("The [{0}] cache table is locked."                     ,"The [{0}] cache table is locked.");
    }
    
    @Override
    public String translate(String category, String msg) {
        String message = msg;
        // A null category throws NullPointerException here; a null msg under the log category
        // throws in Hashtable.get.
        if(category.equals(MessageFormatter.LOG_CATEGORY)) {
            String translated = translations.get(msg);
            if(null!=translated) {
                message = translated;
            }
        }
        return message;
    }

    /**
     * Formats through the shared instance, so its translations apply.
     */
    public static String format(String pattern, Object... arguments) {
        return MessageFormatter.format(instance, pattern, arguments);
    }
}
